/*
 * Models a response envelope in which a code, an HTTP code, a message and a request id sit beside
 * a result that nests a student answer record and a teacher answer record. Callers go through
 * getResult() to DetailResult, then to StudentDetailResult or TeacherDetailResult, and must check
 * each level for null because no constructor fills them. Every leaf value is a String and every
 * field is public, so accessors and direct field access read and write the same state. The nested
 * classes are static, so each one can be created without an outer instance.
 */
package com.selvolio.edu_student.improve.bean;

public class QuestionDetailBodyBean {

    public String code;
    /**
     * httpCode is kept as a String, so compare it with equals. Using == on Strings compares
     * references, not content.
     */
    public String httpCode;
    public String message;
    public String requestId;
    /**
     * This stays null until it is set, and getResult() creates nothing lazily. A chain such as
     * getResult().getStudentAnswerRecordDetail() therefore throws NullPointerException when no
     * result was stored.
     */
    public DetailResult result;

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

    public DetailResult getResult() {
        return result;
    }

    public void setResult(DetailResult result) {
        this.result = result;
    }

    /**
     * Holds one student record reference and one teacher record reference, either of which may be
     * null on its own. This class does not check that the two refer to each other.
     */
    public  static class DetailResult {

        public StudentDetailResult studentAnswerRecordDetail;
        public TeacherDetailResult teacherAnswerRecordDetail;

        public TeacherDetailResult getTeacherAnswerRecordDetail() {
            return teacherAnswerRecordDetail;
        }

        public void setTeacherAnswerRecordDetail(TeacherDetailResult teacherAnswerRecordDetail) {
            this.teacherAnswerRecordDetail = teacherAnswerRecordDetail;
        }

        public StudentDetailResult getStudentAnswerRecordDetail() {
            return studentAnswerRecordDetail;
        }

        public void setStudentAnswerRecordDetail(StudentDetailResult studentAnswerRecordDetail) {
            this.studentAnswerRecordDetail = studentAnswerRecordDetail;
        }
    }

    //老师回复结果
    public static class TeacherDetailResult {

        /**
         * Fields are filled one at a time through setters or direct assignment. No constructor or
         * check ties them together, so any subset of them may be null.
         */
        public String answerDescribe;
        public String answerImgUrl;
        public String answerName;
        /**
         * The duration and start time are Strings, so any arithmetic needs parsing first. The
         * getter/setter pair keeps the spelling audioDuation, and that is the bean property name
         * derived from it.
         */
        public String audioDuation;
        public String audioStartTime;
        public String audioUrl;
        public String classCode;
        public String coreCode;
        public String createTime;
        public String eduTeacherAnswerRecordCode;
        /**
         * knowledges is one String, not a list, and nothing here splits it.
         */
        public String knowledges;
        /**
         * When matching this value against StudentDetailResult.eduStudentAnswerRecordCode, compare
         * with equals. Nothing in these classes enforces that the two match.
         */
        public String studentAnswerRecordCode;
        public String teacherCode;
        public String teacherFeedBackDescribe;
        /**
         * The feedback type is held as text, so values are matched as Strings. No constant set
         * restricts what the setter accepts.
         */
        public String teacherFeedBackType;

        public String getAnswerDescribe() {
            return answerDescribe;
        }

        public void setAnswerDescribe(String answerDescribe) {
            this.answerDescribe = answerDescribe;
        }

        public String getAnswerImgUrl() {
            return answerImgUrl;
        }

        public void setAnswerImgUrl(String answerImgUrl) {
            this.answerImgUrl = answerImgUrl;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public String getAudioDuation() {
            return audioDuation;
        }

        public void setAudioDuation(String audioDuation) {
            this.audioDuation = audioDuation;
        }

        public String getAudioStartTime() {
            return audioStartTime;
        }

        public void setAudioStartTime(String audioStartTime) {
            this.audioStartTime = audioStartTime;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getCoreCode() {
            return coreCode;
        }

        public void setCoreCode(String coreCode) {
            this.coreCode = coreCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEduTeacherAnswerRecordCode() {
            return eduTeacherAnswerRecordCode;
        }

        public void setEduTeacherAnswerRecordCode(String eduTeacherAnswerRecordCode) {
            this.eduTeacherAnswerRecordCode = eduTeacherAnswerRecordCode;
        }

        public String getKnowledges() {
            return knowledges;
        }

        public void setKnowledges(String knowledges) {
            this.knowledges = knowledges;
        }

        public String getStudentAnswerRecordCode() {
            return studentAnswerRecordCode;
        }

        public void setStudentAnswerRecordCode(String studentAnswerRecordCode) {
            this.studentAnswerRecordCode = studentAnswerRecordCode;
        }

        public String getTeacherCode() {
            return teacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
        }

        public String getTeacherFeedBackDescribe() {
            return teacherFeedBackDescribe;
        }

        public void setTeacherFeedBackDescribe(String teacherFeedBackDescribe) {
            this.teacherFeedBackDescribe = teacherFeedBackDescribe;
        }

        public String getTeacherFeedBackType() {
            return teacherFeedBackType;
        }

        public void setTeacherFeedBackType(String teacherFeedBackType) {
            this.teacherFeedBackType = teacherFeedBackType;
        }
    }

    /**
     * The student side of the detail follows the same pattern of public String fields with
     * pass-through accessors, and no field is required.
     */
    public static class StudentDetailResult {
        public String answerDescribe;
        public String answerImgUrl;
        public String answerName;
        /**
         * answerStatus is a String, so states must be compared as text with equals; the setter
         * accepts any value.
         */
        public String answerStatus;
        public String classCode;
        public String coreCode;
        /**
         * createTime is stored as text, so ordering records by it is only a string comparison
         * unless callers parse it.
         */
        public String createTime;
        public String eduStudentAnswerRecordCode;
        public String studentCode;
        public String studentName;
        public String subjectCode;
        /**
         * Here the teacher record is a plain String, unlike
         * DetailResult.teacherAnswerRecordDetail, which holds a TeacherDetailResult object. The
         * two are separate fields and are not kept in sync.
         */
        public String teacherAnswerRecord;
        public String teacherCode;
        public String teacherName;

        public String getAnswerDescribe() {
            return answerDescribe;
        }

        public void setAnswerDescribe(String answerDescribe) {
            this.answerDescribe = answerDescribe;
        }

        public String getAnswerImgUrl() {
            return answerImgUrl;
        }

        public void setAnswerImgUrl(String answerImgUrl) {
            this.answerImgUrl = answerImgUrl;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public String getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getCoreCode() {
            return coreCode;
        }

        public void setCoreCode(String coreCode) {
            this.coreCode = coreCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEduStudentAnswerRecordCode() {
            return eduStudentAnswerRecordCode;
        }

        public void setEduStudentAnswerRecordCode(String eduStudentAnswerRecordCode) {
            this.eduStudentAnswerRecordCode = eduStudentAnswerRecordCode;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getTeacherAnswerRecord() {
            return teacherAnswerRecord;
        }

        public void setTeacherAnswerRecord(String teacherAnswerRecord) {
            this.teacherAnswerRecord = teacherAnswerRecord;
        }

        public String getTeacherCode() {
            return teacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
