/*
 * Models a response with a Result holding one Schedule and a days string; fields are public and
 * getters return them unchanged, so nulls reach callers.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Response of app/studentSchedule/listScheduleByStuCode: one week of the timetable.
 */
public class ScheduleBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public Schedule schedule;
        /**
         * Kept as raw text; nothing here parses it.
         */
        public String days;

        public Schedule getSchedule() {
            return schedule;
        }

        public String getDays() {
            return days;
        }
    }
}
