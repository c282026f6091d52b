package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/examination/fetchExaminationsRecords: the student's exam records.
 */
public class ExamRecordListBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<RecordResult> result;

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

    public List<RecordResult> getResult() {
        return result;
    }

    public void setResult(List<RecordResult> result) {
        this.result = result;
    }

    public static class RecordResult {

        public String singleDiagnosisRecordCode;
        public String resultCode;
        /**
         * A number as text; greater than 0 once the paper is marked.
         */
        public String isFinal;
        /**
         * "1".."6"
         */
        public String stage;
        public String subjectCode;
        /**
         * Epoch milliseconds, as text.
         */
        public String startDate;
        /**
         * Epoch milliseconds, as text.
         */
        public String endDate;
        public String diagnosisPaperCode;

        public String getSingleDiagnosisRecordCode() {
            return singleDiagnosisRecordCode;
        }

        public void setSingleDiagnosisRecordCode(String singleDiagnosisRecordCode) {
            this.singleDiagnosisRecordCode = singleDiagnosisRecordCode;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getIsFinal() {
            return isFinal;
        }

        public void setIsFinal(String isFinal) {
            this.isFinal = isFinal;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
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

        public String getDiagnosisPaperCode() {
            return diagnosisPaperCode;
        }

        public void setDiagnosisPaperCode(String diagnosisPaperCode) {
            this.diagnosisPaperCode = diagnosisPaperCode;
        }
    }
}
