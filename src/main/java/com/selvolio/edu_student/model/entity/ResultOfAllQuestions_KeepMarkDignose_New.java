/*
 * Response tree for a diagnostic paper: a string status code, message and request id around a
 * result split into the paper's listing details and the paper system with its questions. The paper
 * system groups questions by type; each group holds big questions, each big question holds a list
 * of questions, and a question may carry component sub-questions and a two-level knowledge tree.
 * Options reach questions and components as raw strings in quesOption and become QuestionOption
 * lists on demand through getQuestionOptions, which caches the converted list on the same object.
 * Every list stays null until assigned, so each level must be checked before walking down.
 */
package com.selvolio.edu_student.model.entity;

import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

/**
 * All nested beans are static, so each can be created without an instance of this outer class.
 */
public class ResultOfAllQuestions_KeepMarkDignose_New {

    /**
     * code : 1
     * message : 成功
     * result : {"paperDetailDto":{"area":"北京市","artsType":0,"bookVersion":"浙教版","createTime":1542268740000,"diagnosisExplanation":"基础诊断","diagnosisImgUrl":"/img/20181114/04cb5a77-3a5f-40be-abfa-16591a36b6a1.png","diagnosisName":"基础诊断","diagnosisPrice":0,"diagnosisStatus":"1","diagnosisType":33,"gradeCode":"750195386d3f4a62b7587dac9433b8dd","operator":"test6","paperCode":"1","repositoryPaperCode":"1","subjectCode":"b1b0faa05b5847cc8f6098ac8e5f3e05","updateTime":"2018-11-16 12:05:17"},"paperSystem":{"areaCode":"","bigQusetions":"{\"id\":\"2e8a3bb20a164de4a3b80f39674c29c7\",\"itemType\":\"8\",\"list\":[{\"id\":\"d9ff5387727d4dd3a42045e9ea1bd805\",\"answer\":\"A 故；如故；缘故，事故；", \"basetree\":\"id\"}]}","booktype":"1","createBy":"admin","createDate":"2018-05-29 15:27:05","createName":"admin","gradeCode":"123","id":"0ad5c33fba4b49d3a0cf93855364ef71","isdel":"0","isdistribution":"0","isencryption":"0","istopic":"0","knowledgeCode":"590832173fe6490f8931d90d6a537ca5","paperDesc":"这是试卷的描述","paperName":"分层测试01","paperSystemQusetionType":[{"type":"0","typeList":[{"id":"2bf3572a1b85400d95d6e0e7c41d0839","itemContent":"下面填空，有几个就选几个","itemScore":3,"itemType":"8","list":[{"id":"0f6e087dcd4b4aadac9c7551c16d1b4b","answer":"答案","componentQuestions":"复杂组合","audioAnalyzePath":"音频路径",", // 音频解析路径", "audioListenPath":"音频路径", #1听力音频路径", "basetree":"id", "costTime":120, // 解析时间"difficultStar":5, "enlargeId":"", "gradeCode":"", "id":"", // 试题id"itemContent":"这个是题目内容"knowledges":"",//知识点id["productionCode":"", // 题型"productions":"",//题型id["quesAnalyze":"是试题解析"quesOption":"[{\"optionKey\":\"A\",\"optionValue\":\"自由\"},{\"optionKey\":\"B\",\"optionValue\":\"平等\"},{\"optionKey\":\"C\",\"optionValue\":\"自私\"},{\"optionKey\":\"D\",\"optionValue\":\"公平\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"}]","score":1, "sort":1, "stageCode":"", "stem":"", "subjectName":"", "title":"", "tree":"[{\n\"id\":\"1\",\n\"name\":\"文字，词语，句子\",\n\"sons\":[{\n\"idVo\":\"1-8\",\n\"nameVo\":\"文字拼音（向量）\"\n}\n]\n},\n{\n\"id\":\"9\",\n\"name\":\"语法 词类\",\n\"sons\":[{\n\"idVo\":\"9-17\",\n\"nameVo\":\"词类\"\n}\n]\n}\n]", "type":"", // 试题类型"videoPath":""],"logicType":"0","num":0,"sort":0"itemContent":"","itemScore":1,"enlargeType":"0"],"type":"0"],"totalScore":0,"totalTime":0],"requestId":"1","httpCode":"200"}
     */

    public String code;
    public String message;
    /**
     * Read result only after checking code; code is a String here, not an int as in
     * PracticeReport, so the sample success value must be compared with equals against the text
     * "1".
     */
    public ResultBean result;
    public String requestId;
    /**
     * Also text; the sample carries 200 as a string, so numeric checks need parsing.
     */
    public String httpCode;

    /**
     * Splits the response into listing details, paperDetailDto, and question content, paperSystem;
     * either stays null until assigned.
     */
    public static class ResultBean {
        /**
         * paperDetailDto : {"area":"北京市","artsType":0,"bookVersion":"浙教版","createTime":1542268740000,"diagnosisExplanation":"基础诊断","diagnosisImgUrl":"/img/20181114/04cb5a77-3a5f-40be-abfa-16591a36b6a1.png","diagnosisName":"基础诊断","diagnosisPrice":0,"diagnosisStatus":"1","diagnosisType":33,"gradeCode":"750195386d3f4a62b7587dac9433b8dd","operator":"test6","paperCode":"1","repositoryPaperCode":"1","subjectCode":"b1b0faa05b5847cc8f6098ac8e5f3e05","updateTime":"2018-11-16 12:05:17"}
         * paperSystem : {"areaCode":"","bigQusetions":"{\"id\":\"2e8a3bb20a164de4a3b80f39674c29c7\",\"itemType\":\"8\",\"list\":[{\"id\":\"d9ff5387727d4dd3a42045e9ea1bd805\",\"answer\":\"A 故；如故；缘故，事故；", \"basetree\":\"id\"}]}","booktype":"1","createBy":"admin","createDate":"2018-05-29 15:27:05","createName":"admin","gradeCode":"123","id":"0ad5c33fba4b49d3a0cf93855364ef71","isdel":"0","isdistribution":"0","isencryption":"0","istopic":"0","knowledgeCode":"590832173fe6490f8931d90d6a537ca5","paperDesc":"这是试卷的描述","paperName":"分层测试01","paperSystemQusetionType":[{"type":"0","typeList":[{"id":"2bf3572a1b85400d95d6e0e7c41d0839","itemContent":"下面填空，有几个就选几个","itemScore":3,"itemType":"8","list":[{"id":"0f6e087dcd4b4aadac9c7551c16d1b4b","answer":"答案","componentQuestions":"复杂组合","audioAnalyzePath":"音频路径",", // 音频解析路径", "audioListenPath":"音频路径", #1听力音频路径", "basetree":"id", "costTime":120, // 解析时间"difficultStar":5, "enlargeId":"", "gradeCode":"", "id":"", // 试题id"itemContent":"这个是题目内容"knowledges":"",//知识点id["productionCode":"", // 题型"productions":"",//题型id["quesAnalyze":"是试题解析"quesOption":"[{\"optionKey\":\"A\",\"optionValue\":\"自由\"},{\"optionKey\":\"B\",\"optionValue\":\"平等\"},{\"optionKey\":\"C\",\"optionValue\":\"自私\"},{\"optionKey\":\"D\",\"optionValue\":\"公平\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"}]","score":1, "sort":1, "stageCode":"", "stem":"", "subjectName":"", "title":"", "tree":"[{\n\"id\":\"1\",\n\"name\":\"文字，词语，句子\",\n\"sons\":[{\n\"idVo\":\"1-8\",\n\"nameVo\":\"文字拼音（向量）\"\n}\n]\n},\n{\n\"id\":\"9\",\n\"name\":\"语法 词类\",\n\"sons\":[{\n\"idVo\":\"9-17\",\n\"nameVo\":\"词类\"\n}\n]\n}\n]", "type":"", // 试题类型"videoPath":""],"logicType":"0","num":0,"sort":0"itemContent":"","itemScore":1,"enlargeType":"0"],"type":"0"],"totalScore":0,"totalTime":0]
         * requestId : 1
         * httpCode : 200
         */

        public PaperDetailDtoBean paperDetailDto;
        /**
         * Holds the content side; paperDetailDto beside it holds the listing side, and neither
         * refers to the other.
         */
        public PaperSystemBean paperSystem;

        /**
         * Describes the paper as a listed item; its times appear in two forms, createTime as a
         * number and updateTime as formatted text.
         */
        public static class PaperDetailDtoBean {
            /**
             * area : 北京市
             * artsType : 0
             * bookVersion : 浙教版
             * createTime : 1542268740000
             * diagnosisExplanation : 基础诊断
             * diagnosisImgUrl : /img/20181114/04cb5a77-3a5f-40be-abfa-16591a36b6a1.png
             * diagnosisName : 基础诊断
             * diagnosisPrice : 0.0
             * diagnosisStatus : 1
             * diagnosisType : 33 // 46怎么没有
             * gradeCode : 750195386d3f4a62b7587dac9433b8dd
             * operator : test6
             * paperCode : 1
             * repositoryPaperCode : 1
             * subjectCode : b1b0faa05b5847cc8f6098ac8e5f3e05
             * updateTime : 2018-11-16 12:05:17
             */

            public String area;
            /**
             * An int, defaulting to 0 when unset, which is also the sample value, so an absent
             * artsType cannot be told apart from 0.
             */
            public int artsType;
            public String bookVersion;
            /**
             * A long, because a 13-digit value like the sample's exceeds int's maximum of
             * 2147483647.
             */
            public long createTime;
            public String diagnosisExplanation;
            public String diagnosisImgUrl;
            public String diagnosisName;
            /**
             * A float; the sample's 0.0 shows a price can be zero, and float cannot hold every
             * decimal amount exactly.
             */
            public float diagnosisPrice;
            public String diagnosisStatus;
            /**
             * An int, so type codes here compare with ==, unlike the string type codes elsewhere
             * in this file.
             */
            public int diagnosisType;
            public String gradeCode;
            public String operator;
            /**
             * paperCode and repositoryPaperCode are separate strings; the sample gives both the
             * same value, but nothing here links them.
             */
            public String paperCode;
            public String repositoryPaperCode;
            public String subjectCode;
            /**
             * Formatted date text in the sample rather than a number, so it cannot be compared
             * with createTime without parsing.
             */
            public String updateTime;
        }

        /**
         * Carries the question content and paper details; the grouped questions sit in
         * paperSystemQusetionType, while bigQusetions stays a raw string.
         */
        public static class PaperSystemBean {
            /**
             * areaCode :
             * bigQusetions : {"id":"2e8a3bb20a164de4a3b80f39674c29c7","itemType":"8","list":[{"id":"d9ff5387727d4dd3a42045e9ea1bd805","answer":"A 故；如故；缘故，事故；", \"basetree\":\"id\"}]}
             * booktype : 1
             * createBy : admin
             * createDate : 2018-05-29 15:27:05
             * createName : admin
             * gradeCode : 123
             * id : 0ad5c33fba4b49d3a0cf93855364ef71
             * isdel : 0
             * isdistribution : 0
             * isencryption : 0
             * istopic : 0
             * knowledgeCode : 590832173fe6490f8931d90d6a537ca5
             * paperDesc : 这是试卷的描述
             * paperName : 分层测试01
             * paperSystemQusetionType : [{"type":"0","typeList":[{"id":"2bf3572a1b85400d95d6e0e7c41d0839","itemContent":"下面填空，有几个就选几个","itemScore":3,"itemType":"8","list":[{"id":"0f6e087dcd4b4aadac9c7551c16d1b4b","answer":"答案","componentQuestions":"复杂组合","audioAnalyzePath":"音频路径",", // 音频解析路径", "audioListenPath":"音频路径", #1听力音频路径", "basetree":"id", "costTime":120, // 解析时间"difficultStar":5, "enlargeId":"", "gradeCode":"", "id":"", // 试题id"itemContent":"这个是题目内容"knowledges":"",//知识点id["productionCode":"", // 题型"productions":"",//题型id["quesAnalyze":"是试题解析"quesOption":"[{\"optionKey\":\"A\",\"optionValue\":\"自由\"},{\"optionKey\":\"B\",\"optionValue\":\"平等\"},{\"optionKey\":\"C\",\"optionValue\":\"自私\"},{\"optionKey\":\"D\",\"optionValue\":\"公平\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"}]","score":1, "sort":1, "stageCode":"", "stem":"", "subjectName":"", "title":"", "tree":"[{\n\"id\":\"1\",\n\"name\":\"文字，词语，句子\",\n\"sons\":[{\n\"idVo\":\"1-8\",\n\"nameVo\":\"文字拼音（向量）\"\n}\n]\n},\n{\n\"id\":\"9\",\n\"name\":\"语法 词类\",\n\"sons\":[{\n\"idVo\":\"9-17\",\n\"nameVo\":\"词类\"\n}\n]\n}\n]", "type":"", // 试题类型"videoPath":""}],"logicType":"0","num":0","sort":0","itemContent":"","itemScore":1,"enlargeType":"0"}]
             * releaseFlag : 0
             * remark :
             * schoolYear : 20180529152856
             * semester : #f5c38fb5e732-454a-8c95-0a1cd96cd0f6#
             * source : 0
             * subjectCode : 0112cfd176d2451cbbc21f59ac622baf
             * totalScore : 0
             * totalTime : 0-100  long -> int
             * type : 3
             * updateBy :
             * updateDate : 2018-05-29 15:29:14
             * updateName : admin
             * useTimes : 5
             * volume : #f5c38fb5e732-454a-8c95-0a1cd96cd0f6#
             */

            public String areaCode;
            /**
             * Kept as one string; the sample shows a JSON object embedded in it, so reaching its
             * contents needs a separate parse, unlike PracticeReport, where bigQusetions is a
             * typed list.
             */
            public String bigQusetions;
            public String booktype;
            public String createBy;
            public String createDate;
            public String createName;
            public String gradeCode;
            public String id;
            /**
             * The flag strings isdel, isdistribution, isencryption and istopic carry text like "0"
             * in the sample, so tests must compare strings, not booleans.
             */
            public String isdel;
            public String isdistribution;
            public String isencryption;
            public String istopic;
            public String knowledgeCode;
            public String paperDesc;
            public String paperName;
            public String releaseFlag; // 发布标记
            public String remark;
            public String schoolYear;
            public String semester;
            public String source;
            /**
             * subjectCode here and the one in PaperDetailDtoBean are separate fields; the sample
             * gives them different values, so neither is a copy of the other.
             */
            public String subjectCode;
            /**
             * An int total; the sample value 0 is also the default when unset.
             */
            public int totalScore;
            /**
             * An int, so values above 2147483647 cannot be held; the sample gives 0.
             */
            public int totalTime;
            public String type;// 用途类型 0，知识点测试 1 专项练习 3 日常练习 5 等级考试 6 入组测试 7 课程试卷 8 高频错题 81 变式试题
            public String updateBy;
            public String updateDate;
            public String updateName;
            public String useTimes;
            public String volume;
            /**
             * Question groups in order; each group's typeList holds the big questions of that
             * type.
             */
            public List<PaperSystemQusetionTypeBean> paperSystemQusetionType;

            /**
             * One question group: a type code and the big questions belonging to it.
             */
            public static class PaperSystemQusetionTypeBean {
                /**
                 * type : 0
                 * typeList : [{"id":"2bf3572a1b85400d95d6e0e7c41d0839","itemContent":"下面填空，有几个就选几个","itemScore":3,"itemType":"8","list":[{"id":"0f6e087dcd4b4aadac9c7551c16d1b4b","answer":"答案","componentQuestions":"复杂组合","audioAnalyzePath":"音频路径",", // 音频解析路径", "audioListenPath":"音频路径", #1听力音频路径", "basetree":"id", "costTime":120, // 解析时间"difficultStar":5, "enlargeId":"", "gradeCode":"", "id":"", // 试题id"itemContent":"这个是题目内容"knowledges":"",//知识点id["productionCode":"", // 题型"productions":"",//题型id["quesAnalyze":"是试题解析"quesOption":"[{\"optionKey\":\"A\",\"optionValue\":\"自由\"},{\"optionKey\":\"B\",\"optionValue\":\"平等\"},{\"optionKey\":\"C\",\"optionValue\":\"自私\"},{\"optionKey\":\"D\",\"optionValue\":\"公平\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"}]","score":1, "sort":1, "stageCode":"", "stem":"", "subjectName":"", "title":"", "tree":"[{\n\"id\":\"1\",\n\"name\":\"文字，词语，句子\",\n\"sons\":[{\n\"idVo\":\"1-8\",\n\"nameVo\":\"文字拼音（向量）\"\n}\n]\n},\n{\n\"id\":\"9\",\n\"name\":\"语法 词类\",\n\"sons\":[{\n\"idVo\":\"9-17\",\n\"nameVo\":\"词类\"\n}\n]\n}\n]", "type":"", // 试题类型"videoPath":""}],"logicType":"0","num":0","sort":0","itemContent":"","itemScore":1,"enlargeType":"0"}]
                 */

                public String type; //  0 选择题 1 填空  2 判断 3 解答  6 不规则 4 计算 5 复杂
                /**
                 * Null until assigned; iterate only after a null check.
                 */
                public List<TypeListBean> typeList;

                /**
                 * One big question: its heading text, score, question count and the question list
                 * beneath it.
                 */
                public static class TypeListBean {
                    /**
                     * id : 2bf3572a1b85400d95d6e0e7c41d0839
                     * itemContent : 下面填空，有几个就选几个
                     * itemScore : 3
                     * itemType : 8
                     * list : [{"id":"0f6e087dcd4b4aadac9c7551c16d1b4b","answer":"答案","componentQuestions":"复杂组合","audioAnalyzePath":"音频路径",", // 音频解析路径", "audioListenPath":"音频路径", #1听力音频路径", "basetree":"id", "costTime":120, // 解析时间"difficultStar":5, "enlargeId":"", "gradeCode":"", "id":"", // 试题id"itemContent":"这个是题目内容"knowledges":"",//知识点id["productionCode":"", // 题型"productions":"",//题型id["quesAnalyze":"是试题解析"quesOption":"[{\"optionKey\":\"A\",\"optionValue\":\"自由\"},{\"optionKey\":\"B\",\"optionValue\":\"平等\"},{\"optionKey\":\"C\",\"optionValue\":\"自私\"},{\"optionKey\":\"D\",\"optionValue\":\"公平\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"},{\"optionKey\":\"\",\"optionValue\":\"\"}]","score":1, "sort":1, "stageCode":"", "stem":"", "subjectName":"", "title":"", "tree":"[{\n\"id\":\"1\",\n\"name\":\"文字，词语，句子\",\n\"sons\":[{\n\"idVo\":\"1-8\",\n\"nameVo\":\"文字拼音（向量）\"\n}\n]\n},\n{\n\"id\":\"9\",\n\"name\":\"语法 词类\",\n\"sons\":[{\n\"idVo\":\"9-17\",\n\"nameVo\":\"词类\"\n}\n]\n}\n]", "type":"", // 试题类型"videoPath":""}]
                     * logicType : 0
                     * num : 0
                     * sort : 0
                     * itemContent :
                     * itemScore : 1
                     * enlargeType : 0
                     */

                    public String id;
                    public String itemContent;//作图题
                    /**
                     * An int, so fractional scores cannot be held; the sample gives 3 for the big
                     * question shown.
                     */
                    public int itemScore;
                    public String itemType;// 大类型 1单项 2多选 3 判断 4填空 5计算 6作图 7解答 8多项（每空都要选择的那种，复杂的选择题） 11主观题(不是多个小题的那种) 12 含有多个小题的主观题
                    public String logicType;//  大类 客观题 主观题
                    /**
                     * Stored as given, not derived; nothing here keeps num equal to the size of
                     * list.
                     */
                    public int num;//题目数量
                    /**
                     * A String here but an int on ListBean, so ordering big questions by it as
                     * text puts "10" before "9".
                     */
                    public String sort;
                    public String enlargeType;//0 正常大题     1表示  12   13   14   15  为试卷讲评大题类型  2表示 小题
                    /**
                     * Holds the questions under this big question, in the ListBean form below.
                     */
                    public List<ListBean> list; // 不知道是个list就是不用动了

                    /**
                     * One question: answer, analysis, audio and video paths, options, knowledge
                     * tree and, for compound items, component sub-questions.
                     */
                    public static class ListBean {
                        /**
                         * id : 0f6e087dcd4b4aadac9c7551c16d1b4b
                         * answer : 答案
                         * componentQuestions:复杂题之间的组合方式，String[],//[组合方式]  单选 多选 填空 ..
                         * audioAnalyzePath : 音频路径
                         * audioListenPath : 音频路径
                         * basetree : id
                         * costTime : 120
                         * difficultStar : 5
                         * enlargeId :
                         * gradeCode :
                         * id :
                         * itemContent : 这个是题目内容
                         * knowledges :
                         * productionCode :
                         * productions :
                         * quesAnalyze : 是试题解析
                         * quesOption : [{"optionKey":"A","optionValue":"自由"},{"optionKey":"B","optionValue":"平等"},{"optionKey":"C","optionValue":"自私"},{"optionKey":"D","optionValue":"公平"},{"optionKey":"","optionValue":""},{"optionKey":"","optionValue":""},{"optionKey":"","optionValue":""},{"optionKey":"","optionValue":""}]
                         * score : 1
                         * sort : 1
                         * stageCode :
                         * stem :
                         * subjectName :
                         * title :
                         * tree : [{
                         "id":"1",
                         "name":"文字，词语，句子",
                         "sons":[{
                         "idVo":"1-8",
                         "nameVo":"文字拼音（向量）"
                         }
                         ]
                         },
                         {
                         "id":"9",
                         "name":"语法 词类",
                         "sons":[{
                         "idVo":"9-17",
                         "nameVo":"词类"
                         }
                         ]
                         }
                         ]
                         * type : // 试题类型
                         * videoPath :
                         *
                         * 1 单选 2 多选 3填空 4计算 5作图 6解答 7复杂组合题（大小题） 11 文化课（听力类） // 试题类型
                         */

                        public String id;
                        /**
                         * Stored as text; nothing in this class compares it with a selected
                         * option.
                         */
                        public String answer;
                        public String audioAnalyzePath;//解析音频地址
                        public String audioListenPath;//听力音频地址
                        /**
                         * 0单个选择题 1填空 2判断 3解答  4计算 6复杂选项
                         * // logicType == 0 && itemType == 7 && productionCode == 6
                         */
                        public List<ComponentQuestion> componentQuestions;//复杂题包含的小题
                        /**
                         * A string here though the sample gives the number 120, so arithmetic on
                         * it requires parsing.
                         */
                        public String costTime;
                        /**
                         * Star count as an int; 0 when unset, and the sample shows 5.
                         */
                        public int difficultStar;
                        public String enlargeId;
                        public String gradeCode;

                        /**
                         * knowledges, productionCode and productions are plain strings; the sample
                         * leaves them empty.
                         */
                        public String knowledges;
                        public String productionCode;
                        public String productions;
                        public String quesAnalyze;
                        public String quesOption;//选择题选项后台是给string
                        /**
                         * Cache for options built from quesOption by getQuestionOptions below;
                         * setting it directly bypasses that conversion.
                         */
                        public List<QuestionOption> questionOptions;
                        /**
                         * Whole-number score; the sample value is 1.
                         */
                        public int score;
                        /**
                         * An int, so ordering by it is numeric, unlike TypeListBean.sort.
                         */
                        public int sort;
                        public String stageCode;// 题目
                        public String stem;// 题目
                        public String subjectName;// 题目
                        public String title;// 题目
                        /**
                         * A list of TreeBean nodes, each holding an id, a name and a list of
                         * SonsBean children, two levels deep in all.
                         */
                        public List<TreeBean> tree;
                        /**
                         * Kept as text; the sample leaves it empty.
                         */
                        public String type;
                        public String videoPath;

                        /**
                         * Converts quesOption into QuestionOption objects once, then returns the
                         * stored list on every later call, even if quesOption has since changed.
                         * If StringUtil.stringToList itself returns null, the next call tries the
                         * conversion again.
                         */
                        public List<QuestionOption> getQuestionOptions() {
                            if (questionOptions == null){
                                // Returns null without converting when no option string is
                                // present, so StringUtil.stringToList is never called with null
                                // here.
                                if (quesOption == null) return null;
                                questionOptions = StringUtil.stringToList(quesOption);
                            }
                            return questionOptions;
                        }

                        /**
                         * One knowledge node: an id, a display name and its child entries in sons.
                         */
                        public static class TreeBean {
                            /**
                             * id : 1
                             * name : 文字，词语，句子
                             * sons : [{"idVo":"1-8","nameVo":"文字拼音（向量）"}]
                             */

                            public String id;
                            public String name;
                            /**
                             * Null until assigned; in the sample each node has exactly one child.
                             */
                            public List<SonsBean> sons;

                            /**
                             * Leaf entry of the tree; its keys idVo and nameVo differ from the
                             * parent's id and name, and the sample idVo is a hyphenated value such
                             * as 1-8.
                             */
                            public static class SonsBean {
                                /**
                                 * idVo : 1-8
                                 * nameVo : 文字拼音（向量）
                                 */

                                public String idVo;
                                public String nameVo;
                            }
                        }
                        /**
                         * One sub-question of a compound question, with its own answer, options,
                         * score, knowledge and tree; it reuses the TreeBean type declared beside
                         * it in ListBean.
                         */
                        public static class ComponentQuestion{
                            /**
                             * "answer" : "D",
                             "id" : "6j",
                             "knowledge" : "面积",
                             "knowledgeCode" : "49",
                             "product" : "",
                             "productCode" : "6j",
                             "quesAnalyze" : "略",
                             "quesId" : "7e39ad76f72c4913810676bfd44fc2d7",
                             "quesOption" : "[{\"optionKey\":\"A\",\"optionValue\":\"643\"},{\"optionKey\":\"B\",\"optionValue\":\"644\"},{\"optionKey\":\"C\",\"optionValue\":\"645\"},{\"optionKey\":\"D\",\"optionValue\":\"646\"},{}]",
                             "score" : 4,
                             "sort" : 1,
                             "stem" : "题干",
                             "subjectCode" : "798e0b78c0ed4b41b7314c0b204a5ef2",
                             "tree" : "[]",
                             "type" : "",
                             "voice" : ""
                             */

                            public String answer;
                            /**
                             * Text, such as the single option key D in the sample.
                             */
                            public String id;
                            /**
                             * Single strings, not lists; the sample pairs a name in knowledge with
                             * a numeric code in knowledgeCode.
                             */
                            public String knowledge;
                            public String knowledgeCode;
                            public String product;//题型名称
                            public String productCode;//题型id
                            public String quesAnalyze;
                            /**
                             * Separate from id; the sample gives the two different values.
                             */
                            public String quesId;
                            public String quesOption;
                            /**
                             * Same caching scheme as ListBean.questionOptions, filled from this
                             * sub-question's own quesOption.
                             */
                            public List<QuestionOption> questionOptions;
                            /**
                             * Int score; the sample gives 4 for one sub-question.
                             */
                            public int score;
                            public int sort;// 小题序号
                            public String stem;// 题目
                            public String subjectCode;
                            public List<TreeBean> tree;
                            public String type;// 小题题目类型  0主观 1客观  2组合
                            public String voice;
                            /**
                             * Same lazy conversion as ListBean.getQuestionOptions, applied to this
                             * sub-question's quesOption; each call after a non-null conversion
                             * returns the same list instance.
                             */
                            public List<QuestionOption> getQuestionOptions() {
                                if (questionOptions == null){
                                    if (quesOption == null) return null;
                                    questionOptions = StringUtil.stringToList(quesOption);
                                }
                                return questionOptions;
                            }
                       }
                    }
                }
            }
        }
    }
}
