/*
 * Holds one item of SmallClassDetails.slaves. It is Serializable because serializing a
 * SmallClassDetails also writes its list elements, and a non-serializable element would make that
 * fail.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class SmallClassDetailsList implements Serializable {
    public String waresType;
    public String waresId;
    public String seq;  //课件排序
    public String videoId;
    public String videoName;
    public String content;
    public String length;   //视频时间
    public String videoUrl;
    public String isHomework; //是否提交作业 0：否      1：是
    public String homework;    //作业
    public String startTime;
    public String endTime;  //下课时间
    public String slaveId;
    /**
     * The only int field; every other value, including seq and length, is a String.
     */
    public int classStatus;
    public String isSold;
}
