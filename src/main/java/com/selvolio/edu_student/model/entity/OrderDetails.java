/*
 * Flat order detail record: every scalar field is a string, and the one nested list, slaves, holds
 * OrderDetailsList rows. Some keys appear in two spellings, camel case and underscore or lower
 * case, as separate fields, so code reading one spelling will not see a value held only in the
 * other.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class OrderDetails {

    /**
     * commodityId : 1
     * subjectName : 2
     * gradeName : 3
     * answerName : 4
     * curriculumName : 5
     * commodityType : 6
     * orderId : 8
     * startDate : 9
     * endDate : 10
     * openId : 11
     * openName : 12
     * orderStatus : 13
     * pic : 14
     * orderDate : 15
     * orderNumber : 16
     * updateDate : 17
     * updatePerson : 18
     * version : 19
     * answerPrice : 20
     * facingTeachPermission : 21
     * newUpdateDate : 22
     * newOrderDate : 23
     * orderPrice : 24
     * status : 25
     */

    public String commodityId;
    public String subjectName;
    public String gradeName;
    public String answerName;
    public String curriculumName;
    public String commodityType;
    public String orderId;
    public String startDate;
    public String endDate;
    public String openId;
    public String openName;
    public String orderStatus;
    public String pic;
    public String orderDate;
    public String orderNumber;
    public String updateDate;
    public String updatePerson;
    public String version;
    public String answerPrice;
    public String facingTeachPermission;
    public String newUpdateDate;
    public String newOrderDate;
    public String orderPrice;
    public String status;
    public String bookTypeCode;
    public String bookTypeName;
    public String curriculumType;
    public String describeInfo;
    public String gradeCode;
    public String priceCus;
    public String scope;
    public String goal;
    /**
     * price, priceDiscount, priceCus and insertPrice are all strings; arithmetic on them needs
     * parsing first, and Double.parseDouble throws on an empty string.
     */
    public String price;
    public String location;
    public String curriculumInfo;
    public String cover;
    public String maxNumber;
    public String minNumber;
    public String insertPrice;
    public String popularity;
    public String credit;
    public String sales;
    public String teachMode;
    public String isDiscount;
    public String priceDiscount;
    public String lookedTime;
    public String isInsert;
    public String insertSupplement;
    public String isQuit;
    public String quitSupplement;
    public String price121Online;
    public String price121Offline;
    public String isCusPrice;
    public String isCallme;
    public String teacherId;
    /**
     * Holds the per-lesson rows; it stays null until assigned, so check it before iterating.
     */
    public List<OrderDetailsList> slaves;
    public String trialCrowd;
    public String trialLookTime;
    public String isDel;
    public String updateTime;
    public String createTime;
    public String id;
    /**
     * Separate from gradeCode because Java field names are case-sensitive; each holds its own
     * value.
     */
    public String gradecode;
    /**
     * Parallel to orderNumber; likewise commodity_id parallels commodityId and price_discount
     * parallels priceDiscount.
     */
    public String order_number;
    public String commodity_id;
    public String price_discount;
    public String videoPermission;
    public String storeName;
    public String subjectCode;
}
