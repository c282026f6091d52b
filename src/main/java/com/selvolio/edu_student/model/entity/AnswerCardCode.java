/*
 * Describes an answer-card lookup response. The outer wrapper carries request id, code, message
 * and HTTP code around a ResultBean record, and that record nests the paper-teacher assignment.
 * The three classes share no state. A caller reads result, then result.diagnosisPaperTeacher,
 * checking each for null because nothing here sets them.
 */
package com.selvolio.edu_student.model.entity;

/**
 * @Description: 答题卡实体
 */

public class AnswerCardCode {

    /**
     * Null until populated; every diagnosis field sits under it rather than on the wrapper.
     */
    public ResultBean result;
    public String requestId;
    public String code;
    public String message;
    public String httpCode;

    public static class ResultBean {

        /**
         * Fields typed Object, such as the score fields, accept any value set into them, so
         * readers must check the type before casting.
         */
        public Object diagnosisScore;
        public long createTime;
        public String complexDiagnosisRecordCode;
        public long updateTime;
        public String bookVersionCode;
        public int markRound;
        public String eduSingleDiagnosisRecordCode;
        public int candidateType;
        public String invigilatorTeacherName;
        public int reviewResult;
        public String userTime;
        public Object impersonalityScore;
        public int targetType;
        public Object subjectivityTwoScore;
        public String gradeCode;
        public Object subjectivityOneScore;
        public Object teacherCode;
        public Object examEndTime;
        public int distributionStatus;
        public String diagnosisPaperCode;
        public String studentCode;
        public int examType;
        public String subjectCode;
        public Object diagnosisPaperName;
        public Object examStartTime;
        public DiagnosisPaperTeacherBean diagnosisPaperTeacher;
        public int markPaperStatus;
        public int subjectType;

        /**
         * Static nested, so it can be created without a ResultBean instance.
         */
        public static class DiagnosisPaperTeacherBean {

            public String eduSingleDiagnosisRecordCode;
            public Object isDel;
            public long createTime;
            public Object singleDiagnosisRecord;
            public long updateTime;
            public Object singleDiagnosisRecords;
            public int teacherSource;
            public int paperStatus;
            public Object diagnosisPaperCodeList;
            public String diagnosisRecordResultCode;
            public String eduDiagnosisPaperTeacherCode;
            public int markRounds;
            public Object teacherCodeList;
            public String diagnosisPaperCode;
            public String teacherCode;
        }
    }
}
