/*
 * One lesson row in OrderDetails.slaves, with every value a string. The sample gives createTime as
 * a compact digit string and updateTime as a longer plain number, so the two times use different
 * formats.
 */
package com.selvolio.edu_student.model.entity;

public class OrderDetailsList {

    /**
     * id : 
     * waresId : 26
     * videoId : 20180124094456
     * videoUrl : 
     * seq : 
     * isRefund : 
     * createTime : 20180124093934
     * updateTime : 1516758290000
     * isSold : 1
     */

    public String id;
    public String waresId;
    public String videoId;
    public String videoUrl;
    public String seq;
    public String isRefund;
    public String createTime;
    public String updateTime;
    public String isSold;
    public String content;
    public String date;
    public String endTime;
    public String length;
    /**
     * Kept beside orderNumber as a distinct field; commodity_id here has no camel-case twin.
     */
    public String order_number;
    public String orderNumber;
    public String schedule;
    public String slaveId;
    public String startTime;
    public String sumCount;
    public String teachMode;
    public String videoName;
    public String waresLiveId;
    public String waresType;
    public String commodity_id;
    public String time121;
}
