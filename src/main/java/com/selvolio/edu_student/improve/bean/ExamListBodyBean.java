/*
 * Lists the exams open to the student. Each ExamResult gives the exam's two paper codes, its
 * subject and the start and end of its window, all as text.
 */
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

    public List<ExamResult> getResult() {
        return result;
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

        public String getStagePaperCode() {
            return stagePaperCode;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        /**
         * Parse with Long.parseLong before comparing with other epoch times. Text that does not
         * parse, or null, throws.
         */
        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
