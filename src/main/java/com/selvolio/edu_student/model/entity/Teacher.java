package com.selvolio.edu_student.model.entity;

import java.util.List;

/**
 * The flags here are strings, so facingTeachPermission and status_st compare against "0" and "1",
 * not ints.
 */
public class Teacher {
    public String img; //教师图像

    public String userName; //教师名字
    public String stage; // 学管停教状态
    public String openId; //教师
    public String subject; //教学学科
    public String authentication; //授课年级
    public String facingTeachPermission;  // 面对面教学权限 0：无权限 1：有权限
    public String teachAge; // 教龄
    public String popularity;
    public String storeScore; // 店铺评分
    public String status_st;//被学霸管家停教状态 0：未停教 1：停教
    public List<GradeModel> gradeModel;

}
