/*
 * Holds the values of a request for one exam or homework report, which names the report by its
 * record code and result code. The fields are filled through the setters.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Request of one exam or homework report (app/examination/fetchExaminationDetail, app/homeWork/fetchHomeWorkDetail).
 */
public class ExamReportBean {

    public String token;
    /**
     * Both codes are sent together. A field whose setter is never called stays null in the
     * request.
     */
    public String diagnosisRecordCode;
    public String diagnosisRecordResultCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDiagnosisRecordCode(String diagnosisRecordCode) {
        this.diagnosisRecordCode = diagnosisRecordCode;
    }

    public void setDiagnosisRecordResultCode(String diagnosisRecordResultCode) {
        this.diagnosisRecordResultCode = diagnosisRecordResultCode;
    }
}
