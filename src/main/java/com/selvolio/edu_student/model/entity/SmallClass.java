/*
 * Holds one course listing, with most values as strings and only priceDiscount, curriculumType and
 * isDiscount as ints.
 */
package com.selvolio.edu_student.model.entity;

public class SmallClass {
    public String id;
    public String teacherId;           //老师ID
    public String teacherName;             //老师姓名
    public String gradeCode;
    public String subjectCode;
    public String bookTypeCode;
    public String curriculumName;           //课件名称
    public String cover;                    //封面图片
    public String curriculumInfo;           //课程简介
    public String sales;                    //销量
    /**
     * price is a String while priceDiscount is an int, so comparing them needs parsing, and
     * priceDiscount cannot hold fractions such as 9.9.
     */
    public String price;                    //原价
    public int priceDiscount;            //优惠价
    public String startTime;              //上架时间
    public String endTime;              //下架时间
    public String upTime;              //上架时间
    public String downTime;              //下架时间
    public String status;
    public String isYjj;
    public int curriculumType;            //0：试听课   1：正式课   2：测评课
    public int isDiscount;                //0：无优惠   1：有优惠
}
