package com.selvolio.edu_student.improve.bean;

/**
 * Response of app/studentSchedule/remainingDays: result is the number of days left, as text.
 */
public class CheckClassStatusBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
