/*
 * Serializable detail of one asked question and its answers: student and teacher info, ratings,
 * the list of solve entries, and attached image URLs.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerDetails implements Serializable {
    public String solId;
    public String createTime;
    public String solSubject;
    public String bookTypeCode;
    public String bookTypeName;
    public String solGrades;
    public String solDescription;
    public String name;
    public String stuPhone;
    public String tchPic;
    public String stuPic;
    public String speed;
    public String attitude;
    public String matching;
    public String isAnswer;
    public String stuName;
    public String content;
    /*课程标题*/
    public String comTitle;
    /*我的提问详情段落信息*/
    public String comDescription;
    /**
     * Each entry carries its own analysis steps and knowledge points.
     */
    public ArrayList<AnswerDetailsList> solveList;
    public List<imgUrls> imgUrls;
    public String subjectCode;
    public String gradeCode;
    public String countTime;
    /*环信ID*/
    public String easemobId;
    /*用户OpenId*/
    public String stuOpenId;
    /*老师OpenId*/
    public String teaOpenId;
    public int appraiseStatus; /*评价状态*/
    /**
     * A non-static inner class: each instance holds a hidden reference to its AnswerDetails, which
     * is serialized along with it, and it cannot be created without an enclosing object.
     */
    public class imgUrls implements Serializable{
       public String imgUrl;
    }

}
