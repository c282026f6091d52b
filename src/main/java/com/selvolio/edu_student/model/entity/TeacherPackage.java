/*
 * Holds one package's ids, names, owner and buyer openIds, and status codes. Every field is a
 * String, including price, duration, validDay, remainDay and limitNumber, so callers parse them
 * before any comparison or arithmetic.
 */
package com.selvolio.edu_student.model.entity;

public class TeacherPackage {
    public String id;
    public String packageName;
    public String duration;
    public String price;
    public String teaOpenId;
    public String name;

    public String dueTime;
    public String stuOpenId;
    public String doubtId;
    public String shelfStatus;
    public String sellStatus;
    public String bookTypeName;
    public String subjectName;
    public String gradeName;

    public String durationId;
    public String gradesId;
    public String validDay;
    public String goodRange;
    public String storePic;
    public String username; //创建人

    /**
     * remainTime and remainDay are separate strings, and nothing in this class keeps them
     * consistent with each other or with dueTime.
     */
    public String remainTime; // 剩余时间
    public String remainDay; // 剩余天数

    public String limitNumber; //  限制人数
    public String gradeCode;
}
