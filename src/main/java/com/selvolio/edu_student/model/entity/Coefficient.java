/*
 * Three float factors, one each for primary, middle and high school.
 */
package com.selvolio.edu_student.model.entity;

public class Coefficient {
    /*初中*/
    public float middleSchool;
    /*高中*/
    public float highSchool;
    /*小学*/
    public float primarySchool;
}
