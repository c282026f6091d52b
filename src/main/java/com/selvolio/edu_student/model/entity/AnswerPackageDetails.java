/*
 * Plain holder for an answer-service package: duration, price, validity and purchase limit, plus
 * seller, subject, grade and remaining-time details. Every field is a String, so numbers such as
 * price or limitNumber must be parsed before any arithmetic.
 */
package com.selvolio.edu_student.model.entity;

/**
 * @Description: 答疑套餐详情的实体
 */
public class AnswerPackageDetails {
    public String durationId;
    public String duration; // 时长
    public String price;    // 价格
    public String validDay; // 有效期
    public String gradesId;
    public String limitNumber; // 限购次数
    public String doubtId; // 答疑服务Id

    public String name;
    public String sellStatus;
    public String shelfStatus;
    public String stuOpenId;
    public String teaOpenId;
    public String storePic;
    public String subjectName;
    public String gradeName;
    public String bookTypeName;
    public String goodRange;
    public String packageName;
    public String username;

    public String gradeCode;
    public String dueTime;
    public String remainDay;
    public String remainTime;
    public String id;
}
