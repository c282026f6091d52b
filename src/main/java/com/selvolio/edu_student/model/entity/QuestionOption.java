/*
 * One answer option: a key, its text and a selection flag that starts false.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class QuestionOption implements Serializable {
    public String optionKey;
    public String optionValue;
    public boolean isSelect;

    /**
     * Prints all three fields, with the two strings quoted.
     */
    @Override
    public String toString() {
        return "QuestionOption{" +
                "optionKey='" + optionKey + '\'' +
                ", optionValue='" + optionValue + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
