/*
 * Four-String record of img, name, time and score; the empty constructor leaves all four null, and
 * the other sets all four in order.
 */
package com.selvolio.edu_student.model.entity;

public class Integral {
    public String img;
    public String name;
    public String time;
    public String score;

    public Integral() {
    }   // 添加空构造器

    public Integral(String img, String name, String time, String score) {
        this.img = img;
        this.name = name;
        this.time = time;
        this.score = score;
    }
}
