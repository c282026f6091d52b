/*
 * Carries one answered question's data as private fields with plain getters and setters, plus a
 * nested enum that maps an answer outcome between its int code and its constant. Primitive int
 * fields default to 0 and Integer fields default to null. So callers can tell an unset isImg or
 * questionType from zero, but cannot do the same for questionScore or isRight. The enum's two
 * lookups scan its constants and return null when nothing matches.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * 提交试卷zidto
 */
public class AnswerSheetQuestionDto {
    private String bookVersionCode;//教材code
    private String sort; //试卷章节
    private Integer isImg;//是否是图片类型
    /**
     * Being a primitive, an unset score reads as 0 and cannot be told apart from a real zero
     * score.
     */
    private int questionScore; //题目分数
    private String diagnosisQuestionCode;
    private String answerResult;
    /**
     * Holds the int form of QestionResult; the default 0 equals ERROR's value, so a never-set
     * object maps to ERROR through getEnum(int).
     */
    private int isRight;
    private Integer questionType;
    private String itemContent; //题目试题code
    private Integer questionsCategory;

    private String questionSn; //试题题号
    private String rightResult; //正确答案

    private String questionStem; //听力内容
    /**
     * The setter stores the caller's list itself and the getter hands that same list back, so
     * changes made through either reference show up here; null stays null.
     */
    private List<ProductionModel> productionModels;//文件地址

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getBookVersionCode() {
        return bookVersionCode;
    }

    public void setBookVersionCode(String bookVersionCode) {
        this.bookVersionCode = bookVersionCode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Integer getIsImg() {
        return isImg;
    }

    public void setIsImg(Integer isImg) {
        this.isImg = isImg;
    }

    public int getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(int questionScore) {
        this.questionScore = questionScore;
    }


    public String getDiagnosisQuestionCode() {
        return diagnosisQuestionCode;
    }

    public void setDiagnosisQuestionCode(String diagnosisQuestionCode) {
        this.diagnosisQuestionCode = diagnosisQuestionCode;
    }

    public String getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(String answerResult) {
        this.answerResult = answerResult;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Integer getQuestionsCategory() {
        return questionsCategory;
    }

    public void setQuestionsCategory(Integer questionsCategory) {
        this.questionsCategory = questionsCategory;
    }

    public String getQuestionSn() {
        return questionSn;
    }

    public void setQuestionSn(String questionSn) {
        this.questionSn = questionSn;
    }

    public String getRightResult() {
        return rightResult;
    }

    public void setRightResult(String rightResult) {
        this.rightResult = rightResult;
    }

    public String getQuestionStem() {
        return questionStem;
    }

    public void setQuestionStem(String questionStem) {
        this.questionStem = questionStem;
    }

    public List<ProductionModel> getProductionModels() {
        return productionModels;
    }

    public void setProductionModels(List<ProductionModel> productionModels) {
        this.productionModels = productionModels;
    }

    /**
     * Declared after the other accessors but part of the same object; as an Integer it is null
     * until set.
     */
    private Integer isComplex; //是否是复合题目

    private String complexQuestionCode; //复合题目code

    public Integer getIsComplex() {
        return isComplex;
    }

    public void setIsComplex(Integer isComplex) {
        this.isComplex = isComplex;
    }

    public String getComplexQuestionCode() {
        return complexQuestionCode;
    }

    public void setComplexQuestionCode(String complexQuestionCode) {
        this.complexQuestionCode = complexQuestionCode;
    }

    /**
     * Each constant pairs a description with an int code: RIGHT carries 1 and ERROR carries 0,
     * matching the int type of isRight.
     */
    public enum QestionResult{
        RIGHT("答对",1),ERROR("答错",0);
        private int value;
        private String desc;

        public String getDesc() {
            return desc;
        }

        /**
         * Enum constants are single shared instances, so calling this changes the description
         * every user of the constant sees for the rest of the run.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changing the code here also changes what getEnum(int) matches everywhere, because the
         * lookup reads getValue() on the shared constants.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Arguments come description first, then code, the reverse of the field order above.
         */
        QestionResult(String desc,int value){
            this.value = value;
            this.desc = desc;
        }
        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument: getEnum(1) gives RIGHT, getEnum(0) gives ERROR, and getEnum(2) gives null, so
         * callers must handle null.
         */
        public static  QestionResult getEnum(int value){
            for(QestionResult qestionResult:values()){
                if(qestionResult.getValue()==value){
                    return qestionResult;
                }
            }
            return null;
        }

        /**
         * Matches on toString(), which this enum does not override, so it compares against the
         * constant names: "RIGHT" finds RIGHT, while "right" or the description text returns null,
         * as does a null argument because equals(null) is false.
         */
        public static  QestionResult getEnum(String enumString){
            for(QestionResult qestionResult:values()){
                if(qestionResult.toString().equals(enumString)){
                    return qestionResult;
                }
            }
            return null;
        }
    }
}
