/*
 * Response wrapper for a practice paper: a status code and message, plus a result holding the
 * paper's details and its big questions, each with a list of sub-questions. Sub-question options
 * arrive as a string and become QuestionOption objects on the first call to getQuestionOptions,
 * which then caches them in the same object.
 */
package com.selvolio.edu_student.model.entity;

import com.selvolio.edu_student.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class PracticeReport implements Serializable {


    /**
     * code : -2
     * message : 未授权
     * result : null
     * requestId : 7b83969c-752a-4bd2-8b4f-65e2d5d46b39
     */

    public int code;
    public String message;
    /**
     * The sample shows code -2 with result null, so callers must check result before reading into
     * it.
     */
    public ResultBean result;
    public String requestId;
    public String httpCode;

    public static class ResultBean implements Serializable{

        /**
         * The only int field at this level; every other paper attribute, totalTime included, is a
         * string.
         */
        public int totalScore;

        public String accuracy;
        public String areaCode;
        public String booktype;
        public String createBy;
        public String createDate;
        public String createName;
        public String gradeCode;
        public String id;
        public String isdel;
        public String isdistribution;//              0,
        public String isencryption; //             1,
        public String istopic;//                     1,
        public String knowledgeCode;
        public String paperDesc;//                  分层测试
        public String paperName;//                  分层测试01
        public String paperSystemQusetionType;//    1,
        public String releaseFlag;//                0,
        public String remark;
        public String schoolYear;//                 20180529152856,
        public String semester;//                   #f5c38fb5e732-454a-8c95-0a1cd96cd0f6#
        public String source;//                     0,
        public String subjectCode;//                0112cfd176d2451cbbc21f59ac622baf,
        public String totalTime;//                  0,
        public String type;//                       3,
        public String updateBy;
        public String updateDate;// 2018-05-29 15: 29: 14,
        public String updateName;//                 admin,
        public String useTimes;//                   5,
        public String volume;// #f5c38fb5e732-454a-8c95-0a1cd96cd0f6#

        /**
         * Each entry is one big question whose list holds its sub-questions; null when never
         * assigned.
         */
        public List<BigQusetionsBean> bigQusetions;

        public static class BigQusetionsBean implements Serializable{

            public String enlargeType;
            public String id;//               d9ff5387727d4dd3a42045e9ea1bd805,
            public String itemContent;//      下列词语中加点字注音全对的一项是（    ）（3分）,
            public String itemScore;//        3,
            public String itemType;//         8, // 题目类型 1单项 2多选 3 判断 4填空 5计算 6作图 7解答 8多项（每空都要选择的那种，复杂的选择题） 11主观题(不是多个小题的那种) 12 含有多个小题的主观题
            public String logicType;// 0
            /**
             * An int, unlike the string itemScore above, so ordering by it is numeric.
             */
            public int sort;//                  1

            public List<ListBean> list;

            public static class ListBean implements Serializable{
                public String answer;//          故
                public String audioAnalyzePath;//解析语音地址
                public String audioListenPath;//听力语音地址
                public String basetree;//         id
                public String componentQuestions;//      复杂多选
                public String enlargeId;//       0,
                public String gradeCode;//       123,
                public String id;//              01990c9b8a0446da96896bab0e6c1011,
                public String itemContent;
                public String knowledges;//      []
                public String productionCode;//  [], // 题型
                public String productions;//     []
                public String quesAnalyze;//     音调中没有轻音
                public String quesOption;
                /**
                 * Cache filled by getQuestionOptions from quesOption; if set directly to a
                 * non-null list, quesOption is never consulted.
                 */
                public List<QuestionOption> questionOptions;
                public String questionNo;//      0,
                public String score;//           1.5,
                public String selfAnswer;
                public String sid;
                public String stageCode;//       资源

                public String costTime;//        解析时间

                public String stem;//			作图题
                public String subjectName;//     数学,
                public String title;// 题目
                /**
                 * An int star count, which reads 0 when never set.
                 */
                public int difficultStar;// 星级
                /**
                 * One declaration gives two String fields, tree and type.
                 */
                public String tree, type;
                public int sort;
                public String videoPath;

                /**
                 * Converts quesOption lazily on the first call and stores the result; later calls
                 * return the stored list even if quesOption changes afterwards. If both fields are
                 * null it returns null, and if StringUtil.stringToList returns null the conversion
                 * runs again on the next call.
                 */
                public List<QuestionOption> getQuestionOptions() {
                    if (questionOptions == null){
                        if (quesOption == null ) return null;
                        questionOptions = StringUtil.stringToList(quesOption);
                    }
                    return questionOptions;
                }
            }
        }
    }
}
