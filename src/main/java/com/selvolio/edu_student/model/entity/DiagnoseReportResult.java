/*
 * Score summary response; code is an int here, while the other responses keep it as a String.
 */
package com.selvolio.edu_student.model.entity;

public class DiagnoseReportResult {

    public ResultBean result;
    public String requestId;
    public int code;
    public String message;
    public String httpCode;

    public static class ResultBean {

        public String totalScore;
        public String paperName;
        public String score;
    }
}
