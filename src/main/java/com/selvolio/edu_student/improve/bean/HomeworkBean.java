/*
 * Pairs a title with a time, both as plain text, through getters and setters.
 */
package com.selvolio.edu_student.improve.bean;

public class HomeworkBean {

    public String title;
    public String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
