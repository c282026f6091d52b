/*
 * Plain holder that pairs a token with a paper code, each reachable through its public field or
 * its accessor.
 */
package com.selvolio.edu_student.improve.bean;

public class ExaminationDetailBean {

    public String token;
    public String paperCode;

    public String getToken() {
        return token;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }
}
