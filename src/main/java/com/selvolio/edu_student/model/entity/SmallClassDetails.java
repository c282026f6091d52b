package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a fixed serialVersionUID, so the id is computed from the class shape.
 * Adding or removing a field makes copies saved before the change unreadable.
 */
public class SmallClassDetails implements Serializable {
    public String id;
    public String gradeCode;
    public String subjectCode;
    public String bookTypeCode;
    public String teacherId;
    public String teacherName;

    public String gradeName;
    public String subjectName;
    public String bookTypeName;
    public String curriculumName;
    public String curriculumType;
    public String tryVideoUrl;
    public String tryVideoId;
    public String cover;
    public String popularity;  //浏览量
    public String sales;  //销量
    public int isDiscount;  //是否有优惠    0：没有       1：有
    /**
     * A double here while price stays a String, so both need converting before arithmetic, e.g.
     * "120" against 99.5.
     */
    public double  priceDiscount;
    public String price;  //原价
    public String version;
    public String status;   //小课 0：草稿 1：正常 2： 下架
    public String describeInfo;
    public String curriculumInfo;
    public String curriculumInfoAudio;
    public String curriculumInfoVideo;
    public String curriculumInfoPic;
    public String maxNumber;  //最大人数
    public String upTime;   //上架时间
    public String downTime;  //下架时间
    public String minNumber; //最小开班人数
    public String insertPrice;
    public String insertSupplement; //单次加课 价格
    public String quitSupplement;  //单次退课 价格
    public String isCallme;     //是否接受约课  0：否      1：是
    public String scope;         //小课适合班组成员    0:初学者    1:有基班级成员
    public String isQuit;          // 是否允许退课   0：否      1：是
    public String createTime;
    public String updateTime;
    public String isDel;




    public String trialLookTime; //试听
    public String startDate;
    public String endDate;
    public String isCusPrice;//是否接受用户自导价  0：否      1：是
    public String isInsert; //是否允许插班  0：否      1：是
    public String isHomework; //是否提交作业 0：否      1：是
    public String lookedTime; //观看后是否可以快进 0：否      1：是
    public String teachMode; //授课模式
    public String trialCrowd; //试听对象
    public String goal; //学习目标
    public String priceCus; //用户自导价
    public String price121Offline; // 一对一 线下价格
    public String price121Online; // 一对一 线上价格
    public String homework; //作业
    public String smallCourseware; //小课件
    public String location;//授课地点


    public String storeName;
    public String storeScore;
    public String brief;
    public String collectcount;
    public String credit;


    /**
     * Serializing this object also serializes every entry, so the elements and the list
     * implementation itself must be serializable.
     */
    public List<SmallClassDetailsList> slaves;
}
