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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
}
