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

    public String getResult() {
        return result;
    }
}
