/*
 * Holds one purchase's openId, order date, teacher and course details, with commodityType and
 * payType kept as string codes.
 */
package com.selvolio.edu_student.model.entity;

public class TradingRecord {

    public String openId;
    public String orderDate;

    public String teacherName;//老师姓名
    public String curriculumId; // 课程id
    public String curriculumName;//课程名称
    public String commodityType;//0小课版，1121课程，2测评课
    public String price;//价格
    public String payType;//0：未支付，1：功能模块，2.支付宝，3.微信
}
