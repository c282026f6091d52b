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

    public Result getResult() {
        return result;
    }

    public static class Result {

        public SmallquestionModel smallquestionModel;

        public SmallquestionModel getSmallquestionModel() {
            return smallquestionModel;
        }
    }
}
