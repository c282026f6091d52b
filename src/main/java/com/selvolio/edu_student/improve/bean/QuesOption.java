/*
 * Holds one option's key, value and selection flag in public fields with no accessors. isSelect
 * starts as false, and toString prints all three values.
 */
package com.selvolio.edu_student.improve.bean;

public class QuesOption {

    public String optionKey;
    public String optionValue;
    public boolean isSelect;

    @Override
    public String toString() {
        return "QuesOption{" +
                "optionKey='" + optionKey + '\'' +
                ", optionValue='" + optionValue + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
