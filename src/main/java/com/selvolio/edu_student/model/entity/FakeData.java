package com.selvolio.edu_student.model.entity;

public class FakeData {
    public String name;
    public String score;
    public double grade;

    /**
     * The float grade is widened into the double field; score stays null.
     */
    public FakeData(float grade, String name) {
        this.grade = grade;
        this.name = name;
    }
}
