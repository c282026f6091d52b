/*
 * Holds one lesson's details as private String fields with accessors, and renders most of them as
 * JSON-shaped text in toString. It is Serializable, and every field is a String, so instances can
 * be written with Java object streams without further requirements.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;

/**
 * Description课程实体
 */
public class Lesson implements Serializable {

    /**
     * This is a fixed version id. Keep it unchanged so that previously serialized Lesson objects
     * still read back; changing it makes deserialization of old data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8851308933422552075L;

    /**
     * This is stored as a single String; nothing here splits or parses it into separate start and
     * end parts.
     */
    private String startEndTime;//课程起止时间
    private String eduLessonCode;//课编号
    private String eduDayCode;//日期编号
    private String lessonType;//课类型
    private String subjectCode;//科目编号
    private String subjectName;//科目名称
    private String courseType;//课程类型
    private String centerCode;//教育中心编号
    private String mainTeacherCode;//主讲老师编号
    private String auditTeacherCode;//审课老师编号
    private String curriculumCode;//课表编号

    public String getStartEndTime() {
        return startEndTime;
    }

    public void setStartEndTime(String startEndTime) {
        this.startEndTime = startEndTime;
    }

    public String getEduLessonCode() {
        return eduLessonCode;
    }

    public void setEduLessonCode(String eduLessonCode) {
        this.eduLessonCode = eduLessonCode;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getMainTeacherCode() {
        return mainTeacherCode;
    }

    public void setMainTeacherCode(String mainTeacherCode) {
        this.mainTeacherCode = mainTeacherCode;
    }

    public String getAuditTeacherCode() {
        return auditTeacherCode;
    }

    public void setAuditTeacherCode(String auditTeacherCode) {
        this.auditTeacherCode = auditTeacherCode;
    }

    public String getCurriculumCode() {
        return curriculumCode;
    }

    public void setCurriculumCode(String curriculumCode) {
        this.curriculumCode = curriculumCode;
    }

    public String getEduDayCode() {
        return eduDayCode;
    }

    public void setEduDayCode(String eduDayCode) {
        this.eduDayCode = eduDayCode;
    }

    /**
     * Builds a JSON-like object by string concatenation with ten keys, e.g.
     * {"eduLessonCode":"L1","eduDayCode":"null",...}. startEndTime is not part of the output. A
     * null field is written as the quoted word null rather than a JSON null. The text ends with
     * two spaces after the closing brace, so trim it before comparing or parsing.
     */
    @Override
    public String toString() {
        return "{" +
                "\"eduLessonCode\":\"" + eduLessonCode + "\"" +
                ",\"eduDayCode\":\"" + eduDayCode + "\"" +
                ",\"lessonType\":\"" + lessonType + "\"" +
                ",\"subjectCode\":\"" + subjectCode + "\"" +
                ",\"subjectName\":\"" + subjectName + "\"" +
                ",\"courseType\":\"" + courseType + "\"" +
                ",\"centerCode\":\"" + centerCode + "\"" +
                ",\"mainTeacherCode\":\"" + mainTeacherCode + "\"" +
                ",\"auditTeacherCode\":\"" + auditTeacherCode + "\"" +
                ",\"curriculumCode\":\"" + curriculumCode + "\"" +
                "}  ";
    }
}
