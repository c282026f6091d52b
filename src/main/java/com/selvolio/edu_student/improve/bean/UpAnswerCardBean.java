/*
 * Carries the data uploaded for one answer card: student and course identity, paper and diagnosis
 * record codes, timing and status values, and the list of answered questions. Every scalar is held
 * as a String, including totalScore, useTime and isFinish, so no parsing or range check happens
 * here and callers set each value as text. Accessors read and write fields directly with no
 * defaults, so any field that is never set stays null.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * 上传答题卡的数据类
 */
public class UpAnswerCardBean {
    /**
     * 总分
     */
    private String totalScore;

    /**
     * Returns totalScore exactly as set, or null when it was never set; nothing converts it to a
     * number.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * studySection, year and bookVersionCode are not linked by any conversion or check; each is
     * stored as given.
     */
    private String studySection;
    private String year;//教材年份
    private String bookVersionCode;//教材版本

    /**
     * useTime and examinationDuation are text, so any unit or format is up to whoever sets them;
     * nothing here checks or converts them.
     */
    private String useTime; //当前作业使用时间
    /**
     * isFinish and needMark hold flags as Strings, not booleans, so any text the caller passes is
     * kept as it stands.
     */
    private String isFinish; //作业是否完成
    private String courseCode; // 课程code
    private String courseName; // 课程名称
    private String studentName; // 学生名称
    private String burlCode; //导学案code
    private String burlName; //导学案名
    private String taskRecordCode; //任务记录code
    private String needMark; //是否需要打分
    private String subjectCode; // 科目code
    private String token; // 学生token
    private String studentCode; // 学生code
    private String paperCode; // 试卷code
    /**
     * paperUseType, subjectType, targetType and studentType are kept as plain text rather than
     * enums, so any string is accepted.
     */
    private String paperUseType; //试卷类型参数
    private String complexPaperCode; //综合试卷code
    private String complexDiagnosisRecordCode; //综合试卷记录code
    private String examinationDuation; //考试时长
    private String subjectType; // 科目区分
    private String targetType; // 对象类型
    private String studentType; // 学生考试区分
    /**
     * bookVersion sits alongside bookVersionCode as a separate field; setting one leaves the other
     * unchanged.
     */
    private String bookVersion;
    private String gradeCode;
    /**
     * List of answered questions; null until setAnswerSheetQuestionDtos is called, so reading code
     * must check it.
     */
    private List<AnswerSheetQuestionDto> answerSheetQuestionDtos;

    public String getStudySection() {
        return studySection;
    }

    public void setStudySection(String studySection) {
        this.studySection = studySection;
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

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getBurlCode() {
        return burlCode;
    }

    public void setBurlCode(String burlCode) {
        this.burlCode = burlCode;
    }

    public String getBurlName() {
        return burlName;
    }

    public void setBurlName(String burlName) {
        this.burlName = burlName;
    }

    public String getTaskRecordCode() {
        return taskRecordCode;
    }

    public void setTaskRecordCode(String taskRecordCode) {
        this.taskRecordCode = taskRecordCode;
    }

    public String getNeedMark() {
        return needMark;
    }

    public void setNeedMark(String needMark) {
        this.needMark = needMark;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getPaperUseType() {
        return paperUseType;
    }

    public void setPaperUseType(String paperUseType) {
        this.paperUseType = paperUseType;
    }

    public String getComplexPaperCode() {
        return complexPaperCode;
    }

    public void setComplexPaperCode(String complexPaperCode) {
        this.complexPaperCode = complexPaperCode;
    }

    public String getComplexDiagnosisRecordCode() {
        return complexDiagnosisRecordCode;
    }

    public void setComplexDiagnosisRecordCode(String complexDiagnosisRecordCode) {
        this.complexDiagnosisRecordCode = complexDiagnosisRecordCode;
    }

    /**
     * The accessor pair keeps the field's spelling examinationDuation, so code calling these names
     * must match it exactly.
     */
    public String getExaminationDuation() {
        return examinationDuation;
    }

    public void setExaminationDuation(String examinationDuation) {
        this.examinationDuation = examinationDuation;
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

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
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
    /**
     * Returns the stored list itself, not a copy, so changes to it alter this bean.
     */
    public List<AnswerSheetQuestionDto> getAnswerSheetQuestionDtos() {
        return answerSheetQuestionDtos;
    }

    /**
     * Keeps the caller's list reference, so later changes through that reference show up here;
     * passing null clears it.
     */
    public void setAnswerSheetQuestionDtos(List<AnswerSheetQuestionDto> answerSheetQuestionDtos) {
        this.answerSheetQuestionDtos = answerSheetQuestionDtos;
    }

}
