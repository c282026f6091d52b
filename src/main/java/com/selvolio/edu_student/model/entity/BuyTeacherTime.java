/*
 * Serializable record of answer time bought from a teacher: store and teacher display data, grade
 * and subject names with codes, remaining days and time, online state and queue size. Fields are
 * public and also exposed by getter/setter pairs; both routes touch the same field, so a direct
 * write is seen by the getter at once. No setter checks or converts its argument.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the serial id is computed from the class shape and changes
 * when fields or methods change.
 */
public class BuyTeacherTime implements Serializable {

    public String img;
    public String teachPic;
    public String storePic;
    public String name;
    public String stage;
    public String gradeName;
    public String subjectName;
    public String reputablyRate;
    public String storeName;
    public String goodRange;
    public String bookTypeName;
    public String provinceName;
    /**
     * Remaining days, due time and remaining time are separate strings; nothing here keeps them
     * consistent with each other.
     */
    public String remainDay;
    public String dueTime;
    public String remainTime;
    public String teaOpenId;
    public String stuOpenId;
    /**
     * Kept as a String, whereas AnswerTime in BuyAnswerTimeBean holds storeScore as an int, so
     * copying between them needs a parse or format step.
     */
    public String storeScore;
    public String subjectCode;
    public String gradeCode;
    public String bookTypeCode;
    /**
     * Online state as raw text; nothing here maps it to a boolean.
     */
    public String isOnline;
    /**
     * Stored as text, so a numeric comparison needs a parse first.
     */
    public String waitNumber;

    /**
     * The accessors below simply return or assign the matching public field, with no null or
     * format handling.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTeachPic() {
        return teachPic;
    }

    public void setTeachPic(String teachPic) {
        this.teachPic = teachPic;
    }

    public String getStorePic() {
        return storePic;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getReputablyRate() {
        return reputablyRate;
    }

    public void setReputablyRate(String reputablyRate) {
        this.reputablyRate = reputablyRate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodRange() {
        return goodRange;
    }

    public void setGoodRange(String goodRange) {
        this.goodRange = goodRange;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getTeaOpenId() {
        return teaOpenId;
    }

    public void setTeaOpenId(String teaOpenId) {
        this.teaOpenId = teaOpenId;
    }

    public String getStuOpenId() {
        return stuOpenId;
    }

    public void setStuOpenId(String stuOpenId) {
        this.stuOpenId = stuOpenId;
    }

    /**
     * Returns the score text as stored; no conversion to a number happens here.
     */
    public String getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(String storeScore) {
        this.storeScore = storeScore;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getBookTypeCode() {
        return bookTypeCode;
    }

    public void setBookTypeCode(String bookTypeCode) {
        this.bookTypeCode = bookTypeCode;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getWaitNumber() {
        return waitNumber;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setWaitNumber(String waitNumber) {
        this.waitNumber = waitNumber;
    }
}
