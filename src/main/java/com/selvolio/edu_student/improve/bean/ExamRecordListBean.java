/*
 * Holds the values of a request for the student's exam records, filtered by subject and stage year
 * and filled through the setters.
 */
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
    /**
     * Stage year is sent as text, like every other field here.
     */
    public String stageYear;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setStageYear(String stageYear) {
        this.stageYear = stageYear;
    }
}
