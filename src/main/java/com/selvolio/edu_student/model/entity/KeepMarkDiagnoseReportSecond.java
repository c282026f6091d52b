/*
 * Models the same marked diagnosis report tree as KeepMarkDiagnoseReport, but here every type is
 * nested static inside ResultBean and there are no accessors. ResultBean pairs one
 * SingleDiagnosisRecordDetailsBean with a list of SentencePaperDetailsBean entries, each joining a
 * paperCode, a UserAnswerDtoBean and a SentenceRecordDto. Several field types differ from the
 * first model, so the two cannot be used interchangeably, and any copy between them has to convert
 * field by field.
 */
package com.selvolio.edu_student.model.entity;

import java.util.Date;
import java.util.List;

public class KeepMarkDiagnoseReportSecond {

    public String code;
    public String message;
    public String httpCode;
    public String requestId;
    /**
     * result is the only link to the body; when it is null, no detail or sentence data is
     * available.
     */
    public ResultBean result;

    public static class ResultBean {
        public SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails;
        /**
         * As in KeepMarkDiagnoseReport, the list field name begins with a capital S.
         */
        public List<SentencePaperDetailsBean> SentencePaperDetails;

        /**
         * Holds every field of KeepMarkDiagnoseReport's singleDiagnosisRecordDetail, plus
         * eduGoodsPurchaseRecordsCode, singleReport, stage, totalScore, year, goodsType and
         * studentStatus. Of its scores only totalScore is a String; the other four are Double and
         * are null when absent.
         */
        public static class SingleDiagnosisRecordDetailsBean{
            public String bookVersionCode;
            public String candidateType;
            public String complexDiagnosisRecordCode;
            public String createTime;
            public String diagnosisPaperCode;
            public String diagnosisPaperName;
            /**
             * Times and status codes in this bean are Strings, while SingleDiagnosisRecord below
             * keeps the same names as Date and Integer, so moving values between them requires
             * parsing.
             */
            public DiagnosisPaperTeacher diagnosisPaperTeacher;
            public Double diagnosisScore;
            public String distributionStatus;
            public String eduGoodsPurchaseRecordsCode;
            public String eduSingleDiagnosisRecordCode;
            public String examEndTime;
            public String examStartTime;
            public String examType;
            public String gradeCode;
            public Double impersonalityScore;
            public String invigilatorTeacherName;
            public String markPaperStatus;
            public String markRound;
            public String reviewResult;
            public String singleReport;
            public String stage;
            public String studentCode;
            public String subjectCode;
            public String subjectType;
            public Double subjectivityOneScore;
            public Double subjectivityTwoScore;
            public String targetType;
            public String teacherCode;
            public String totalScore;
            public String updateTime;
            public String userTime;
            public String year;
            public String goodsType;
            public String studentStatus;
        }

        public static class SentencePaperDetailsBean {
            public String paperCode;
            public UserAnswerDtoBean userAnswerDto;
            public SentenceRecordDto sentenceRecordDto;

            public static class UserAnswerDtoBean {
                public String singleDiagnosisRecordCode;
                public String answerResult;

                public List<ProductionJsonBean> productionJson;
                public String diagnosisQuestionCode;
                public String bookVersion;
                public String code;
                public String studentCode;
                public String rightResult;
                public String gradeCode;
                public String complexQuestionCode;
                public String itemContent;
                public String questionType;
                public String isComplexQuestion;
                public String isRight;
                public String questionSn;
                /**
                 * questionScore is a primitive float, defaulting to 0 when unset; questionNo is
                 * the one field that UserAnswerDto lacks.
                 */
                public float questionScore;
                public String isImg;
                public String subjectCode;
                public String questionNo;

                public static class ProductionJsonBean {
                    public String knowledgeCode;
                    public String productionName;
                    public String productionCode;
                    public String knowledgeName;
                }
            }

            /**
             * Unlike the String scores in KeepMarkDiagnoseReport, getScore, questionScore and
             * studentScore are floats, so an absent score reads 0.0; getScore is a field, not an
             * accessor.
             */
            public static class SentenceRecordDto {
                public float getScore;
                public String bookVersion;
                public String subjectCode;
                public String teacherCode;
                public float questionScore;
                public String isComplex;
                public float studentScore;
                public String questionStem;
                public String teacherName;
                public String sentenceResult;
                public String gradeCode;
                public String complexQuestionCode;
                public String answerRecordCode;
                public String questionCode;
                public String questionType;
                public String diagnosisRecordResultCode;
                /**
                 * errorProduction is a list of objects here, not a String; its items have the same
                 * four fields as ProductionJsonBean but are a separate type.
                 */
                public List<ErrorProductionBean> errorProduction;

                public static class ErrorProductionBean {
                    public String knowledgeCode;
                    public String productionName;
                    public String productionCode;
                    public String knowledgeName;
                }
            }
        }

        /**
         * Has the same fields as KeepMarkDiagnoseReport's DiagnosisPaperTeacher except isDel, and
         * refers to SingleDiagnosisRecord in both single and list form.
         */
        public static class DiagnosisPaperTeacher {
                 public String eduDiagnosisPaperTeacherCode;
                public String teacherCode;
                public List<String> teacherCodeList;
                 public Integer paperStatus;
                 public Integer teacherSource;
                 public Integer markRounds;
                 public List<SingleDiagnosisRecord> singleDiagnosisRecords;
                 public SingleDiagnosisRecord singleDiagnosisRecord;
                 public String eduSingleDiagnosisRecordCode;
                 public String diagnosisPaperCode;
                 public List<String> diagnosisPaperCodeList;
                 public String diagnosisRecordResultCode;
                 public Date updateTime;
                 public Date createTime;
        }

        /**
         * Refers back to DiagnosisPaperTeacher, so these two types can form cycles, and recursive
         * walks over them must stop on their own. Dates and numbers are boxed and may be null.
         */
        public static class SingleDiagnosisRecord{
            public String eduSingleDiagnosisRecordCode;
            public String diagnosisPaperCode;
            public String diagnosisPaperName;
            public Double diagnosisScore;
            public String studentCode;
            public Date updateTime;
            public Date createTime;
            public Integer distributionStatus;
            public Date examEndTime;
            public Date examStartTime;
            public Integer markRound;
            public String invigilatorTeacherName;
            public String gradeCode;
            public String complexDiagnosisRecordCode;
            public String userTime;
            public Integer reviewResult;
            public String teacherCode;
            public String subjectCode;
            public String bookVersionCode;
            public Double impersonalityScore;
            public Integer markPaperStatus;
            public Integer subjectType;
            public Double subjectivityTwoScore;
            public Double subjectivityOneScore;
            public DiagnosisPaperTeacher diagnosisPaperTeacher;
            public Integer examType;
            public Integer candidateType;
            public Integer targetType;
        }

    }
}
