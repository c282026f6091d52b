/*
 * Teacher summary with every field a string; the sample shows teachPic null and count as 1.0, so
 * count is decimal text rather than an integer.
 */
package com.selvolio.edu_student.model.entity;

public class PrivateTeacher {

    /**
     * teachPic : null
     * stageName : 2222
     * subjectName : 数学
     * introduction :
     * storeScore : 5
     * storePic : /img/20180323/79f8aaa4-2a35-462c-a2e8-701efc9bc364.png
     * count : 1.0
     */

    public String userOpenId;
    public String name;
    public String teachPic;
    public String stageName;
    public String subjectName;
    public String introduction;
    public String storeScore;
    public String storePic;
    public String count;
}
