/*
 * Wraps one content String; the empty constructor leaves it null.
 */
package com.selvolio.edu_student.model.entity;

/**
 *  知识点
 */
public class Knowledge {
    public String content;

    public Knowledge() {
    }   // 添加空构造器

    public Knowledge(String content) {
        this.content = content;
    }
}
