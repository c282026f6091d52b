/*
 * Holds a single name; the no-argument constructor leaves it null.
 */
package com.selvolio.edu_student.model.entity;

public class SeekCourse {
    public String name;

    public SeekCourse(){

    }

    public SeekCourse(String name){
        this.name = name;
    }
}
