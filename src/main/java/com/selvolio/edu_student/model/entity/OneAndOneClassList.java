/*
 * Element type of OneAndOneClass.list; every field is a string, and the sample shows times, date
 * and seq arriving as empty strings rather than absent.
 */
package com.selvolio.edu_student.model.entity;

public class OneAndOneClassList {

    /**
     * waresId : 53
     * seq :
     * videoId : 20180517225551
     * content :
     * endTime :
     * date :
     * waresType :
     * startTime :
     * slaveId : 31
     */

    public String waresId;
    public String seq;
    public String videoUrl;
    public String videoId;
    public String content;
    public String endTime;
    public String date;
    public String waresType;
    public String startTime;
    public String slaveId;
    public String homeWork;
    public String videoName;
    public String isHomeWork;
    public String orderNumber;
}
