/*
 * Serializable lesson entry of a course: schedule, purchase marker, homework state and the
 * attached video details.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * 类描述：直播课、下落式课的 waresType = 1 点播视频的waresType = 2
 */

public class CourseSmallClassList implements Serializable{

    /**
     * Fixed so previously serialized lessons still deserialize after fields are added.
     */
    private static final long serialVersionUID = -7271064264642906030L;

    public String  orderNumber;//是否已经购买的判断  大于零则已经购买
    /**
     * Sequence kept as a String, so sorting by it compares text: "10" sorts before "9".
     */
    public String  seq;
    public String  content;
    public String  endTime;
    public String  date;
    public String  startTime;
    public String  waresId;//如果为空则非课程商品视频，其余waresId=视频ID
    public String  slaveId;
    /*是否发布过作业*/
    public int isHomeWork;
    /*作业路径*/
    public String homeWork;

        /*视频名字*/
    public String videoName;
    /*视频路径*/
    public String videoUrl;
    /*视频长度*/
    public int length;
    /*视频类型*/
    public String waresType;
    /*视频Id*/
    public String videoId;
}
