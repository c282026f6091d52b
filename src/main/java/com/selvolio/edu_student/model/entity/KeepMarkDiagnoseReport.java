/*
 * Models a marked diagnosis report as a tree of static nested types. The top level holds status
 * fields and an ExamReportResult, which pairs one singleDiagnosisRecordDetail with a list of
 * SentencePaperDetail entries. Each entry ties a paperCode to a SentenceRecordDto with scoring and
 * comment fields, and to a UserAnswerDto with answer fields plus its own list of ProductionJson
 * items. The record detail links to a DiagnosisPaperTeacher, which in turn can hold
 * SingleDiagnosisRecord objects. All fields are public, and the getters and setters present read
 * and write those same fields.
 */
package com.selvolio.edu_student.model.entity;

import java.util.Date;
import java.util.List;

//菜乌脑诊断报告实体类
public class KeepMarkDiagnoseReport {

    public String code;
    public String httpCode;
    public String message;
    public String requestId;
    public ExamReportResult result;

    /**
     * Dates and numbers here use boxed types, so an absent value is null; unboxing one into a
     * primitive throws NullPointerException.
     */
    public static class SingleDiagnosisRecord {
        public String eduSingleDiagnosisRecordCode;
        public String diagnosisPaperCode;
        public String diagnosisPaperName;
        public Double diagnosisScore;
        public Date createTime;
        public Date updateTime;
        public String invigilatorTeacherName;
        public String studentCode;
        public String subjectCode;
        public String gradeCode;
        public String teacherCode;
        public String complexDiagnosisRecordCode;
        public String bookVersionCode;
        public Integer targetType;
        public Date examStartTime;
        public Date examEndTime;
        public Integer markRound;
        public Integer examType;
        public Integer reviewResult;
        public Integer markPaperStatus;
        public Integer distributionStatus;
        public String userTime;
        public Integer subjectType;
        public Double subjectivityOneScore;
        public Double subjectivityTwoScore;
        public Double impersonalityScore;
        public Integer candidateType;

        /**
         * SingleDiagnosisRecord and DiagnosisPaperTeacher refer to each other, so a built graph
         * may contain cycles; any code that walks it recursively has to stop on its own.
         */
        public DiagnosisPaperTeacher diagnosisPaperTeacher;
    }

    public static class UserAnswerDto {
        public String subjectCode;
        public String singleDiagnosisRecordCode;
        public String diagnosisQuestionCode;
        public String bookVersion;
        public String code;
        public String studentCode;
        public String rightResult;
        public String gradeCode;
        public String answerResult;
        public String itemContent;
        public String questionType;
        public String complexQuestionCode;
        public String isComplexQuestion;
        public String isRight;
        public String questionSn;
        /**
         * questionScore is a primitive float and reads 0 when unset, while the flags isRight and
         * isImg are Strings, not booleans.
         */
        public float questionScore;
        public String isImg;

        public List<ProductionJson> productionJson;
    }

    public static class DiagnosisPaperTeacher {
        public String eduDiagnosisPaperTeacherCode;
        public String diagnosisPaperCode;
        public String eduSingleDiagnosisRecordCode;
        public String teacherCode;
        /**
         * isDel exists here but not in the DiagnosisPaperTeacher of KeepMarkDiagnoseReportSecond.
         */
        public Integer isDel;
        public Date updateTime;
        public Date createTime;
        public Integer markRounds;
        public String diagnosisRecordResultCode;
        public SingleDiagnosisRecord singleDiagnosisRecord;
        /**
         * Holds both one record and a list of records, plus lists of paper and teacher codes; each
         * of these can independently be null.
         */
        public List<SingleDiagnosisRecord> singleDiagnosisRecords;
        public List<String> diagnosisPaperCodeList;
        public List<String> teacherCodeList;
        public Integer paperStatus;
        public Integer teacherSource;
    }

    public static class SentenceRecordDto {

        public String questionCode;
        public String complexQuestionCode;
        public String bookVersion;
        public String subjectCode;
        public String diagnosisRecordResultCode;
        public String questionType;
        public String teacherCode;
        public String gradeCode;
        public String teacherName;//点评老师名字
        public String questionStem;//题干
        public String studentScore;//学生实际得分
        /**
         * getScore is a field, not an accessor, despite its name; every score here is a String,
         * unlike the float scores in KeepMarkDiagnoseReportSecond.
         */
        public String getScore;//扣分
        public String sentenceResult;//点评
        public String answerRecordCode;//答题记录编码
        public String questionScore;//总分
        /**
         * errorProduction is a single String here, whereas KeepMarkDiagnoseReportSecond models it
         * as a list of objects.
         */
        public String errorProduction;
        public String isComplex;
    }

    public static class ProductionJson {
        public String knowledgeCode;
        public String productionName;
        public String productionCode;
        public String knowledgeName;
    }

    /**
     * The lower-case type name is used as it stands. The type mirrors SingleDiagnosisRecord but
     * keeps times, codes and statuses as Strings and only the scores as Double, so values copied
     * between the two need conversion.
     */
    public static class singleDiagnosisRecordDetail {
        public String invigilatorTeacherName;
        public String studentCode;
        public String subjectCode;
        public String gradeCode;
        public String teacherCode;
        public String complexDiagnosisRecordCode;
        public String bookVersionCode;
        public String targetType;
        public String examStartTime;
        public String examEndTime;
        public String markRound;
        public String reviewResult;
        public String markPaperStatus;
        public String distributionStatus;
        public String userTime;
        public String subjectType;
        public String candidateType;
        public Double diagnosisScore;
        public Double impersonalityScore;
        public Double subjectivityOneScore;
        public Double subjectivityTwoScore;
        public String createTime;
        public String updateTime;
        public String diagnosisPaperCode;
        public String diagnosisPaperName;
        public DiagnosisPaperTeacher diagnosisPaperTeacher;
        public String examType;
        public String eduSingleDiagnosisRecordCode;
    }

    public static class SentencePaperDetail {

        public String paperCode;
        public SentenceRecordDto sentenceRecordDto;
        public UserAnswerDto userAnswerDto;

        /**
         * Accessors here and in ExamReportResult give a getter and setter route to fields that are
         * also public, so both routes change the same state.
         */
        public String getPaperCode() {
            return paperCode;
        }

        public void setPaperCode(String paperCode) {
            this.paperCode = paperCode;
        }

        public SentenceRecordDto getSentenceRecordDto() {
            return sentenceRecordDto;
        }

        public void setSentenceRecordDto(SentenceRecordDto sentenceRecordDto) {
            this.sentenceRecordDto = sentenceRecordDto;
        }

        public UserAnswerDto getUserAnswerDto() {
            return userAnswerDto;
        }

        public void setUserAnswerDto(UserAnswerDto userAnswerDto) {
            this.userAnswerDto = userAnswerDto;
        }
    }

    public static class ExamReportResult {
        public singleDiagnosisRecordDetail singleDiagnosisRecordDetails;
        /**
         * The field name starts with a capital letter, unlike the getter and setter names derived
         * from it.
         */
        public List<SentencePaperDetail> SentencePaperDetails;

        public singleDiagnosisRecordDetail getSingleDiagnosisRecordDetails() {
            return singleDiagnosisRecordDetails;
        }

        public void setSingleDiagnosisRecordDetails(singleDiagnosisRecordDetail singleDiagnosisRecordDetails) {
            this.singleDiagnosisRecordDetails = singleDiagnosisRecordDetails;
        }

        public List<SentencePaperDetail> getSentencePaperDetails() {
            return SentencePaperDetails;
        }

        public void setSentencePaperDetails(List<SentencePaperDetail> sentencePaperDetails) {
            // The parameter differs from the field only in the case of its first letter, so this
            // bare assignment still targets the field.
            SentencePaperDetails = sentencePaperDetails;
        }
    }

    /**
     * The top-level accessors map one to one onto the four status fields and result, with no
     * checks or copies.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ExamReportResult getResult() {
        return result;
    }

    public void setResult(ExamReportResult result) {
        this.result = result;
    }
}
