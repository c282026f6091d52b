/*
 * Holds one number as text, read and written through its getter and setter.
 */
package com.selvolio.edu_student.improve.bean;

public class ExaminationRecordBean {

    public String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
