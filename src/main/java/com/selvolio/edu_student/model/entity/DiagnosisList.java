/*
 * Holds one row of a diagnosis paper list, all as Strings; count and price must be parsed before
 * any arithmetic, and every unset field is null.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 诊断试卷列表
 */
public class DiagnosisList{

    public String id;

    public String type;

    public String typeName;

    public String cover;

    public String bookType;

    public String bookTypeName;

    public String gradeCode;

    public String gradeName;

    public String subjectCode;

    public String subjectName;

    public String price;

    public String paperName;

    public String createName;

    public String createDate;

    public String count;

    public String remark;

    public String state;

    public String status;

}
