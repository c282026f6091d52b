package com.selvolio.edu_student.model.entity;

public class PackagesByOpenId {
/*      gradeCode: null,
        gradeName: 初中,
        subjectCode: null,
        subjectName: 语文,
        bookTypeCode: null,
        bookTypeName: 浙教版,
        price: 5,
        doubtId: 6,
        teaOpenId: 8,
        storePic: 11,
        goodRange: 13,
        name: 11*/
    public String gradeCode;
    public String gradeName;
    public String subjectCode;
    public String subjectName;
    public String bookTypeCode;
    public String bookTypeName;
    public String price;
    public String doubtId;
    public String teaOpenId;
    public String storePic;
    public String goodRange;
    public String name;
    /**
     * durationList is a single String here, not a list of entries as in PackageByGrade.
     */
    public String durationList;
}
