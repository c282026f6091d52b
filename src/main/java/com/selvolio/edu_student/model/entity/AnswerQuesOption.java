/*
 * One answer option of a question, as a key and its value text.
 */
package com.selvolio.edu_student.model.entity;

public class AnswerQuesOption {

    public String optionKey;
    public String optionValue;
}
