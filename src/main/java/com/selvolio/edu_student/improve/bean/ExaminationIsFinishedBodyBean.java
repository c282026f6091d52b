package com.selvolio.edu_student.improve.bean;

/**
 * Response of app/examination/isFinished; result is only logged.
 */
public class ExaminationIsFinishedBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Object result;

    public Object getResult() {
        return result;
    }
}
