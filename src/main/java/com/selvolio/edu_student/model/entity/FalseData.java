/*
 * Wraps a single name String set through the constructor.
 */
package com.selvolio.edu_student.model.entity;

public class FalseData {
    public String name;

    public FalseData(String name) {
        this.name = name;
    }
}
