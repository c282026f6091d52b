/*
 * Holds the parsed body of an exam report reply as a tree of plain data holders. Every field is
 * public and also has a getter and setter, so a write made either way is seen by a read made the
 * other way. The outer object carries the reply envelope (request id, code, message, HTTP code)
 * and one ResultBean. ResultBean joins a single diagnosis summary with a list of per-question
 * entries, each pairing a question record with the student's answer and a paper code. No method
 * computes anything: every method only returns or replaces one field.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Root of the tree. Every reference field stays null until a setter or a direct assignment fills
 * it, and no method checks for null, so a caller must test result and each child before walking
 * down.
 */
public class ExamReportBodyBean {

    /**
     * The only link to the report content; when it is null, the envelope strings below are all a
     * reader has.
     */
    public ResultBean result;
    public String requestId;
    /**
     * code, message and httpCode are all text, so any check against a number has to parse the
     * string or compare it with a string constant.
     */
    public String code;
    public String message;
    /**
     * Held as a String rather than an int, so Integer.parseInt is needed to compare it with a
     * numeric status, and that call throws NumberFormatException on null or on non-digit text.
     */
    public String httpCode;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without an ExamReportBodyBean and holds no reference to
     * one. It only groups the summary record with the per-question list.
     */
    public static class ResultBean {

        /**
         * One summary object for the whole sitting, kept beside the per-question list. No field
         * links the two; they are related only by sitting in the same ResultBean.
         */
        public SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails;
        /**
         * The field name starts with an uppercase S while its getter and setter use
         * sentencePaperDetails, so anything that matches this field by its declared name must use
         * the uppercase spelling. The list may be null as well as empty.
         */
        public List<SentencePaperDetailsBean> SentencePaperDetails;//单题信息(作答详情)

        public SingleDiagnosisRecordDetailsBean getSingleDiagnosisRecordDetails() {
            return singleDiagnosisRecordDetails;
        }

        public void setSingleDiagnosisRecordDetails(SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails) {
            this.singleDiagnosisRecordDetails = singleDiagnosisRecordDetails;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this object.
         */
        public List<SentencePaperDetailsBean> getSentencePaperDetails() {
            return SentencePaperDetails;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, which is why
         * the assignment needs no this qualifier. The caller's list reference is kept as given.
         */
        public void setSentencePaperDetails(List<SentencePaperDetailsBean> sentencePaperDetails) {
            SentencePaperDetails = sentencePaperDetails;
        }

        /**
         * Pairs one question's stored record with the student's answer to it. The two parts live
         * in separate fields and either may be null on its own.
         */
        public static class SentencePaperDetailsBean {//单题信息

            public SentenceRecordDto getSentenceRecordDto() {
                return sentenceRecordDto;
            }

            public void setSentenceRecordDto(SentenceRecordDto sentenceRecordDto) {
                this.sentenceRecordDto = sentenceRecordDto;
            }

            public SentenceRecordDto sentenceRecordDto;//答题信息

            public UserAnswerDtoBean userAnswerDto;//用户答题信息

            public String paperCode;//试卷编码

            public UserAnswerDtoBean getUserAnswerDto() {
                return userAnswerDto;
            }

            public void setUserAnswerDto(UserAnswerDtoBean userAnswerDto) {
                this.userAnswerDto = userAnswerDto;
            }

            public String getPaperCode() {
                return paperCode;
            }

            public void setPaperCode(String paperCode) {
                this.paperCode = paperCode;
            }

            /**
             * One student's answer to one question, holding the answer given, the correct answer,
             * the marked outcome and the knowledge points tied to a wrong answer. It has accessors
             * for every field, unlike SentenceRecordDto.
             */
            public static class UserAnswerDtoBean {

                public String code;//用户答题表编码
                public String studentCode;//考生编码
                public String singleDiagnosisRecordCode;//单次诊断卷考生答题记录编码
                public String diagnosisQuestionCode;//诊断卷试题编码
                public String answerResult;//用户答案
                /**
                 * subjectCode, bookVersion and gradeCode also appear on SentenceRecordDto, and no
                 * code here keeps the two copies equal.
                 */
                public String subjectCode;//科目编码
                public String bookVersion;//版本编码
                public String gradeCode;//年级编码
                public String getSubjectCode() {
                    return subjectCode;
                }

                public void setSubjectCode(String subjectCode) {
                    this.subjectCode = subjectCode;
                }

                public String getBookVersion() {
                    return bookVersion;
                }

                public void setBookVersion(String bookVersion) {
                    this.bookVersion = bookVersion;
                }

                public String getGradeCode() {
                    return gradeCode;
                }

                public void setGradeCode(String gradeCode) {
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

                public String getIsComplexQuestion() {
                    return isComplexQuestion;
                }

                public void setIsComplexQuestion(String isComplexQuestion) {
                    this.isComplexQuestion = isComplexQuestion;
                }

                public String getComplexQuestionCode() {
                    return complexQuestionCode;
                }

                public void setComplexQuestionCode(String complexQuestionCode) {
                    this.complexQuestionCode = complexQuestionCode;
                }

                /**
                 * Returns a primitive float, so a score that was never set reads as 0.0, the same
                 * as a real zero.
                 */
                public float getQuestionScore() {
                    return questionScore;
                }

                public void setQuestionScore(float questionScore) {
                    this.questionScore = questionScore;
                }

                /**
                 * Returns the raw flag string. Per the field note, 1 means itemContent holds image
                 * paths and 2 means text. Any other value, including null, matches neither, so
                 * compare it with equals against the string constant rather than treating it as a
                 * boolean.
                 */
                public String getIsImg() {
                    return isImg;
                }

                public void setIsImg(String isImg) {
                    this.isImg = isImg;
                }

                public String getItemContent() {
                    return itemContent;
                }

                public void setItemContent(String itemContent) {
                    this.itemContent = itemContent;
                }

                /**
                 * Per the field note, four outcome codes exist. A check that treats only 1 as
                 * correct counts half-right (3) and not-judged (4) as not correct, so branch on
                 * each code that matters.
                 */
                public String getIsRight() {
                    return isRight;
                }

                public void setIsRight(String isRight) {
                    this.isRight = isRight;
                }

                /**
                 * Returns the stored list itself. Null and an empty list both mean that no
                 * knowledge points were supplied.
                 */
                public List<ProductionJsonBean> getProductionJson() {
                    return productionJson;
                }

                public void setProductionJson(List<ProductionJsonBean> productionJson) {
                    this.productionJson = productionJson;
                }

                /**
                 * These fields are declared after the accessors that read them. Java allows this,
                 * and each field still starts at null, or 0.0 for the float, whatever its
                 * position.
                 */
                public String questionType;//试题类型
                public String questionSn;//试题编号
                public String rightResult;//正确答案
                public String isComplexQuestion;//是否复合题
                public String complexQuestionCode;//复合题编码
                public float questionScore;//试题分数
                public String isImg;//答案是否为图片(1是,2否)
                /**
                 * Several answers can share this one string, so a reader must split it before use.
                 * When isImg is 1, each part is a path rather than answer text.
                 */
                public String itemContent;//答案内容,可以是文本形式,也可以是图像(是:http路径),多个答案使用分隔符区分
                public String isRight;//是否正确(1-对,2-错,3-半对,4-不需判断)
                public List<ProductionJsonBean> productionJson;//答错知识点


                /**
                 * Public fields only, with no accessors. ErrorProductionBean has the same four
                 * field names, but the two are distinct types, so moving a value from one to the
                 * other means copying each field.
                 */
                public static class ProductionJsonBean {

                    public String knowledgeCode;
                    public String knowledgeName;
                    public String productionCode;
                    public String productionName;

                }
            }

            /**
             * Public fields only, with no getters or setters, so every read and write goes
             * straight to the fields.
             */
            public static class SentenceRecordDto {
                public String answerRecordCode;//答题记录编码
                public String questionCode;//试题编码

                public String bookVersion;//版本编码
                public String subjectCode;//学科编码
                public String gradeCode;//年级编码
                public String teacherCode;//教师编码
                public String teacherName;//教师名称

                /**
                 * studentScore, getScore and questionScore are all primitive floats, so each reads
                 * 0.0 when never set. A score of 0.0 can therefore mean unset as well as zero.
                 */
                public float studentScore;//学生得分

                public String diagnosisRecordResultCode;//诊断卷结果表编码
                public String complexQuestionCode;//复合题编码
                /**
                 * Coded 1 for yes and 2 for no per its note. UserAnswerDtoBean keeps the same flag
                 * under the name isComplexQuestion, so code must read the right name for each
                 * type.
                 */
                public String isComplex;//是否复合题:1-是,2-否
                public String questionType;//试题类型
                public String questionStem;//试题题干
                /**
                 * A field despite its get-prefixed name: it is not a method and has no accessor,
                 * so it is reached only as a public field.
                 */
                public float getScore;//得分
                public float questionScore;//试题总分
                /**
                 * Per its note, multiple answers are joined with semicolons, so splitting on ";"
                 * gives one element per answer.
                 */
                public String sentenceResult;//答案内容(多个以分号分割)
                /**
                 * Knowledge points tied to the error on this question, in the same four-field
                 * shape as productionJson on the answer. It may be null when no list was supplied.
                 */
                public List<ErrorProductionBean> errorProduction;

                /**
                 * Public fields only. It has the same field names as ProductionJsonBean but is a
                 * separate type.
                 */
                public static class ErrorProductionBean {

                    public String knowledgeCode;
                    public String knowledgeName;
                    public String productionCode;
                    public String productionName;
                }
            }


        }

        /**
         * Summary of one diagnosis sitting. The scores are split across two types: diagnosisScore,
         * subjectivityTwoScore and impersonalityScore are Double, while subjectivityOneScore and
         * totalScore are String. Any arithmetic across them needs the strings parsed and each
         * Double checked for null.
         */
        public static class SingleDiagnosisRecordDetailsBean {

            public String examStartTime;
            /**
             * Boxed, so it can be null, and unboxing a null into a double throws
             * NullPointerException.
             */
            public Double diagnosisScore;
            /**
             * Points to a DiagnosisPaperTeacher, which can hold SingleDiagnosisRecord objects.
             * That type is a different record shape from this summary, with Integer codes and
             * Double scores.
             */
            public DiagnosisPaperTeacher diagnosisPaperTeacher;
            public String studentStatus;
            public String examEndTime;
            public String diagnosisPaperName;
            public String year;
            public Double subjectivityTwoScore;
            public String diagnosisPaperCode;
            public String stage;
            public String updateTime;
            public String examType;
            /**
             * Text, while diagnosisScore next to it is Double, so parse this before comparing the
             * two. For example, the text "100" must become 100.0 before it can be compared with a
             * diagnosisScore of 87.5.
             */
            public String totalScore;
            public String subjectivityOneScore;
            public String bookVersionCode;
            public String invigilatorTeacherName;
            public String reviewResult;
            public String markRound;
            public String singleReport;
            public String markPaperStatus;
            public String subjectCode;
            public String candidateType;
            public String eduSingleDiagnosisRecordCode;
            public String targetType;
            public String gradeCode;
            public String createTime;
            public String studentCode;
            public String userTime;
            /**
             * Per its note, this is the order code. SingleDiagnosisRecord has no field for it, nor
             * for goodsType, studentStatus, totalScore, year, stage or singleReport, so a
             * field-by-field copy into that type drops these values.
             */
            public String eduGoodsPurchaseRecordsCode;//订单code字段
            public String goodsType;
            public String subjectType;
            public String teacherCode;
            public Double impersonalityScore;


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

            /**
             * SingleDiagnosisRecord has a field of the same name and type, so this code is the
             * same on both record shapes.
             */
            public String complexDiagnosisRecordCode;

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

            public String getDiagnosisPaperName() {
                return diagnosisPaperName;
            }

            public void setDiagnosisPaperName(String diagnosisPaperName) {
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



            public String getMarkPaperStatus() {
                return markPaperStatus;
            }

            public void setMarkPaperStatus(String markPaperStatus) {
                this.markPaperStatus = markPaperStatus;
            }

            /**
             * Returns the boxed value as stored, so a caller assigning it to a double must check
             * for null first.
             */
            public Double getDiagnosisScore() {
                return diagnosisScore;
            }

            public void setDiagnosisScore(Double diagnosisScore) {
                this.diagnosisScore = diagnosisScore;
            }

            public Double getImpersonalityScore() {
                return impersonalityScore;
            }

            public void setImpersonalityScore(Double impersonalityScore) {
                this.impersonalityScore = impersonalityScore;
            }

            /**
             * String here but Double in SingleDiagnosisRecord. Moving the value between the two
             * types needs Double.parseDouble one way and a conversion to text the other; for
             * example, "12.5" becomes 12.5.
             */
            public String getSubjectivityOneScore() {
                return subjectivityOneScore;
            }

            public void setSubjectivityOneScore(String subjectivityOneScore) {
                this.subjectivityOneScore = subjectivityOneScore;
            }

            public Double getSubjectivityTwoScore() {
                return subjectivityTwoScore;
            }

            public void setSubjectivityTwoScore(Double subjectivityTwoScore) {
                this.subjectivityTwoScore = subjectivityTwoScore;
            }

            public String getDistributionStatus() {
                return distributionStatus;
            }

            public void setDistributionStatus(String distributionStatus) {
                this.distributionStatus = distributionStatus;
            }

            /**
             * String here, while SingleDiagnosisRecord keeps distributionStatus as an Integer, so
             * compare it in its text form.
             */
            public String distributionStatus;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Start and end times are plain strings with no format enforced. Comparing them as
             * text matches time order only when both use one fixed-width format.
             */
            public void setExamStartTime(String examStartTime) {
                this.examStartTime = examStartTime;
            }

            public void setExamEndTime(String examEndTime) {
                this.examEndTime = examEndTime;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public String getTargetType() {
                return targetType;
            }

            public void setTargetType(String targetType) {
                this.targetType = targetType;
            }

            public String getExamStartTime() {
                return examStartTime;
            }

            public String getExamEndTime() {
                return examEndTime;
            }

            /**
             * String here but Integer in SingleDiagnosisRecord. The same split holds for
             * subjectType, targetType, candidateType, reviewResult, markRound, markPaperStatus and
             * distributionStatus.
             */
            public String getExamType() {
                return examType;
            }

            public void setExamType(String examType) {
                this.examType = examType;
            }

            public String getCandidateType() {
                return candidateType;
            }

            public void setCandidateType(String candidateType) {
                this.candidateType = candidateType;
            }

            public String getMarkRound() {
                return markRound;
            }

            public void setMarkRound(String markRound) {
                this.markRound = markRound;
            }

            public String getReviewResult() {
                return reviewResult;
            }

            public void setReviewResult(String reviewResult) {
                this.reviewResult = reviewResult;
            }

            /**
             * Kept as text, so any arithmetic on it needs a parse first.
             */
            public String getUserTime() {
                return userTime;
            }

            public void setUserTime(String userTime) {
                this.userTime = userTime;
            }

            public String getInvigilatorTeacherName() {
                return invigilatorTeacherName;
            }

            public void setInvigilatorTeacherName(String invigilatorTeacherName) {
                this.invigilatorTeacherName = invigilatorTeacherName;
            }

            /**
             * Returns the linked teacher entry, or null when none was set.
             */
            public DiagnosisPaperTeacher getDiagnosisPaperTeacher() {
                return diagnosisPaperTeacher;
            }

            public void setDiagnosisPaperTeacher(DiagnosisPaperTeacher diagnosisPaperTeacher) {
                this.diagnosisPaperTeacher = diagnosisPaperTeacher;
            }

            public String getTeacherCode() {
                return teacherCode;
            }

            public void setTeacherCode(String teacherCode) {
                this.teacherCode = teacherCode;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getStudentStatus() {
                return studentStatus;
            }

            public void setStudentStatus(String studentStatus) {
                this.studentStatus = studentStatus;
            }

            public String getEduGoodsPurchaseRecordsCode() {
                return eduGoodsPurchaseRecordsCode;
            }

            public void setEduGoodsPurchaseRecordsCode(String eduGoodsPurchaseRecordsCode) {
                this.eduGoodsPurchaseRecordsCode = eduGoodsPurchaseRecordsCode;
            }

            public String getSingleReport() {
                return singleReport;
            }

            public void setSingleReport(String singleReport) {
                this.singleReport = singleReport;
            }
        }

        /**
         * Static sibling of the two record types. It holds a teacher's link to diagnosis papers as
         * both single codes and lists of codes, plus one SingleDiagnosisRecord and a list of them.
         * Because SingleDiagnosisRecord points back to a DiagnosisPaperTeacher, the two can refer
         * to each other, so any recursive walk over both links needs a visited check to end.
         */
        public static class DiagnosisPaperTeacher {

            public String teacherCode;
            public String diagnosisRecordResultCode;
            public String eduSingleDiagnosisRecordCode;
            public String eduDiagnosisPaperTeacherCode;
            /**
             * teacherSource, paperStatus and markRounds are boxed Integers. Each may be null, and
             * == between two of them compares identity rather than value, so use equals.
             */
            public Integer teacherSource;
            public String diagnosisPaperCode;
            public Integer paperStatus;
            /**
             * Named markRounds here but markRound on both record types, so code copying between
             * them must map the name by hand.
             */
            public Integer markRounds;
            public String updateTime;
            public String createTime;
            /**
             * The code lists sit beside the single teacherCode and diagnosisPaperCode. Nothing
             * here keeps a single code and its list in step, so a reader must choose which one it
             * uses.
             */
            public List<String> diagnosisPaperCodeList;
            public List<String> teacherCodeList;
            /**
             * A list of records and a single record are both held, and setting one leaves the
             * other as it was.
             */
            public List<SingleDiagnosisRecord> singleDiagnosisRecords;
            public SingleDiagnosisRecord singleDiagnosisRecord;

            public String getEduDiagnosisPaperTeacherCode() {
                return eduDiagnosisPaperTeacherCode;
            }

            public void setEduDiagnosisPaperTeacherCode(String eduDiagnosisPaperTeacherCode) {
                this.eduDiagnosisPaperTeacherCode = eduDiagnosisPaperTeacherCode;
            }

            public String getDiagnosisRecordResultCode() {
                return diagnosisRecordResultCode;
            }

            public void setDiagnosisRecordResultCode(String diagnosisRecordResultCode) {
                this.diagnosisRecordResultCode = diagnosisRecordResultCode;
            }

            public String getDiagnosisPaperCode() {
                return diagnosisPaperCode;
            }

            public void setDiagnosisPaperCode(String diagnosisPaperCode) {
                this.diagnosisPaperCode = diagnosisPaperCode;
            }

            public String getTeacherCode() {
                return teacherCode;
            }

            public void setTeacherCode(String teacherCode) {
                this.teacherCode = teacherCode;
            }

            public Integer getMarkRounds() {
                return markRounds;
            }

            public void setMarkRounds(Integer markRounds) {
                this.markRounds = markRounds;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Integer getTeacherSource() {
                return teacherSource;
            }

            public void setTeacherSource(Integer teacherSource) {
                this.teacherSource = teacherSource;
            }

            /**
             * Returns the stored list itself, so changes made through the result show up in this
             * object.
             */
            public List<String> getDiagnosisPaperCodeList() {
                return diagnosisPaperCodeList;
            }

            public void setDiagnosisPaperCodeList(List<String> diagnosisPaperCodeList) {
                this.diagnosisPaperCodeList = diagnosisPaperCodeList;
            }

            public List<String> getTeacherCodeList() {
                return teacherCodeList;
            }

            public void setTeacherCodeList(List<String> teacherCodeList) {
                this.teacherCodeList = teacherCodeList;
            }

            public Integer getPaperStatus() {
                return paperStatus;
            }

            public void setPaperStatus(Integer paperStatus) {
                this.paperStatus = paperStatus;
            }

            public String getEduSingleDiagnosisRecordCode() {
                return eduSingleDiagnosisRecordCode;
            }

            public void setEduSingleDiagnosisRecordCode(String eduSingleDiagnosisRecordCode) {
                this.eduSingleDiagnosisRecordCode = eduSingleDiagnosisRecordCode;
            }

            public SingleDiagnosisRecord getSingleDiagnosisRecord() {
                return singleDiagnosisRecord;
            }

            public void setSingleDiagnosisRecord(SingleDiagnosisRecord singleDiagnosisRecord) {
                this.singleDiagnosisRecord = singleDiagnosisRecord;
            }

            public List<SingleDiagnosisRecord> getSingleDiagnosisRecords() {
                return singleDiagnosisRecords;
            }

            public void setSingleDiagnosisRecords(List<SingleDiagnosisRecord> singleDiagnosisRecords) {
                this.singleDiagnosisRecords = singleDiagnosisRecords;
            }
        }

        /**
         * Record shape whose type codes are Integer and whose four score fields are Double, unlike
         * the string-heavy summary type. Values copied from SingleDiagnosisRecordDetailsBean need
         * parsing for each of those fields.
         */
        public static class SingleDiagnosisRecord {

            public String examStartTime;
            public Double diagnosisScore;
            public String examEndTime;
            public String diagnosisPaperName;
            public Double subjectivityTwoScore;
            public String diagnosisPaperCode;
            public String updateTime;
            public Integer examType;
            public Integer subjectType;
            public Integer targetType;
            public Double impersonalityScore;
            public String teacherCode;
            /**
             * Double here, unlike the String field of the same name on the summary type, so
             * impersonalityScore, subjectivityOneScore and subjectivityTwoScore share one numeric
             * type. With values 40.0, 30.5 and null, unboxing the null one throws, so check each
             * before adding.
             */
            public Double subjectivityOneScore;
            public String bookVersionCode;
            public String invigilatorTeacherName;
            public Integer reviewResult;
            public Integer markRound;
            public Integer markPaperStatus;
            public String subjectCode;
            public Integer candidateType;
            public String eduSingleDiagnosisRecordCode;
            public String complexDiagnosisRecordCode;
            /**
             * Integer here and String on the summary type. Converting text with Integer.parseInt
             * throws NumberFormatException for null or non-digit text.
             */
            public Integer distributionStatus;
            public String gradeCode;
            public String createTime;
            public String studentCode;
            public String userTime;
            /**
             * Back-link to the teacher entry. That entry can hold this record again, so the object
             * graph may loop.
             */
            public DiagnosisPaperTeacher diagnosisPaperTeacher;
            public Double getImpersonalityScore() {
                return impersonalityScore;
            }

            public void setImpersonalityScore(Double impersonalityScore) {
                this.impersonalityScore = impersonalityScore;
            }

            public String getTeacherCode() {
                return teacherCode;
            }

            public void setTeacherCode(String teacherCode) {
                this.teacherCode = teacherCode;
            }


            public Integer getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(Integer subjectType) {
                this.subjectType = subjectType;
            }

            public Integer getTargetType() {
                return targetType;
            }

            public void setTargetType(Integer targetType) {
                this.targetType = targetType;
            }

            public String getExamStartTime() {
                return examStartTime;
            }

            public void setExamStartTime(String examStartTime) {
                this.examStartTime = examStartTime;
            }

            public Double getDiagnosisScore() {
                return diagnosisScore;
            }

            public void setDiagnosisScore(Double diagnosisScore) {
                this.diagnosisScore = diagnosisScore;
            }

            public String getExamEndTime() {
                return examEndTime;
            }

            public void setExamEndTime(String examEndTime) {
                this.examEndTime = examEndTime;
            }

            public String getDiagnosisPaperName() {
                return diagnosisPaperName;
            }

            public void setDiagnosisPaperName(String diagnosisPaperName) {
                this.diagnosisPaperName = diagnosisPaperName;
            }

            public Double getSubjectivityTwoScore() {
                return subjectivityTwoScore;
            }

            public void setSubjectivityTwoScore(Double subjectivityTwoScore) {
                this.subjectivityTwoScore = subjectivityTwoScore;
            }

            public String getDiagnosisPaperCode() {
                return diagnosisPaperCode;
            }

            public void setDiagnosisPaperCode(String diagnosisPaperCode) {
                this.diagnosisPaperCode = diagnosisPaperCode;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns a boxed Integer that may be null; unboxing it or using it in a switch while
             * null throws NullPointerException.
             */
            public Integer getExamType() {
                return examType;
            }

            public void setExamType(Integer examType) {
                this.examType = examType;
            }

            public Double getSubjectivityOneScore() {
                return subjectivityOneScore;
            }

            public void setSubjectivityOneScore(Double subjectivityOneScore) {
                this.subjectivityOneScore = subjectivityOneScore;
            }

            public String getBookVersionCode() {
                return bookVersionCode;
            }

            public void setBookVersionCode(String bookVersionCode) {
                this.bookVersionCode = bookVersionCode;
            }

            public String getInvigilatorTeacherName() {
                return invigilatorTeacherName;
            }

            public void setInvigilatorTeacherName(String invigilatorTeacherName) {
                this.invigilatorTeacherName = invigilatorTeacherName;
            }

            public Integer getReviewResult() {
                return reviewResult;
            }

            public void setReviewResult(Integer reviewResult) {
                this.reviewResult = reviewResult;
            }

            public Integer getMarkRound() {
                return markRound;
            }

            public void setMarkRound(Integer markRound) {
                this.markRound = markRound;
            }

            public Integer getMarkPaperStatus() {
                return markPaperStatus;
            }

            public void setMarkPaperStatus(Integer markPaperStatus) {
                this.markPaperStatus = markPaperStatus;
            }

            public String getSubjectCode() {
                return subjectCode;
            }

            public void setSubjectCode(String subjectCode) {
                this.subjectCode = subjectCode;
            }

            public Integer getCandidateType() {
                return candidateType;
            }

            public void setCandidateType(Integer candidateType) {
                this.candidateType = candidateType;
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

            public Integer getDistributionStatus() {
                return distributionStatus;
            }

            public void setDistributionStatus(Integer distributionStatus) {
                this.distributionStatus = distributionStatus;
            }

            public String getGradeCode() {
                return gradeCode;
            }

            public void setGradeCode(String gradeCode) {
                this.gradeCode = gradeCode;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public void setStudentCode(String studentCode) {
                this.studentCode = studentCode;
            }

            public String getUserTime() {
                return userTime;
            }

            public void setUserTime(String userTime) {
                this.userTime = userTime;
            }

            public DiagnosisPaperTeacher getDiagnosisPaperTeacher() {
                return diagnosisPaperTeacher;
            }

            public void setDiagnosisPaperTeacher(DiagnosisPaperTeacher diagnosisPaperTeacher) {
                this.diagnosisPaperTeacher = diagnosisPaperTeacher;
            }
        }
    }
}
