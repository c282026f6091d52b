/*
 * Holds a type and a count as strings, so the count needs parsing before any arithmetic.
 */
package com.selvolio.edu_student.model.entity;

public class TeacherNumber {

    public String type; //老师个数类
    public String count; //老师个数
}
