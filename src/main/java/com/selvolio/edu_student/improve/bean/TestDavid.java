/*
 * Models a nested JSON response. The envelope has requestId, code, message and httpCode, and its
 * result holds one single-diagnosis record and a list of sentence-paper entries; each entry wraps
 * a user answer that lists production and knowledge pairs. Every class here has two static
 * factories that parse a JSON string with a fresh Gson instance: one builds a single object, and
 * one builds an ArrayList through a TypeToken. Gson fills fields by reflection, matching each JSON
 * key to a field name exactly, so accessor names play no part in parsing, but renaming a field
 * changes which key it reads. Callers parse the outer object, then walk getResult,
 * getSentencePaperDetails, getUserAnswerDto and getProductionJson; any level is null when its key
 * is absent or null. No state is shared between instances or between calls.
 */
package com.selvolio.edu_student.improve.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer envelope. code and httpCode are Strings, and Gson's string reading also accepts a JSON
 * number there, so a payload sending 200 stores the text "200".
 */
public class TestDavid {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Filled from the key result; it stays null when that key is absent or null, so check it
     * before walking further down.
     */
    private ResultDialogDetailBodyBean result;

    /**
     * Parses str as one JSON object. A null str gives null, malformed JSON throws
     * JsonSyntaxException, and keys without a matching field are ignored. A new Gson is built on
     * each call, so nothing is cached between calls.
     */
    public static TestDavid objectFromData(String str) {

        return new Gson().fromJson(str, TestDavid.class);
    }

    /**
     * Parses a JSON array of envelopes into an ArrayList, with the same null and error behavior as
     * objectFromData; an empty array gives an empty list.
     */
    public static List<TestDavid> arrayTestDavidFromData(String str) {

        // The anonymous subclass with empty braces keeps the generic element type at runtime. A
        // plain ArrayList class would lose it to erasure, and Gson would fill the list with maps
        // instead of TestDavid objects.
        Type listType = new TypeToken<ArrayList<TestDavid>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the message field. Gson binds the key message to the field, not to this accessor, so
     * the accessor name has no effect on parsing.
     */
    public String getEssage() {
        return message;
    }

    /**
     * Writes the same message field that getEssage reads.
     */
    public void setEssage(String essage) {
        this.message = essage;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public ResultDialogDetailBodyBean getResult() {
        return result;
    }

    public void setResult(ResultDialogDetailBodyBean result) {
        this.result = result;
    }

    /**
     * Declared static so Gson can create it without an enclosing TestDavid instance; it pairs one
     * record object with a list of sentence-paper entries.
     */
    public static class ResultDialogDetailBodyBean {

        /**
         * Filled from the key singleDiagnosisRecordDetails; null when that key is absent.
         */
        private SingleDiagnosisRecordDetailsDialogDetailBodyBean singleDiagnosisRecordDetails;
        /**
         * The field name starts with a capital S, so with default Gson naming only the key
         * SentencePaperDetails in that exact case fills it. A lowercase key is ignored and the
         * list stays null, while an empty JSON array gives an empty list.
         */
        private List<SentencePaperDetailsDialogDetailBodyBean> SentencePaperDetails;

        /**
         * Parses a string holding only the result object, without the envelope, with the same null
         * and error behavior as the outer factory.
         */
        public static ResultDialogDetailBodyBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultDialogDetailBodyBean.class);
        }

        public static List<ResultDialogDetailBodyBean> arrayResultDialogDetailBodyBeanFromData(String str) {

            // The TypeToken keeps ResultDialogDetailBodyBean as the element type, so each array
            // entry becomes that class.
            Type listType = new TypeToken<ArrayList<ResultDialogDetailBodyBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public SingleDiagnosisRecordDetailsDialogDetailBodyBean getSingleDiagnosisRecordDetails() {
            return singleDiagnosisRecordDetails;
        }

        public void setSingleDiagnosisRecordDetails(SingleDiagnosisRecordDetailsDialogDetailBodyBean singleDiagnosisRecordDetails) {
            this.singleDiagnosisRecordDetails = singleDiagnosisRecordDetails;
        }

        public List<SentencePaperDetailsDialogDetailBodyBean> getSentencePaperDetails() {
            return SentencePaperDetails;
        }

        /**
         * Stores the given list itself, so later changes made through the caller's reference show
         * through getSentencePaperDetails.
         */
        public void setSentencePaperDetails(List<SentencePaperDetailsDialogDetailBodyBean> SentencePaperDetails) {
            this.SentencePaperDetails = SentencePaperDetails;
        }

        /**
         * Flat record of codes, scores and flags. Primitive int and long fields read 0 when their
         * key is missing or JSON null, so 0 cannot be told apart from absent; Object fields keep
         * whatever JSON shape arrives.
         */
        public static class SingleDiagnosisRecordDetailsDialogDetailBodyBean {

            private String eduSingleDiagnosisRecordCode;
            private String complexDiagnosisRecordCode;
            private String diagnosisPaperCode;
            private String studentCode;
            /**
             * Typed as Object, so under default Gson settings a JSON string arrives as String, a
             * number as Double, an object as a map and an array as a list. Check the runtime type
             * before casting; the same holds for every Object field below.
             */
            private Object diagnosisPaperName;
            private String gradeCode;
            private String subjectCode;
            private String stage;
            private String year;
            private String bookVersionCode;
            /**
             * Bound to the key markPaperStatus; the accessors getArkPaperStatus and
             * setArkPaperStatus reach this field under a different name.
             */
            private int markPaperStatus;
            private Object diagnosisScore;
            /**
             * An int, so a fractional JSON number such as 2.5 makes parsing throw, while
             * subjectivityOneScore, typed Object, would accept 2.5 as a Double.
             */
            private int impersonalityScore;
            private Object subjectivityOneScore;
            private int subjectivityTwoScore;
            private int distributionStatus;
            /**
             * A long, so values above 2147483647 fit here; the same value sent to one of the int
             * fields makes parsing throw.
             */
            private long createTime;
            private long updateTime;
            private int subjectType;
            private int targetType;
            /**
             * Typed Object, so a numeric value arrives as a Double rather than a long like
             * createTime; convert it with that in mind.
             */
            private Object examStartTime;
            private Object examEndTime;
            private int examType;
            private int candidateType;
            /**
             * Bound to the key markRound; getArkRound and setArkRound read and write it.
             */
            private int markRound;
            private Object reviewResult;
            /**
             * Held as a String, so the value is kept as text with no parsing of unit or format.
             */
            private String userTime;
            private Object invigilatorTeacherName;
            private Object teacherCode;
            private Object goodsType;
            /**
             * An int here, while UpAnswerCardBean carries its totalScore as a String.
             */
            private int totalScore;
            private Object diagnosisPaperTeacher;
            private Object studentStatus;
            private Object eduGoodsPurchaseRecordsCode;
            private Object singleReport;

            /**
             * Parses a string holding only this record; null in gives null out.
             */
            public static SingleDiagnosisRecordDetailsDialogDetailBodyBean objectFromData(String str) {

                return new Gson().fromJson(str, SingleDiagnosisRecordDetailsDialogDetailBodyBean.class);
            }

            public static List<SingleDiagnosisRecordDetailsDialogDetailBodyBean> arraySingleDiagnosisRecordDetailsDialogDetailBodyBeanFromData(String str) {

                // Same TypeToken pattern: the element type survives erasure, so entries become
                // this record class.
                Type listType = new TypeToken<ArrayList<SingleDiagnosisRecordDetailsDialogDetailBodyBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public String getEduSingleDiagnosisRecordCode() {
                return eduSingleDiagnosisRecordCode;
            }

            public void setEduSingleDiagnosisRecordCode(String eduSingleDiagnosisRecordCode) {
                this.eduSingleDiagnosisRecordCode = eduSingleDiagnosisRecordCode;
            }

            public String getComplexDiagnosisRecordCode() {
                return complexDiagnosisRecordCode;
            }

            public void setComplexDiagnosisRecordCode(String complexDiagnosisRecordCode) {
                this.complexDiagnosisRecordCode = complexDiagnosisRecordCode;
            }

            public String getDiagnosisPaperCode() {
                return diagnosisPaperCode;
            }

            public void setDiagnosisPaperCode(String diagnosisPaperCode) {
                this.diagnosisPaperCode = diagnosisPaperCode;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public void setStudentCode(String studentCode) {
                this.studentCode = studentCode;
            }

            public Object getDiagnosisPaperName() {
                return diagnosisPaperName;
            }

            public void setDiagnosisPaperName(Object diagnosisPaperName) {
                this.diagnosisPaperName = diagnosisPaperName;
            }

            public String getGradeCode() {
                return gradeCode;
            }

            public void setGradeCode(String gradeCode) {
                this.gradeCode = gradeCode;
            }

            public String getSubjectCode() {
                return subjectCode;
            }

            public void setSubjectCode(String subjectCode) {
                this.subjectCode = subjectCode;
            }

            public String getStage() {
                return stage;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getBookVersionCode() {
                return bookVersionCode;
            }

            public void setBookVersionCode(String bookVersionCode) {
                this.bookVersionCode = bookVersionCode;
            }

            /**
             * Returns markPaperStatus; Gson reads the key markPaperStatus into the field
             * regardless of this accessor name.
             */
            public int getArkPaperStatus() {
                return markPaperStatus;
            }

            public void setArkPaperStatus(int arkPaperStatus) {
                this.markPaperStatus = arkPaperStatus;
            }

            public Object getDiagnosisScore() {
                return diagnosisScore;
            }

            public void setDiagnosisScore(Object diagnosisScore) {
                this.diagnosisScore = diagnosisScore;
            }

            public int getImpersonalityScore() {
                return impersonalityScore;
            }

            public void setImpersonalityScore(int impersonalityScore) {
                this.impersonalityScore = impersonalityScore;
            }

            public Object getSubjectivityOneScore() {
                return subjectivityOneScore;
            }

            public void setSubjectivityOneScore(Object subjectivityOneScore) {
                this.subjectivityOneScore = subjectivityOneScore;
            }

            public int getSubjectivityTwoScore() {
                return subjectivityTwoScore;
            }

            public void setSubjectivityTwoScore(int subjectivityTwoScore) {
                this.subjectivityTwoScore = subjectivityTwoScore;
            }

            public int getDistributionStatus() {
                return distributionStatus;
            }

            public void setDistributionStatus(int distributionStatus) {
                this.distributionStatus = distributionStatus;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(int subjectType) {
                this.subjectType = subjectType;
            }

            public int getTargetType() {
                return targetType;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public Object getExamStartTime() {
                return examStartTime;
            }

            public void setExamStartTime(Object examStartTime) {
                this.examStartTime = examStartTime;
            }

            public Object getExamEndTime() {
                return examEndTime;
            }

            public void setExamEndTime(Object examEndTime) {
                this.examEndTime = examEndTime;
            }

            public int getExamType() {
                return examType;
            }

            public void setExamType(int examType) {
                this.examType = examType;
            }

            public int getCandidateType() {
                return candidateType;
            }

            public void setCandidateType(int candidateType) {
                this.candidateType = candidateType;
            }

            /**
             * Returns markRound, which Gson fills from the key markRound.
             */
            public int getArkRound() {
                return markRound;
            }

            public void setArkRound(int arkRound) {
                this.markRound = arkRound;
            }

            public Object getReviewResult() {
                return reviewResult;
            }

            public void setReviewResult(Object reviewResult) {
                this.reviewResult = reviewResult;
            }

            public String getUserTime() {
                return userTime;
            }

            public void setUserTime(String userTime) {
                this.userTime = userTime;
            }

            public Object getInvigilatorTeacherName() {
                return invigilatorTeacherName;
            }

            public void setInvigilatorTeacherName(Object invigilatorTeacherName) {
                this.invigilatorTeacherName = invigilatorTeacherName;
            }

            public Object getTeacherCode() {
                return teacherCode;
            }

            public void setTeacherCode(Object teacherCode) {
                this.teacherCode = teacherCode;
            }

            public Object getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(Object goodsType) {
                this.goodsType = goodsType;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public Object getDiagnosisPaperTeacher() {
                return diagnosisPaperTeacher;
            }

            public void setDiagnosisPaperTeacher(Object diagnosisPaperTeacher) {
                this.diagnosisPaperTeacher = diagnosisPaperTeacher;
            }

            public Object getStudentStatus() {
                return studentStatus;
            }

            public void setStudentStatus(Object studentStatus) {
                this.studentStatus = studentStatus;
            }

            public Object getEduGoodsPurchaseRecordsCode() {
                return eduGoodsPurchaseRecordsCode;
            }

            public void setEduGoodsPurchaseRecordsCode(Object eduGoodsPurchaseRecordsCode) {
                this.eduGoodsPurchaseRecordsCode = eduGoodsPurchaseRecordsCode;
            }

            public Object getSingleReport() {
                return singleReport;
            }

            public void setSingleReport(Object singleReport) {
                this.singleReport = singleReport;
            }
        }

        /**
         * One element of the SentencePaperDetails list. Only userAnswerDto is typed;
         * sentenceRecordDto and paperCode are Object and keep raw JSON shapes.
         */
        public static class SentencePaperDetailsDialogDetailBodyBean {

            /**
             * Null when the entry has no userAnswerDto key, so code walking down to productionJson
             * must check it.
             */
            private UserAnswerDtoDialogDetailBodyBean userAnswerDto;
            private Object sentenceRecordDto;
            private Object paperCode;

            /**
             * Parses one entry on its own; null in gives null out, and malformed JSON throws.
             */
            public static SentencePaperDetailsDialogDetailBodyBean objectFromData(String str) {

                return new Gson().fromJson(str, SentencePaperDetailsDialogDetailBodyBean.class);
            }

            public static List<SentencePaperDetailsDialogDetailBodyBean> arraySentencePaperDetailsDialogDetailBodyBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<SentencePaperDetailsDialogDetailBodyBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public UserAnswerDtoDialogDetailBodyBean getUserAnswerDto() {
                return userAnswerDto;
            }

            public void setUserAnswerDto(UserAnswerDtoDialogDetailBodyBean userAnswerDto) {
                this.userAnswerDto = userAnswerDto;
            }

            public Object getSentenceRecordDto() {
                return sentenceRecordDto;
            }

            public void setSentenceRecordDto(Object sentenceRecordDto) {
                this.sentenceRecordDto = sentenceRecordDto;
            }

            public Object getPaperCode() {
                return paperCode;
            }

            public void setPaperCode(Object paperCode) {
                this.paperCode = paperCode;
            }

            /**
             * One recorded answer. Code fields are Strings, and the flags isComplexQuestion, isImg
             * and isRight are ints that read 0 both when sent as 0 and when absent.
             */
            public static class UserAnswerDtoDialogDetailBodyBean {

                private String subjectCode;
                private Object bookVersion;
                /**
                 * Typed Object here, though the record class keeps gradeCode as a String, so a
                 * numeric gradeCode arrives as a Double here but as text there.
                 */
                private Object gradeCode;
                private String code;
                private String studentCode;
                private String diagnosisQuestionCode;
                private String singleDiagnosisRecordCode;
                private Object questionTitle;
                private String answerResult;
                private String questionType;
                private String questionSn;
                private String rightResult;
                private int isComplexQuestion;
                private Object complexQuestionCode;
                /**
                 * An int, so a fractional score in the payload makes parsing of the whole answer
                 * throw.
                 */
                private int questionScore;
                private int isImg;
                private String itemContent;
                private int isRight;
                /**
                 * Wildcard element type, so Gson fills it with untyped values: objects become maps
                 * rather than beans, and numbers become Double. Convert them before use.
                 */
                private List<?> componentQuestions;
                /**
                 * Typed list, so each element becomes a ProductionJsonDialogDetailBodyBean; it
                 * stays null when the key is absent.
                 */
                private List<ProductionJsonDialogDetailBodyBean> productionJson;

                public static UserAnswerDtoDialogDetailBodyBean objectFromData(String str) {

                    return new Gson().fromJson(str, UserAnswerDtoDialogDetailBodyBean.class);
                }

                public static List<UserAnswerDtoDialogDetailBodyBean> arrayUserAnswerDtoDialogDetailBodyBeanFromData(String str) {

                    // The TypeToken keeps the element type, so each entry becomes an answer object
                    // rather than a map.
                    Type listType = new TypeToken<ArrayList<UserAnswerDtoDialogDetailBodyBean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public String getSubjectCode() {
                    return subjectCode;
                }

                public void setSubjectCode(String subjectCode) {
                    this.subjectCode = subjectCode;
                }

                public Object getBookVersion() {
                    return bookVersion;
                }

                public void setBookVersion(Object bookVersion) {
                    this.bookVersion = bookVersion;
                }

                public Object getGradeCode() {
                    return gradeCode;
                }

                public void setGradeCode(Object gradeCode) {
                    this.gradeCode = gradeCode;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getStudentCode() {
                    return studentCode;
                }

                public void setStudentCode(String studentCode) {
                    this.studentCode = studentCode;
                }

                public String getDiagnosisQuestionCode() {
                    return diagnosisQuestionCode;
                }

                public void setDiagnosisQuestionCode(String diagnosisQuestionCode) {
                    this.diagnosisQuestionCode = diagnosisQuestionCode;
                }

                public String getSingleDiagnosisRecordCode() {
                    return singleDiagnosisRecordCode;
                }

                public void setSingleDiagnosisRecordCode(String singleDiagnosisRecordCode) {
                    this.singleDiagnosisRecordCode = singleDiagnosisRecordCode;
                }

                public Object getQuestionTitle() {
                    return questionTitle;
                }

                public void setQuestionTitle(Object questionTitle) {
                    this.questionTitle = questionTitle;
                }

                public String getAnswerResult() {
                    return answerResult;
                }

                public void setAnswerResult(String answerResult) {
                    this.answerResult = answerResult;
                }

                public String getQuestionType() {
                    return questionType;
                }

                public void setQuestionType(String questionType) {
                    this.questionType = questionType;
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

                public int getIsComplexQuestion() {
                    return isComplexQuestion;
                }

                public void setIsComplexQuestion(int isComplexQuestion) {
                    this.isComplexQuestion = isComplexQuestion;
                }

                public Object getComplexQuestionCode() {
                    return complexQuestionCode;
                }

                public void setComplexQuestionCode(Object complexQuestionCode) {
                    this.complexQuestionCode = complexQuestionCode;
                }

                public int getQuestionScore() {
                    return questionScore;
                }

                public void setQuestionScore(int questionScore) {
                    this.questionScore = questionScore;
                }

                public int getIsImg() {
                    return isImg;
                }

                public void setIsImg(int isImg) {
                    this.isImg = isImg;
                }

                public String getItemContent() {
                    return itemContent;
                }

                public void setItemContent(String itemContent) {
                    this.itemContent = itemContent;
                }

                public int getIsRight() {
                    return isRight;
                }

                public void setIsRight(int isRight) {
                    this.isRight = isRight;
                }

                public List<?> getComponentQuestions() {
                    return componentQuestions;
                }

                public void setComponentQuestions(List<?> componentQuestions) {
                    this.componentQuestions = componentQuestions;
                }

                /**
                 * Returns the stored list itself, so changes made to it affect this answer.
                 */
                public List<ProductionJsonDialogDetailBodyBean> getProductionJson() {
                    return productionJson;
                }

                public void setProductionJson(List<ProductionJsonDialogDetailBodyBean> productionJson) {
                    this.productionJson = productionJson;
                }

                /**
                 * Leaf of the tree, with four String fields and no nested types; each field is
                 * null when its key is absent.
                 */
                public static class ProductionJsonDialogDetailBodyBean {

                    private String productionName;
                    private String productionCode;
                    private String knowledgeName;
                    private String knowledgeCode;

                    public static ProductionJsonDialogDetailBodyBean objectFromData(String str) {

                        return new Gson().fromJson(str, ProductionJsonDialogDetailBodyBean.class);
                    }

                    /**
                     * Parses a bare JSON array of these pairs, with the same TypeToken pattern and
                     * null behavior as the other array factories.
                     */
                    public static List<ProductionJsonDialogDetailBodyBean> arrayProductionJsonDialogDetailBodyBeanFromData(String str) {

                        Type listType = new TypeToken<ArrayList<ProductionJsonDialogDetailBodyBean>>() {
                        }.getType();

                        return new Gson().fromJson(str, listType);
                    }

                    public String getProductionName() {
                        return productionName;
                    }

                    public void setProductionName(String productionName) {
                        this.productionName = productionName;
                    }

                    public String getProductionCode() {
                        return productionCode;
                    }

                    public void setProductionCode(String productionCode) {
                        this.productionCode = productionCode;
                    }

                    public String getKnowledgeName() {
                        return knowledgeName;
                    }

                    public void setKnowledgeName(String knowledgeName) {
                        this.knowledgeName = knowledgeName;
                    }

                    public String getKnowledgeCode() {
                        return knowledgeCode;
                    }

                    public void setKnowledgeCode(String knowledgeCode) {
                        this.knowledgeCode = knowledgeCode;
                    }
                }
            }
        }
    }
}
