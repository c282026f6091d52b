/*
 * Holds an id, openId, online and stop times, referral and fee codes, and a GradesAndSubject list;
 * every scalar, coded fields included, is a String.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class TeacherAnswerDetails {

    public String id;
    public String openId;
    public String onlineTime;
    public String stopTime;
    public String referal;
    public String way;                     //  0：推广费    1：上课费
    public String referalWay;                  // 0：站长推介     1：个人推介
    public String tuitionNorm;             //课时费
    public String goodRange;                //0：擅长单科      1：擅长综合
    public List<GradesAndSubject> gradesAndSubject;

}
