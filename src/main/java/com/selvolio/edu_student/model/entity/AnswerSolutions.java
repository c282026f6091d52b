/*
 * One asked question as listed: subject and grade as both name and code, student info, and
 * answered and online flags, all held as strings.
 */
package com.selvolio.edu_student.model.entity;

public class AnswerSolutions {

    public String id;
    public String imgUrl;
    public String solDescription;
    public String solSubject;
    public String solSubjectCode;
    public String solGrades;
    public String solGradesCode;
    public String stuPic;
    public String stuName;
    public String stuPhone;
    public String createTime;
    public String bookTypeCode;
    public String bookTypeName;
    public String isAnswer;
    public String name;
    public String isOnline;
}
