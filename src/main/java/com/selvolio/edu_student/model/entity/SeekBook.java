/*
 * Holds a name and a code, both strings, with no behaviour.
 */
package com.selvolio.edu_student.model.entity;

public class SeekBook {
    public String name;
    public String code;

}
