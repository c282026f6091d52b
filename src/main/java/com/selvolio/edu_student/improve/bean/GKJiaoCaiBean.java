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

    public Result getResult() {
        return result;
    }

    public static class Result {

        public List<GKData> data;

        public List<GKData> getData() {
            return data;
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

        public String getName() {
            return name;
        }
    }
}
