/*
 * Holds one homework entry in private fields that are reached only through getters and setters,
 * which store and return values unchanged. Two of the values are primitive ints and the rest are
 * Strings.
 */
package com.selvolio.edu_student.improve.bean;

public class HomeWorkModel {

    private String homeWorkName;
    private String homeWorkCode;
    private String subjectCode;
    /**
     * As an int, this reads 0 when it was never set, so a real 0 cannot be told apart from a
     * missing value. Lesson keeps its lessonType as a String instead.
     */
    private int lessonType;
    private String paperCode;
    private String videoLessonCode;

    /**
     * Like lessonType, this defaults to 0 if nothing sets it, and the setter enforces no range.
     */
    private int homeWorkStatus;

    public String getHomeWorkName() {
        return homeWorkName;
    }

    public void setHomeWorkName(String homeWorkName) {
        this.homeWorkName = homeWorkName;
    }

    public String getHomeWorkCode() {
        return homeWorkCode;
    }

    public void setHomeWorkCode(String homeWorkCode) {
        this.homeWorkCode = homeWorkCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getVideoLessonCode() {
        return videoLessonCode;
    }

    public void setVideoLessonCode(String videoLessonCode) {
        this.videoLessonCode = videoLessonCode;
    }

    public int getHomeWorkStatus() {
        return homeWorkStatus;
    }

    public void setHomeWorkStatus(int homeWorkStatus) {
        this.homeWorkStatus = homeWorkStatus;
    }
}
