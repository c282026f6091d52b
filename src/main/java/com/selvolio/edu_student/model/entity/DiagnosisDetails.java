/*
 * Holds one diagnosis paper's descriptive data as eighteen String fields, the same set that
 * DiagnosisList has, but this class is Serializable, so it can go wherever a serialized object is
 * needed.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * 诊断试卷信息实体类
 */
public class DiagnosisDetails implements Serializable {

    public String createName;
    public String subjectName;
    public String gradeCode;
    public String subjectCode;
    public String bookType;
    public String count;
    public String cover;
    public String price;
    public String state;
    public String paperName;
    public String remark;
    public String gradeName;
    public String bookTypeName;
    public String type;
    public String id;
    public String typeName;
    public String createDate;
    public String status;

}
