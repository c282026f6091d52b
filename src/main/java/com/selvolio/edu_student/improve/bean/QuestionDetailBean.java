package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/myTeacher/fetchAnswerRecordDetail: code of the answer record.
 */
public class QuestionDetailBean {

    public String token;
    public String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
