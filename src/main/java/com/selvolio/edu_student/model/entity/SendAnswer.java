/*
 * Mutable holder for a question request. Subject, grade and book each travel as a display name
 * plus a code, alongside the asker's id, the teacher's name and id, the question text and a list
 * of pictures. It has only setters, and nothing here reads the values back.
 */
package com.selvolio.edu_student.model.entity;

import java.util.ArrayList;

/**
 * Params of the "Ask" command: the question, its subject/grade/book, the teacher asked and the pictures.
 */
public class SendAnswer {

    private String solSubject;
    private String solSubjectCode;
    private String solGrades;
    private String solGradesCode;
    private String teaName;
    private String bookTypeName;
    private String bookTypeCode;
    private String solDescription;
    /**
     * openId and teaOpenId are separate ids, and teaOpenId is paired with teaName; setting one
     * never fills the other.
     */
    private String openId;
    private String teaOpenId;
    private ArrayList<PictureList> pictureList;

    public void setSolSubject(String solSubject) {
        this.solSubject = solSubject;
    }

    public void setSolSubjectCode(String solSubjectCode) {
        this.solSubjectCode = solSubjectCode;
    }

    public void setSolGrades(String solGrades) {
        this.solGrades = solGrades;
    }

    public void setSolGradesCode(String solGradesCode) {
        this.solGradesCode = solGradesCode;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

    public void setBookTypeCode(String bookTypeCode) {
        this.bookTypeCode = bookTypeCode;
    }

    public void setSolDescription(String solDescription) {
        this.solDescription = solDescription;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTeaOpenId(String teaOpenId) {
        this.teaOpenId = teaOpenId;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here; null is accepted as is.
     */
    public void setPictureList(ArrayList<PictureList> pictureList) {
        this.pictureList = pictureList;
    }
}
