/*
 * Serializable detail of a class-based course: course, teacher and location info, a list of
 * lessons, order state, and several price and policy fields, all strings except isHomeWork.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

//实体班相关课程的详情
public class CourseSmallClass implements Serializable{

    /**
     * A fixed id keeps serialized instances readable after fields are added; changing it makes
     * earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -6929131133046571393L;
    public String commodityId;
    public String credit;
    public String teacherId;
    public String curriculumName;
    public String homeWork;
    public String subjectCode;
    public String gradeCode;
    public String createTime;
    public String cover;
    public String curriculumInfo;
    public String isDel;
    public String updateTime;
    public String isCallme;
    public String maxNumber;
    public String teacherName;
    public String bookTypeCode;
    public String id;
    public String location;
    public String status;
    /**
     * Lessons of this course; CourseSmallClassList is Serializable, so the list serializes with
     * the parent when its implementation does.
     */
    public List<CourseSmallClassList> list;
    public String minNumber;
    public String curriculumType;
    public int isHomeWork;
    /*订单状态*/
    public String orderStatus;
    /*订单编号*/
    public String orderNumber;
    /*售卖价格*/
    public String price;



    //定制课相关
    /*是否切换定制课价格*/
    public String isCusPrice;
    /**
     * The price variants are all strings; no code here chooses among them, and isCusPrice is only
     * a stored flag.
     */
    public String priceCus;
    public String priceDiscount;
    public String price121Offline;
    public String price121Online;
    /*实体班退课*/
    public String isQuit;
    public String quitSupplement;
    /*实体班插班*/
    public String isInsert;
    public String insertSupplement;

    public String sales;
    public String lookedTime;
    public String isDiscount;
    public String describeInfo;
    public String insertPrice;
    public String trialLookTime;
    public String popularity;
    public String teachMode;
    public String goal;
    public String scope;
    public String trialCrowd;

}
