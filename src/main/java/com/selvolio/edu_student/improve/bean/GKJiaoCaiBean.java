package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/instantiationTeaching/getFirstInstantiationTeaching: the first level of a textbook.
 */
public class GKJiaoCaiBean {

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

        public List<GKData> data;

        public List<GKData> getData() {
            return data;
        }

        public void setData(List<GKData> data) {
            this.data = data;
        }
    }

    public static class GKData {

        /**
         * Node code, sent back as nodeCode for the next level.
         */
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
