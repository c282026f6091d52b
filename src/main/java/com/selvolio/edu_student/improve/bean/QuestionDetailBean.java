package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/myTeacher/fetchAnswerRecordDetail: code of the answer record.
 */
public class QuestionDetailBean {

    public String token;
    public String code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
