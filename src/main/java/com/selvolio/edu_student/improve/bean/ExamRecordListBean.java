package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/examination/fetchExaminationsRecords.
 */
public class ExamRecordListBean {

    public String token;
    /**
     * The student's openId.
     */
    public String code;
    public String subjectCode;
    public String stageYear;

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

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getStageYear() {
        return stageYear;
    }

    public void setStageYear(String stageYear) {
        this.stageYear = stageYear;
    }
}
