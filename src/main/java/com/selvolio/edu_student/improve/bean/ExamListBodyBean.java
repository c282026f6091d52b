package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/examination/fetchExaminations: the exams open to the student.
 */
public class ExamListBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<ExamResult> result;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public List<ExamResult> getResult() {
        return result;
    }

    public void setResult(List<ExamResult> result) {
        this.result = result;
    }

    public static class ExamResult {

        public String diagnosisPaperCode;
        public String stagePaperCode;
        public String subjectCode;
        /**
         * Epoch milliseconds, as text.
         */
        public String startDate;
        /**
         * Epoch milliseconds, as text.
         */
        public String endDate;

        public String getDiagnosisPaperCode() {
            return diagnosisPaperCode;
        }

        public void setDiagnosisPaperCode(String diagnosisPaperCode) {
            this.diagnosisPaperCode = diagnosisPaperCode;
        }

        public String getStagePaperCode() {
            return stagePaperCode;
        }

        public void setStagePaperCode(String stagePaperCode) {
            this.stagePaperCode = stagePaperCode;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
