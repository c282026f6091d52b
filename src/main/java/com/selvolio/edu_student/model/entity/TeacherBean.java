package com.selvolio.edu_student.model.entity;

public class TeacherBean {


    public String teachId; //店铺ID
    public String teachName; //老师名字
    public String teachHead; //老师头像
    public String gradeCode; //年级编码
    public String subjectCode; // 学科编码
    public String gradeName; //年级
    public String subjectName; //学科
    public String curriculumName; //课程名字
    public String curriculumType;
    public String storeScore;   // 店铺评分
    public String introduction; // 老师简介
    /**
     * Starts false in every new instance, so no teacher is marked until this is set.
     */
    public boolean isBollean;  // 选择老师的标记
}
