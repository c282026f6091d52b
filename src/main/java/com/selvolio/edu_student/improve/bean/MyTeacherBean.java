/*
 * Pairs a token with a class code as public Strings with pass-through accessors, so field access
 * and getter/setter calls reach the same values.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Description    我的老师bean类
 */
public class MyTeacherBean {
    //token
    public String token;
    //班级编号
    public String classCode;

    public String getToken() {
        return token;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
