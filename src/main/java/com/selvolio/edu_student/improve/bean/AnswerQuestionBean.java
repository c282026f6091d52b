/*
 * Holds the values of a question the student sends to a teacher. The caller fills them through the
 * setters before the request is sent.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Request of app/myTeacher/addAnswerRecordForStudent: a question the student sends to a teacher.
 */
public class AnswerQuestionBean {

    /**
     * Every field is public as well as settable, so it can be read or written without the setters.
     */
    public String token;
    public String studentCode;
    public String teacherCode;
    public String subjectCode;
    /**
     * URLs of the uploaded pictures of the question.
     */
    public List<String> imgUrl;
    public String teacherName;
    public String studentName;
    public String description;
    public String easeobUserName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    /**
     * The caller's list is kept by reference, so later changes to that list show in this request.
     */
    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEaseobUserName(String easeobUserName) {
        this.easeobUserName = easeobUserName;
    }
}
