package com.selvolio.edu_student.improve.bean;

import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Paper detail (app/examination/fetchPaperDetail, app/daily/fetchCoursePaper): envelope with
 * the paper under result. The fields after result are set on the client after parsing.
 */
public class ExaminationNewDetailBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public ResultBean result;
    /**
     * 1 exam, 2 course practice, 0 homework; set on the client.
     */
    public int type;
    public String stagePaperCode;
    public String paperCode;
    public String courseName;
    public String courseCode;
    public String burlCode;
    public String taskRecordCode;

    public ResultBean getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStagePaperCode() {
        return stagePaperCode;
    }

    public void setStagePaperCode(String stagePaperCode) {
        this.stagePaperCode = stagePaperCode;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getBurlCode() {
        return burlCode;
    }

    public void setBurlCode(String burlCode) {
        this.burlCode = burlCode;
    }

    public String getTaskRecordCode() {
        return taskRecordCode;
    }

    public void setTaskRecordCode(String taskRecordCode) {
        this.taskRecordCode = taskRecordCode;
    }

    /**
     * The paper: its subject, time, score and question groups.
     */
    public static class ResultBean {

        public String subjectCode;
        /**
         * Time allowed, in minutes.
         */
        public int totalTime;
        public int totalScore;
        public String gradeCode;
        public String booktype;
        public List<PaperSystemQusetionTypeBean> paperSystemQusetionType;

        public String getSubjectCode() {
            return subjectCode;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public String getBooktype() {
            return booktype;
        }

        public List<PaperSystemQusetionTypeBean> getPaperSystemQusetionType() {
            return paperSystemQusetionType;
        }

        public static class PaperSystemQusetionTypeBean {

            public List<TypeListBean> typeList;

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            /**
             * One big question (题型) of the paper with its questions.
             */
            public static class TypeListBean {

                public String id;
                public String itemContent;
                public String itemType;
                /**
                 * Question kind deciding the answer screen: "q_100" single choice, "q_200" multiple choice, ...
                 */
                public String logicType;
                public List<ListBean> list;

                public String getId() {
                    return id;
                }

                public String getItemContent() {
                    return itemContent;
                }

                public String getItemType() {
                    return itemType;
                }

                public String getLogicType() {
                    return logicType;
                }

                public void setLogicType(String logicType) {
                    this.logicType = logicType;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * One question of a paper (a composite question carries its sub-questions).
                 */
                public static class ListBean {

                    public String id;
                    public String answer;
                    public String stem;
                    public int score;
                    public String type;
                    /**
                     * Raw option text from the server: a JSON array of {optionKey, optionValue}.
                     */
                    public String quesOption;
                    /**
                     * Filled from quesOption by getQuestionOptions(); not sent by the server.
                     */
                    public List<QuestionOption> questionOptions;
                    public List<ComponentQuestion> componentQuestions;
                    /**
                     * Set on the client: JSON text of the picture URLs uploaded as the answer of a subjective question.
                     */
                    public String uploadUrl;

                    public String getId() {
                        return id;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public String getStem() {
                        return stem;
                    }

                    public int getScore() {
                        return score;
                    }

                    public String getType() {
                        return type;
                    }

                    public List<ComponentQuestion> getComponentQuestions() {
                        return componentQuestions;
                    }

                    public String getUploadUrl() {
                        return uploadUrl;
                    }

                    public void setUploadUrl(String uploadUrl) {
                        this.uploadUrl = uploadUrl;
                    }

                    /**
                     * The options parsed from quesOption, parsed once and then kept: the same list comes back on
                     * every call, so the isSelect marks set on it by the answer screens stay until the answer card
                     * reads them. Never null: no or unreadable quesOption gives an empty list.
                     */
                    public List<QuestionOption> getQuestionOptions() {
                        if (questionOptions == null) {
                            if (quesOption != null) {
                                questionOptions = StringUtil.stringToList(quesOption);
                            }
                            if (questionOptions == null) {
                                questionOptions = new ArrayList<>();
                            }
                        }
                        return questionOptions;
                    }

                    /**
                     * One sub-question of a composite question.
                     */
                    public static class ComponentQuestion {

                        public String id;
                        public String answer;
                        public String stem;
                        /**
                         * 小题题目类型: "0" subjective, "1" objective, "2" composite.
                         */
                        public String type;
                        public int score;
                        /**
                         * Raw option text from the server: a JSON array of {optionKey, optionValue}.
                         */
                        public String quesOption;
                        /**
                         * Filled from quesOption by getQuestionOptions(); not sent by the server.
                         */
                        public List<QuestionOption> questionOptions;

                        public String getId() {
                            return id;
                        }

                        public String getAnswer() {
                            return answer;
                        }

                        public String getStem() {
                            return stem;
                        }

                        public String getType() {
                            return type;
                        }

                        public int getScore() {
                            return score;
                        }

                        /**
                         * The options parsed from quesOption, parsed once and then kept: the same list comes back on
                         * every call, so the isSelect marks set on it by the answer screens stay until the answer card
                         * reads them. Never null: no or unreadable quesOption gives an empty list.
                         */
                        public List<QuestionOption> getQuestionOptions() {
                            if (questionOptions == null) {
                                if (quesOption != null) {
                                    questionOptions = StringUtil.stringToList(quesOption);
                                }
                                if (questionOptions == null) {
                                    questionOptions = new ArrayList<>();
                                }
                            }
                            return questionOptions;
                        }
                    }
                }
            }
        }
    }
}
