/*
 * Holds a name and code pair as plain strings with no behaviour.
 */
package com.selvolio.edu_student.model.entity;

public class StuClass {
    public String name;
    public String code;

}
