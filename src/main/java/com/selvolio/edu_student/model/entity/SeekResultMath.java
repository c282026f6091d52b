/*
 * Bundles five strings for one result row; the five-argument constructor takes img, name, number,
 * grade and teacher in field order, while the empty one leaves all five null.
 */
package com.selvolio.edu_student.model.entity;

public class SeekResultMath {
    public String img;
    public String name;//课程
    public String number;//学生人数
    public String grade;//收费标准
    public String teacher;//教师名字

    public SeekResultMath() {
    }

    public SeekResultMath(String img, String name, String number, String grade, String teacher) {
        this.img = img;
        this.name = name;
        this.number = number;
        this.grade = grade;
        this.teacher = teacher;
    }


}
