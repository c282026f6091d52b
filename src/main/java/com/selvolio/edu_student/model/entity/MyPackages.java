/*
 * Package record whose every field is a public string, including price, durations and remaining
 * counts, so numeric comparison needs parsing first. The sample covers the first eighteen fields;
 * the later ones, such as remainDay and durationId, have no sample values.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class MyPackages implements Serializable{

    /**
     * id : 1
     * packageName : ss
     * gradesId : 11
     * gradeCode : 9
     * gradeName : 1
     * subjectCode : 2
     * subjectName : 2
     * bookTypeCode : 3
     * bookTypeName : 4
     * price : 5
     * doubtId : 6
     * stuOpenId : 7
     * teaOpenId : 8
     * sellStatus : 9
     * shelfStatus : 10
     * storePic : 11
     * dueTime : 12
     * goodRange : 13
     */

    public String id;
    public String packageName;
    public String gradesId;
    public String gradeCode;
    public String gradeName;
    public String subjectCode;
    public String subjectName;
    public String bookTypeCode;
    public String bookTypeName;
    /**
     * A string, so a price like the sample's 5 compares as text unless parsed.
     */
    public String price;
    public String doubtId;
    public String stuOpenId;
    public String teaOpenId;
    public String sellStatus;
    public String shelfStatus;
    public String storePic;
    public String dueTime;
    public String goodRange;
    public String name;
    public String remainTime;
    public String limitNumber;
    public String username;
    public String duration;
    public String validDay;
    public String durationId;
    public String orderNumber;
    public String remainDay;
}
