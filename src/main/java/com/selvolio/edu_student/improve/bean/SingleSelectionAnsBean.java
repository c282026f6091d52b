package com.selvolio.edu_student.improve.bean;

/**
 * Question detail with its analysis (wrong question, exam or homework question).
 */
public class SingleSelectionAnsBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        public SmallquestionModel smallquestionModel;

        public SmallquestionModel getSmallquestionModel() {
            return smallquestionModel;
        }

        public void setSmallquestionModel(SmallquestionModel smallquestionModel) {
            this.smallquestionModel = smallquestionModel;
        }
    }
}
