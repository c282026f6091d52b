/*
 * Lists the student's exam records. Each RecordResult carries a record code and a result code,
 * with its marking state, stage, subject, time window and paper code. Every value arrives as text,
 * the numbers included.
 */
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

    public List<RecordResult> getResult() {
        return result;
    }

    public static class RecordResult {

        /**
         * Record code and result code identify one record; both are kept as text.
         */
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

        public String getResultCode() {
            return resultCode;
        }

        /**
         * Parse before testing. "0" means not yet marked and "1" means marked, so a check that
         * only looks for "1" would miss larger values such as "2".
         */
        public String getIsFinal() {
            return isFinal;
        }

        /**
         * The stage is text from "1" to "6". Parse it before using it as an index, and subtract 1
         * for a zero-based array, so "3" becomes 2.
         */
        public String getStage() {
            return stage;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Epoch milliseconds as text, like getStartDate. Parse both before comparing them; text
         * comparison fails when the digit counts differ.
         */
        public String getEndDate() {
            return endDate;
        }

        public String getDiagnosisPaperCode() {
            return diagnosisPaperCode;
        }
    }
}
