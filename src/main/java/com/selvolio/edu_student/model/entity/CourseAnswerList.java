package com.selvolio.edu_student.model.entity;

/**
 * 类描述：老师已回答过的答疑
 */

public class CourseAnswerList {
    /*解答日期*/
    public long createTime;
    /*自增 ID*/
    public String id;
    /*发起问题用户 openId*/
    public String openId;
    /*解答描述信息*/
    public String solDescription;
    /*解答图片*/
    public String solPicture;
    /*题目科目类型*/
    public String solSubject;
    /**
     * speech is a string like the other answer parts; only createTime is numeric.
     */
    public String speech;
    /*解答时长*/
    public String countTime;
    /*是否已解答*/
    public String isAnswer;



}
