/*
 * Serializable class detail for the calendar: course info, a list of sales sessions, progress,
 * homework state and the live session's time span.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 日历控件班级详情解释（班群）*/

public class CourseDetailInCalendar implements Serializable{

    public String teacherId;
    public String curriculumName;
    public String cover;
    public int maxOrder;
    public String isYjj;
    public String commodityId;
    public int maxNumber;
    public int curriculumType;
    /**
     * Sessions of this class, each with its own time span, progress and homework state.
     */
    public List<SalesBean> sales;
    /*课程进度*/
    public String progress;
    /*是否发过课程作业*/
    public int isHomeWork;
    /*作业路径*/
    public String homeWork;
    /*模块ID*/
    public String moduleId;
    /*正在直播—结束时间*/
    public String endTimeIng;
    /*正在直播—开始时间*/
    public String startTimeIng;

    /**
     * Static and Serializable, so sessions can be serialized with the parent; progress here is an
     * int while the parent's is a String.
     */
    public static class SalesBean implements Serializable{
        /*课程进度*/
        public int progress;
        public int maxNumber;
        public String classTpye;
        public String content;
        public String endTime;
        public String startTime;
        public int maxOrder;
        public String slaveId;
        /*是否发布过作业*/
        public int isHomeWork;
        /*作业路径*/
        public String homeWork;
    }
}
