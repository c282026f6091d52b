package com.selvolio.edu_student.model.entity;

import java.util.List;

/**
 * Many keys overlap with MyCourseBean, but every scalar here is a String. A null in the payload
 * (maxNumber, isInsert and others in the sample) therefore stays null instead of reading as 0.
 */
public class OneAndOneClass {

    /**
     * id : 23
     * sales : 53
     * popularity : 200
     * credit : 200
     * price : 1.0
     * price121Offline : 120
     * price121Online : 120
     * priceDiscount : 0.50
     * curriculumType : 0
     * status : 1
     * createTime : 1523962800000
     * updateTime : 1525831980000
     * minNumber : 1
     * maxNumber : null
     * isDiscount : 折扣不能套餐
     * isInsert : null
     * isQuit : null
     * insertSupplement : null
     * quitSupplement : null
     * insertPrice : null
     * priceCus : null
     * priceCusDis : null
     * isCusPrice : null
     * isCallme : 1
     * lookedTime : 0
     * trialCrowd :
     * trialLookTime : 0
     * teachMode : 0
     * scope : 全国
     * subjectCode : b1b0faa05b5847cc8f6098ac8e5f3e05
     * bookTypeCode : 8f3db6678b51439fbd93666f0cabd7bc
     * gradeCode : ept0
     * goal : 这里是课程目标
     * cover : /img/20180423/be8beab7-9db4-4aad-83df-9a59f800b625.png
     * location : 甘家口
     * curriculumInfo : 测试测试测试测试测试测试测试测试测试测试
     * orderNumber : segrwesrxer20180116100446
     * orderStatus : 6
     */

    public String id;
    public String commodityId;
    public String sales;
    public String popularity;
    public String credit;
    /**
     * price and priceDiscount are text such as 1.0 and 0.50. Parsing is up to the caller, and the
     * trailing zero in 0.50 is kept only because the value stays a String.
     */
    public String price;
    public String price121Offline;
    public String price121Online;
    public String priceDiscount;
    public String curriculumType;
    public String status;
    public String createTime;
    public String updateTime;
    public String minNumber;
    public String maxNumber;
    public String isDiscount;
    public String isInsert;
    public String isQuit;
    public String insertSupplement;
    public String quitSupplement;
    public String insertPrice;
    public String priceCus;
    public String isCusPrice;
    public String isCallme;
    public String lookedTime;
    public String trialCrowd;
    public String trialLookTime;
    public String teachMode;
    public String scope;
    public String curriculumName;
    public String subjectCode;
    public String bookTypeCode;
    public String gradeCode;
    public String goal;
    public String cover;
    public String teacherId;
    public String location;
    public String curriculumInfo;
    public String teacherName;
    public String orderNumber;
    public String orderStatus;
    /**
     * list holds OneAndOneClassList entries, a separate class from MyCourseBean.ListBean.
     */
    public List<OneAndOneClassList> list;
    public String describeInfo;
    public String isDel;
}
