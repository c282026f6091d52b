package com.selvolio.edu_student.model.entity;

/**
 * Prices and flags are strings, so "0" and "1" must be compared as text and prices parsed before
 * arithmetic.
 */
public class VideoClass {

    public String id;             //课程ID
    public String teacherId;
    public String gradeCode;
    public String subjectCode;
    public String teacherName;    //老师名称
    public String curriculumName; //课程名称
    public String curriculumType; //课程类型 1：正式课 0：试听  2：测评类课程
    public String cover;          //封面图片
    public String price;          //价格
    public String priceDiscount;   // 优惠价        判断： 是否有优惠      0：没有       1：有(单位：元)
    public String isDiscount;   // 比价         判断：标签、实际价、原价

    public String bookTypeCode;
    public String curriculumInfo;

    public String popularity;      //课程默认热度数值
}
