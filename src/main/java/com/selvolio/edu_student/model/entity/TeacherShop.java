/*
 * Holds a teacher's full profile: account and contact data, location codes and names, documents,
 * store details, ratings, permissions and status codes. Every scalar is a String, even coded flags
 * and scores, and gradeModel is a concrete ArrayList of GradeModel. Several fields have
 * near-duplicate names, so callers must read the exact one that was filled.
 */
package com.selvolio.edu_student.model.entity;

import java.util.ArrayList;

public class TeacherShop {
    public String id;
    public String accid;
    /**
     * username and userName are two separate fields, so setting one leaves the other unchanged.
     */
    public String username;
    public String phone;

    public String address;        // 地址（哪里的老师）
    public String name;       // 老师名称
    public String sex;        // 性别
    public String pic;
    public String authDate;
    public String birthday;
    public String teachAge;
    /**
     * description, introduction and brief are separate fields, so each may be filled or null
     * independently.
     */
    public String description; // 老师简介
    /**
     * Declared as ArrayList rather than List, so only an ArrayList or a subclass can be assigned.
     */
    public ArrayList<GradeModel> gradeModel;

    public String stageCode;
    public String stageName;
    public String areaCode;
    public String areaName;
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    public String userName;
    public String imName;

    public String imToken;
    public String invite_code;
    public String invite_selfcode;
    public String createTime; // 老师注册日期

    // *************** 从学生端搜索       ***********
    public String popularity; //  老师浏览量数量
    public String count;      //  老师销量数量
    public String score;      //  老师评价分数  (有的老师         customLabel 自定义标签 标签高于评分)
    // --------------------------------------------------------------

    public String userOpenId;
    public String school;
    public String idCard;
    public String idPic;
    public String qualifyPic;
    public String parentName;
    public String parentPhone;
    public String mail;
    public String otherPic;
    public String frontPic;
    public String backPic;
    public String label;
    public String introduction;
    public String customLabel;  // 自定义标签
    public String lastDate; // 上次学管召回时间
    public String registDate; // 重新申请成为老师的时间
    public String integral; // 积分
    public String storeName; // 店铺名字
    public String storeOpenId; // 店铺的openId
    public String brief; // 老师简介

    public String scoreGrade; // 老师 评级
    public String subjectName; //  老师教学学科名
    public String subjectCode; //  老师教学学科Code
    /**
     * These permission and status codes are Strings, so checks must compare against text such as
     * "0" or "1" and not against ints, unlike SearchTeacherBean.ListBean where the same names are
     * ints.
     */
    public String solutionpermission;  // 是否有解答权限  0：无      1：有
    public String facingTeachPermission;  // 是否面对面教学权限      0：无权限      1：有权限
    public String status_st;  //    学霸管家状态   0：未被停教   1：被停教  2：停教解停
    public String video_permission;
    public String storePic;
    public String storeBackPic;
    public String teachPic;
    public String teacher_grade;
    public String state; // 是否允许被召回为老师   0：允许    1：不允许   2：停教

    public String storeScore;     //  店铺评分
}
