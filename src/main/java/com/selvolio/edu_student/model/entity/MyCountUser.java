/*
 * Holds four counts as strings, as in the sample; callers must parse them before doing arithmetic.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 关注关注数量 收藏数量
 */
public class MyCountUser {

    /**
     * teacherCount : 0
     * studentCount : 1
     * teachAttentionCount : 1
     * collectCount : 41
     */

    public String teacherCount;
    public String studentCount;
    public String teachAttentionCount;
    public String collectCount;
}
