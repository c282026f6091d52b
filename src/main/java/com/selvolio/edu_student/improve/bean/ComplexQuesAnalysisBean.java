/*
 * Models a response envelope of code, HTTP code, message and request id, whose result nests a
 * ComplexResult holding a ComplexQuestion. That ComplexQuestion in turn holds a
 * ComplexQuestionStem and a Subtitle listing SmallquestionModel items. Every field is public and
 * also has a plain getter and setter, so reading or writing either way has the same effect. The
 * nested classes are inner, not static, so each instance must be created from an existing outer
 * instance, for example outer.new ComplexResult().
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * 复合题目解析
 */
public class ComplexQuesAnalysisBean {
    public String code;
    public String httpCode;
    public String message;
    public String requestId;




    public ComplexResult result;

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

    public ComplexResult getResult() {
        return result;
    }

    public void setResult(ComplexResult result) {
        this.result = result;
    }

    public class ComplexResult{
        public String questionType;
        /**
         * Held as a String, separate from the typed SmallquestionModel list kept under Subtitle.
         */
        public String smallquestionModel;
        public ComplexQuestion complexQuestion;

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getSmallquestionModel() {
            return smallquestionModel;
        }

        public void setSmallquestionModel(String smallquestionModel) {
            this.smallquestionModel = smallquestionModel;
        }

        public ComplexQuestion getComplexQuestion() {
            return complexQuestion;
        }

        public void setComplexQuestion(ComplexQuestion complexQuestion) {
            this.complexQuestion = complexQuestion;
        }
    }

    public class ComplexQuestion{
        public ComplexQuestionStem stem;
        public Subtitle subtitle;

        public ComplexQuestionStem getStem() {
            return stem;
        }

        public void setStem(ComplexQuestionStem stem) {
            this.stem = stem;
        }

        public Subtitle getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(Subtitle subtitle) {
            this.subtitle = subtitle;
        }
    }

    public class Subtitle{
        public List<SmallquestionModel> sqList;

        /**
         * Accessors are named sqlist while the field is sqList, so property lookup by getter name
         * sees sqlist and field-based access sees sqList.
         */
        public List<SmallquestionModel> getSqlist() {
            return sqList;
        }

        public void setSqlist(List<SmallquestionModel> sqList) {
            this.sqList = sqList;
        }
    }
}
