/*
 * Teaching package offer for one grade and subject, with a list of duration options, each carrying
 * its own package id, duration label, valid days and total price. The outer price and each
 * option's totalPrice are separate strings; nothing here derives one from the other.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class PackageByGrade {

    /**
     * durationList : [{"packageId":3,"packageName":"名师一对一教师包:1门 个数","durationId":3,"duration":"3个月","validDay":"360","totalPrice":"4.00"},{"packageId":2,"packageName":"名师一对一教师包:1门 个数","durationId":2,"duration":"2个月","validDay":"180","totalPrice":"3.00"},{"packageId":4,"packageName":"名师一对一教师包:1门 个数","durationId":6,"duration":"6个月","validDay":"180","totalPrice":"7.00"},{"packageId":5,"packageName":"名师一对一教师包:1门 个数","durationId":12,"duration":"12个月","validDay":"360","totalPrice":"8.00"},{"packageId":1,"packageName":"名师一对一教师包:1门 个数","durationId":1,"duration":"1个月","validDay":"90","totalPrice":"2.00"}]
     * purchaseNumber : 1
     * gradeName : 初中
     * subjectName : 化学
     * gradeCode : 2i3j
     * subjectCode : 5400de3b44054ec0916c3da0eab9f29a
     * doubtId : 17
     * price : 1
     * bookTypeName : 粤教版
     * storePic : /img/20181214/1a5fbcb4-73d5-4e10-9b0b-16291b64b2a7.jpeg
     * goodRange : 成人，高中，初中，小学，学前，研究生
     * bookTypeCode : 65b82d153ef04d2c9dcd6ae37f7232cd
     */

    public String purchaseNumber;
    public String gradeName;
    public String subjectName;
    public String name;
    public String gradeCode;
    public String subjectCode;
    public String doubtId;
    public String price;
    public String bookTypeName;
    public String storePic;
    public String goodRange;
    public String bookTypeCode;
    public String teaOpenId;
    /**
     * The sample's five options arrive with durationId 3, 2, 6, 12, 1, so nothing here keeps them
     * ordered; as strings, "12" sorts before "2" when compared as text.
     */
    public List<DurationList> durationList;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing PackageByGrade.
     */
    public class DurationList {
        /**
         * packageId : 3
         * packageName : 名师一对一教师包:1门 个数
         * durationId : 3
         * duration : 3个月
         * validDay : 360
         * totalPrice : 4.00
         */

        public String packageId;
        public String packageName;
        public String durationId;
        public String duration;
        public String validDay;
        public String totalPrice;
    }
}
