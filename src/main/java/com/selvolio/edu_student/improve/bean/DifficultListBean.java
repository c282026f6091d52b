package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/overcome/listDifficulties: the knowledge tree with the student's difficult points.
 */
public class DifficultListBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<Knowledge> result;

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

    public List<Knowledge> getResult() {
        return result;
    }

    public void setResult(List<Knowledge> result) {
        this.result = result;
    }

    public static class Knowledge {

        public String id;
        public String knowledgeName;
        public List<TopNext> top_next;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public List<TopNext> getTop_next() {
            return top_next;
        }

        public void setTop_next(List<TopNext> top_next) {
            this.top_next = top_next;
        }
    }

    public static class TopNext {

        public String id;
        public String knowledgeName;
        public String ctbCode;
        public String occurTimes;
        public String overcomeTimes;
        public List<SecondNext> second_next;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public String getCtbCode() {
            return ctbCode;
        }

        public void setCtbCode(String ctbCode) {
            this.ctbCode = ctbCode;
        }

        public String getOccurTimes() {
            return occurTimes;
        }

        public void setOccurTimes(String occurTimes) {
            this.occurTimes = occurTimes;
        }

        public String getOvercomeTimes() {
            return overcomeTimes;
        }

        public void setOvercomeTimes(String overcomeTimes) {
            this.overcomeTimes = overcomeTimes;
        }

        public List<SecondNext> getSecond_next() {
            return second_next;
        }

        public void setSecond_next(List<SecondNext> second_next) {
            this.second_next = second_next;
        }
    }

    public static class SecondNext {

        public String id;
        public String knowledgeName;
        public String ctbCode;
        public String occurTimes;
        public String overcomeTimes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public String getCtbCode() {
            return ctbCode;
        }

        public void setCtbCode(String ctbCode) {
            this.ctbCode = ctbCode;
        }

        public String getOccurTimes() {
            return occurTimes;
        }

        public void setOccurTimes(String occurTimes) {
            this.occurTimes = occurTimes;
        }

        public String getOvercomeTimes() {
            return overcomeTimes;
        }

        public void setOvercomeTimes(String overcomeTimes) {
            this.overcomeTimes = overcomeTimes;
        }
    }
}
