package com.selvolio.edu_student.model.entity;

/**
 * One time slot: start and end time, and falg "0" or "1" (how the row is styled).
 */
public class SelectTimes {
    private String start_time;
    private String end_time;
    private String falg;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFalg() {
        return falg;
    }
}
