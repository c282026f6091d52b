/*
 * Holds four string values with plain getters and setters. Nothing is validated, so any field may
 * be null or empty.
 */
package com.selvolio.edu_student.improve.bean;

public class ExaminationIsFinished {
    /**
     * The fields are public, so a direct assignment and a setter call change the same state. The
     * accessors add no logic that a caller could rely on.
     */
    public String token;
    public String stagePaperCode;
    public String diagnosisPaperCode;
    public String studentCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStagePaperCode() {
        return stagePaperCode;
    }

    public void setStagePaperCode(String stagePaperCode) {
        this.stagePaperCode = stagePaperCode;
    }

    public String getDiagnosisPaperCode() {
        return diagnosisPaperCode;
    }

    public void setDiagnosisPaperCode(String diagnosisPaperCode) {
        this.diagnosisPaperCode = diagnosisPaperCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }
}
