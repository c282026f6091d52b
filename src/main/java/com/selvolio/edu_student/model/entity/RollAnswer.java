/*
 * Pairs an option key with its value, both kept as strings.
 */
package com.selvolio.edu_student.model.entity;

public class RollAnswer {

    public String optionKey;
    public String optionValue;
}
