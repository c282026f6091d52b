package com.selvolio.edu_student.improve.bean;

/**
 * A dated line of text (date in epoch milliseconds).
 */
public class DateText {

    public long date;
    public String text;

    public long getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
