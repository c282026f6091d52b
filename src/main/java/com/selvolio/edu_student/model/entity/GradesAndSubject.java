package com.selvolio.edu_student.model.entity;

/**
 * 加载完基本资料的属性
 */
public class GradesAndSubject {

    //年级code
    public String gradeCode;

    //年级名字
    public String gradeName;

    //科目code
    public String subjectCode;

    //科目namme
    public String subjectName;

    //学制
    public String tuitionNorm;

    //品质code
    public String bookTypeCode;

    //品质name
    public String bookTypeName;
}
