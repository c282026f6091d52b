/*
 * Holds a name and code pair as plain strings with no behaviour.
 */
package com.selvolio.edu_student.model.entity;

public class StuSubject {
    public String name;
    public String code;

}
