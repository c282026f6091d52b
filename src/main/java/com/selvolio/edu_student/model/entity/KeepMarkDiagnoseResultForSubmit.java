/*
 * Gathers String header fields and a list of per-question answer entries for one diagnosis result.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class KeepMarkDiagnoseResultForSubmit {


    public String studentCode;
    public String totalScore;
    public String token;
    public String subjectType;
    public String gradeCode;
    public String aimType;
    public String complexPaperCode;
    public String subjectCode;
    public String complexDiagnosisRecordCode;
    public String bookVersionCode;
    public String paperUseType;
    public String targetType;
    /**
     * examinationDuation is used as spelled and, like totalScore, is a String.
     */
    public String examinationDuation;
    public String invigilatorTeacherName;
    public String studentType;
    public String paperCode;
    public String departmentType;
    public String eduGoodsPurchaseRecordsCode;

    public List<AnswerSheetQuestionDtosBean> answerSheetQuestionDtos;
    /**
     * Scores, categories and flags in each entry are primitive int and read 0 when unset, except
     * isRight, a boxed Integer that can be null; sort and questionSn remain Strings.
     */
    public static class AnswerSheetQuestionDtosBean {
        public String answerResult;
        public String questionType;
        public String complexQuestionCode;
        public String rightResult;
        public String diagnosisQuestionCode;
        public String questionSn;
        public String questionStem;
        public String sort;
        public String itemContent;
        public int questionsCategory;
        public int questionScore;
        public int isComplex;
        public Integer isRight;
        public int isImg;
    }
}
