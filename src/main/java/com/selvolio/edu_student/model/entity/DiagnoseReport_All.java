/*
 * Holds a nested record with no logic: top-level status fields, plus a result that pairs one
 * combined ability model with a list of per-paper diagnosis records and a single report string.
 * Every field is public and there are no accessors, so any code that fills or reads an instance
 * works on the fields by name, and renaming one breaks that link. Primitive fields that are never
 * set read as 0.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class DiagnoseReport_All {

    public String code;
    public String message;
    public String httpCode;
    /**
     * Typed as Object, unlike the String requestId in DiagnoseReport_Single, so readers must check
     * its runtime type before casting.
     */
    public Object requestId;
    public ResultBean result;

    public static class ResultBean {

        public ComplexReportModelBean complexReportModel;
        public List<SingleDiagnosisRecordsBean> singleDiagnosisRecords;
        public String singlediagnosisReport;

        public static class ComplexReportModelBean {

            public String status;
            public String message;
            public DatasBean datas;

            /**
             * Five float scores named with Chinese identifiers; an unset score reads as 0.0, which
             * cannot be told apart from a real zero.
             */
            public static class DatasBean {

                public float 应用能力;
                public float 综合能力;
                public float 记忆能力;
                public float 分析能力;
                public float 理解能力;
            }
        }

        public static class SingleDiagnosisRecordsBean {

            public String eduSingleDiagnosisRecordCode;
            public String diagnosisPaperCode;
            public String diagnosisPaperName;
            public String diagnosisPaperTeacher;
            public float diagnosisScore;
            public long createTime;
            public long updateTime;
            public String invigilatorTeacherName;
            public String studentCode;
            public String subjectCode;
            public String gradeCode;
            public String teacherCode;
            public String complexDiagnosisRecordCode;
            public String bookVersionCode;
            public int targetType;
            /**
             * examStartTime and examEndTime are Strings here, whereas DiagnoseReport_Single holds
             * the same names as long.
             */
            public String examStartTime;
            public String examEndTime;
            public int markRound;
            public float totalScore;
            public int examType;
            public int reviewResult;
            public int markPaperStatus;
            public float distributionStatus;
            public String userTime;
            public int subjectType;
            public String stage;
            public String eduGoodsPurchaseRecordsCode;
            public int candidateType;
            public String studentStatus;
            public int goodsType;
            public String year;
            public float subjectivityOneScore;
            public float subjectivityTwoScore;
            public float impersonalityScore;
        }
    }
}
