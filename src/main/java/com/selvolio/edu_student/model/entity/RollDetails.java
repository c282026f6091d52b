/*
 * Holds either a composite question or a single small question under one questionType. Like
 * RollComplex it nests a Stem and a Subtitle of SqList sub-questions, and it adds a
 * SmallquestionModel carrying the same fields as SqList. SqList here exposes a QuestionOption list
 * derived from its quesOption string through StringUtil.stringToList. Unlike the getters in
 * ResultOfAllQuestions_YjjDignose, this getter does not keep a cached result.
 */
package com.selvolio.edu_student.model.entity;

import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class RollDetails {

    public String questionType;
    public ComplexQuestion complexQuestion;

    /**
     * Carries a lone sub-question whose fields mirror SqList, though it has no options getter of
     * its own.
     */
    public SmallquestionModel smallquestionModel;

    public class SmallquestionModel {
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
    }


    /**
     * Non-static inner class, so each instance needs an enclosing RollDetails.
     */
    public class ComplexQuestion {

        public Stem stem;
        public Subtitle subtitle;


        public class Stem {

            public String id;
            public String title;
            public String stem;
            public String quesOption;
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
        }

        public class Subtitle {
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
                 * Public and overwritten by getQuestionOptions whenever quesOption is non-null, so
                 * a value assigned directly lasts only while quesOption stays null.
                 */
                public List<QuestionOption> questionOptions;


                /**
                 * Re-parses quesOption on every call instead of caching, so each call with a
                 * non-null quesOption builds a new list and replaces the field. When quesOption is
                 * null it returns whatever the field already holds, possibly null.
                 */
                public List<QuestionOption> getQuestionOptions() {
                    if (null != quesOption)
                        questionOptions = StringUtil.stringToList(quesOption);
                    return questionOptions;
                }

                public class AnswerBean {
                    public String answerValue;
                    public String score;
                }

            }
        }
    }

}
