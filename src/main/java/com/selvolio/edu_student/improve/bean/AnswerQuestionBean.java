package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Request of app/myTeacher/addAnswerRecordForStudent: a question the student sends to a teacher.
 */
public class AnswerQuestionBean {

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEaseobUserName() {
        return easeobUserName;
    }

    public void setEaseobUserName(String easeobUserName) {
        this.easeobUserName = easeobUserName;
    }
}
