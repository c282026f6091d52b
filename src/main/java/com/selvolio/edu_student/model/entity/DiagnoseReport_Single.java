/*
 * Models a single-paper diagnosis report: status fields, then a result holding a score model, the
 * paper's diagnosis record, a marking teacher name and a question count. The score model's datas
 * carries the student and paper totals as Strings, alongside two lists, columnar and radar. Items
 * in both lists share a float score and a String id but differ in their label field. Nothing here
 * computes anything; all fields are public and set from outside.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class DiagnoseReport_Single {

    public String code;
    public String message;
    public String httpCode;
    public String requestId;
    public ResultBean result;

    public static class ResultBean {

        public DiagnosisReportResponseModelBean diagnosisReportResponseModel;
        public SingleDiagnosisRecordBean singleDiagnosisRecord;
        public String markTeacherName;
        public int questionCount;

        public static class DiagnosisReportResponseModelBean {

            public String status;
            public String message;
            public DatasBean datas;

            public static class DatasBean {

                /**
                 * Both totals are Strings, so comparing or charting them needs parsing; the item
                 * scores below are already floats.
                 */
                public String studentScore;
                public String paperTotalScore;
                public List<ColumnarBean> columnar;
                public List<RadarBean> radar;

                public static class ColumnarBean {

                    public float score;
                    public String id;
                    public String childrenCtbCodeName;
                }

                public static class RadarBean {

                    public float score;
                    public String id;
                    public String capacityName;
                }
            }
        }

        public static class SingleDiagnosisRecordBean {

            public String eduSingleDiagnosisRecordCode;
            public String diagnosisPaperCode;
            public String diagnosisPaperName;
            public float diagnosisScore;
            public long createTime;
            public long updateTime;
            public String invigilatorTeacherName;
            public String studentCode;
            public String subjectCode;
            public String gradeCode;
            public String complexDiagnosisRecordCode;
            public String bookVersionCode;
            public int targetType;
            /**
             * Times here are long, while the same names in DiagnoseReport_All are Strings; an
             * absent value reads as 0.
             */
            public long examStartTime;
            public long examEndTime;
            public int markRound;
            public float totalScore;
            public int examType;
            public int reviewResult;
            public int markPaperStatus;
            public int distributionStatus;
            public String userTime;
            public int subjectType;
            public String stage;
            public String eduGoodsPurchaseRecordsCode;
            public int candidateType;
            public String studentStatus;
            public String year;
            /**
             * These two subjective scores are int, so they cannot hold fractional values, unlike
             * the float impersonalityScore.
             */
            public int subjectivityOneScore;
            public int subjectivityTwoScore;
            public String singleReport;
            public int goodsType;
            public float impersonalityScore;
            public String teacherCode;
            public String diagnosisPaperTeacher;
        }
    }
}
