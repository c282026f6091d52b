/*
 * A page of teacher answer-time offers: page counters as strings plus a list of AnswerTime
 * entries.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class BuyAnswerTimeBean {

    public String total;
    public String otherData;
    public String pages;
    public String pageNo;
    public String pageSize;
    public List<AnswerTime> list;

    /**
     * Non-static inner class, so an instance needs an enclosing BuyAnswerTimeBean; storeScore is
     * an int here, unlike the other fields.
     */
    public class AnswerTime{

        public String storePic;
        public String stage;
        public String bookTypeName;
        public String name;
        public String subjectName;
        public String gradeName;
        public String reputablyRate;
        public String attention;
        public String goodRange;
        public String gradeCode;
        public String provinceName;
        public String img;
        public String teachPic;
        public int storeScore;
        public String packageId;
        public String storeName;
        public String openId;

    }
}
