package com.selvolio.edu_student.improve.bean;

/**
 * Response of app/myTeacher/addAnswerRecordForStudent; only code is read.
 */
public class AnswerQuestionDetailBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Object result;

    public String getCode() {
        return code;
    }
}
