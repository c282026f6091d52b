package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/myTeacher/listAnswerRecordForStudent: answer records grouped by month.
 */
public class ListRecordBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
