/*
 * Describes a composite question as a questionType plus a ComplexQuestion, which splits into a
 * Stem holding the main question's fields and a Subtitle holding its SqList sub-questions. Every
 * value is a String, including score, sort and difficultStar, so callers parse them before doing
 * arithmetic. The nested classes are non-static inner classes, so each one can only be created
 * through an instance of the class that encloses it.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class RollComplex {

    public String questionType;
    public ComplexQuestion complexQuestion;


    /**
     * Non-static, so a ComplexQuestion instance is tied to the RollComplex instance that created
     * it.
     */
    public class ComplexQuestion {

        public Stem stem;
        public Subtitle subtitle;


        public class Stem {

            public String id;
            public String title;
            public String stem;
            public String fitCode;
            public String productions;
            public String productionCode;
            public String knowledges;
            public String gradeCode;
            public String quesAnalyze;
            public String quesComment;
            public String stemPicture;
            public String optionPicture;
            public String anayzePicture;
            public String type;
            public String score;
            public String difficultStar;
            public String enlargeId;
            public String application;
            public String gradeRules;
            public String remark;
            public String answer;
            public String isdel;
            public String videoPath;
            public String audiolistenPath;
            public String audioAnalyzePath;
            public String subjectName;
            public String quesOption;
        }

        public class Subtitle {

            /**
             * Sub-questions of the composite question, each with its own stem, answer and raw
             * quesOption string.
             */
            public List<SqList> sqList;


            public class SqList {
                public String id;
                public String product;
                public String score;
                public String type;
                public String sort;
                public String ques_id;
                public String subjectCode;
                public String stem;
                public String quesAnalyze;
                public String answer;
                public String voice;
                public String knowledge;
                public String productCode;
                public String knowledgeCode;
                public String quesOption;

                /**
                 * Inner class of SqList, so creating an AnswerBean requires an existing SqList
                 * instance.
                 */
                public class AnswerBean {
                    public String answerValue;
                    public String score;

                    /**
                     * Quotes both values, and a null value prints as the text null inside the
                     * quotes; answerValue "A" with score "5" yields AnswerBean{answerValue='A',
                     * score='5'}.
                     */
                    @Override
                    public String toString() {
                        return "AnswerBean{" +
                                "answerValue='" + answerValue + '\'' +
                                ", score='" + score + '\'' +
                                '}';
                    }
                }

            }
        }
    }
}
