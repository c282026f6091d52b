/*
 * One review of a course: content, rating type, reviewer and order info, with the date held both
 * as a long and as a String.
 */
package com.selvolio.edu_student.model.entity;

public class DetailsEvaluate {

    public String popularity;
    public String openName;
    public String orderId;
    public String orderNumber;
    public String id;
    public String status;
    public String appraiseContent;
    public String pic;
    public String userName;
    public String openId;
    public String beiId;
    public String curriculumId;
    public long appraiseDate;
    public String curriculumType;
    public String curriculumName;
    public String appraiseType;
    public String new_appraiseDate;

}
