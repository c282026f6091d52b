package com.selvolio.edu_student.improve.bean;

/**
 * Older paper detail envelope; only subject and time are read.
 */
public class ExaminationDetailBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String subjectCode;
        /**
         * Time allowed, in minutes.
         */
        public int totalTime;

        public String getSubjectCode() {
            return subjectCode;
        }

        public int getTotalTime() {
            return totalTime;
        }
    }
}
