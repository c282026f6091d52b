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

    public void setDate(long date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
