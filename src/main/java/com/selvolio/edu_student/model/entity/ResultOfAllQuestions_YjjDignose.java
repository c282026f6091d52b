/*
 * Holds a result envelope (result, message, code, httpCode, requestId) around a ResultBean that
 * describes one paper and nests its questions three levels deep. ResultBean lists BigQusetionsBean
 * groups, each group lists ListBean questions, and each question may list ComponentQuestion items.
 * Both question levels keep their options as a raw quesOption string. They turn that string into a
 * QuestionOption list through StringUtil.stringToList only when getQuestionOptions is called, and
 * keep the parsed list in a private field.
 */
package com.selvolio.edu_student.model.entity;

import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class ResultOfAllQuestions_YjjDignose {

    /**
     * Null when the envelope carries no result, so callers reach the questions only through
     * result, then bigQusetions, then list.
     */
    public ResultBean result;
    public String message;
    public int code;
    public String httpCode;
    public String requestId;

    public static class ResultBean {

        public String id;
        public int totalScore;
        public int totalTime;
        public String subjectCode;
        public String gradeCode;
        public String schoolYear;
        public String semester;
        public String volume;
        public String areaCode;
        public String booktype;
        public String source;
        public String paperName;
        public String paperDesc;
        public String isdistribution;
        public String istopic;
        public String isencryption;
        public String type;
        public String knowledgeCode;
        public String remark;
        public String releaseFlag;
        public String isdel;
        public String createDate;
        public String createBy;
        public String createName;
        public String updateDate;
        public String updateBy;
        public String updateName;
        public String useTimes;
        public List<BigQusetionsBean> bigQusetions;

        public static class BigQusetionsBean {

            public String id;
            public String item_type;
            public String item_content;
            public int item_score;
            /**
             * The questions of this group, each of which may carry its own componentQuestions.
             */
            public List<ListBean> list;
            public String itemContent;

            public static class ListBean {

                public String id;
                public String type;
                public String title;
                public String stem;
                public String quesOption;
                /**
                 * Private cache that only getQuestionOptions fills, so reading options always goes
                 * through the getter.
                 */
                private List<QuestionOption> questionOptions;
                public String score;
                public String answer;
                public String selfAnswer;
                public String quesAnalyze;
                public String gradeCode;
                public String stageCode;
                public String subjectName;
                public String knowledges;
                public String productions;
                public String productionCode;
                public int difficultStar;
                public String videoPath;
                public String audioListenPath;
                public String audioAnalyzePath;
                public String enlargeId;
                public String costTime;
                public List<ComponentQuestion> componentQuestions;

                /**
                 * Parses quesOption only while the cache is still null and stores the list, so
                 * later calls return that stored list without parsing again. If quesOption is null
                 * the method returns null and checks again on the next call. Once a list is
                 * stored, a later change to quesOption is not reflected.
                 */
                public List<QuestionOption> getQuestionOptions() {
                    if (null == questionOptions && null != quesOption)
                        questionOptions = StringUtil.stringToList(quesOption);
                    return questionOptions;
                }

                public static class ComponentQuestion {
                    public String id;
                    public String product;
                    public int score;
                    public String type;
                    public String quesId;
                    public String subjectCode;
                    public String stem;
                    public String quesAnalyze;
                    public String answer;
                    public String voice;
                    public String knowledge;
                    public String productCode;
                    public String knowledgeCode;
                    public String quesOption;
                    private List<QuestionOption> questionOptions;
                    public int sort;

                    /**
                     * Same lazy parse-and-keep rule as the enclosing question's getter, applied to
                     * this component's own quesOption.
                     */
                    public List<QuestionOption> getQuestionOptions() {
                        if (null == questionOptions && null != quesOption)
                            questionOptions = StringUtil.stringToList(quesOption);
                        return questionOptions;
                    }
                }
            }
        }
    }

}
