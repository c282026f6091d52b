/*
 * Record of remaining question counts with every field a string, so the sample's remainTime of 2
 * must be parsed before arithmetic.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 剩余答疑次数
 */
public class RemainAnswerTime {

    /**
     * id : 2
     * remainTime : 2
     * updateTime : 1490881162000
     * isRecharge : 1
     * timeChange : 2
     */

    public String id;
    public String openId;
    public String remainTime;
    public String updateTime;
    public String isRecharge;
    public String timeChange;
}
