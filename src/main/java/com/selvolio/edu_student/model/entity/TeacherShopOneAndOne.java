package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * Serializable without a fixed serialVersionUID, so changing the fields breaks reading copies
 * saved earlier. Prices and status codes here are all strings.
 */
public class TeacherShopOneAndOne implements Serializable {
    public String teacherId;  //老师版ID
    public String gradeCode;  //年级编码
    public String gradeName;  //年级名称
    public String subjectCode; //科目编码
    public String subjectName; //科目名称
    public String booktypeCode; //教材版本编码
    public String booktypeName;  //教材版本名称
    public String id;    //  主键ID
    public String curriculumName; //   课件名
    public String curriculumType; //   1：正式课  0：试听
    public String describeInfo; //   简介
    public String curriculumInfo; //   课程信息
    public String maxNumber;  //最大人数
    public String popularity;  //   学生浏览量
    public String sales;  //课程销量
    public String isDiscount;   //是否有优惠   0：否       1：是
    public String priceDiscount;  //优惠价
    public String price;  //原价
    public String price121Online;  //原价
    public String price121Offline;  //原价
    public String status;   //课程状态    1 ：正常   0：草稿   2：下架
    public String createTime;   //  创建时间
    public String trialCrowd;   //  试听对象
    public String teachMode;   //  授课模式
    public String updateTime;   //  更新时间
    public String cover;   //  封面图片地址
}
