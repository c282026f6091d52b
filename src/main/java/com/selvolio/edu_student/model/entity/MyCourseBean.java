package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with the nested ListBean, so any field type added here must also be
 * serializable or writing the object fails.
 */
public class MyCourseBean implements Serializable{

    /**
     * id : 6
     * moduleId : 13
     * sales : 110
     * popularity : null
     * credit : null
     * price : 0.02
     * price121Offline : 120
     * price121Online : 120
     * priceDiscount : null
     * curriculumType : 0
     * status : 1
     * createTime : 1483584100000
     * updateTime : 1484208340000
     * waresType : 0
     * goal : 学习数学
     * gradeCode : 754b9a36af0e4a96b6fb5c62fa0801bb
     * subjectCode : b1b0faa05b5847cc8f6098ac8e5f3e05
     * list : [{"yjjCode":"","waresId":2578,"videoId":99,"orderNumber":"","videoName":"sdgdfg","seq":"","content":"ssd","length":23,"waresType":"","slaveId":13,"videoUrl":"sdfgdfg","startTime":"","endTime":"","date":"7","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":98,"orderNumber":"","videoName":"asdwerwer","seq":"","content":"sdfrq","length":12,"waresType":"","slaveId":13,"videoUrl":"sdfer","startTime":"","endTime":"","date":"1","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":100,"orderNumber":"","videoName":"asdwerwer","seq":"","content":"","length":13,"waresType":"","slaveId":13,"videoUrl":"sdf","startTime":"","endTime":"","date":"2","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":101,"orderNumber":"","videoName":"sdfsdfdfsdfsd","seq":"","content":"asasdfsdf","length":23,"waresType":"","slaveId":13,"videoUrl":"sdfsd","startTime":"","endTime":"","date":"2","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":102,"orderNumber":"","videoName":"sdfdfgsd","seq":"","content":"gfhg","length":32,"waresType":"","slaveId":13,"videoUrl":"sdfgsdfg","startTime":"","endTime":"","date":"3","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":103,"orderNumber":"","videoName":"sdfsdf","seq":"","content":"sdf","length":234,"waresType":"","slaveId":13,"videoUrl":"sdf","startTime":"","endTime":"","date":"4","homeWork":null},{"yjjCode":"","waresId":2578,"videoId":104,"orderNumber":"","videoName":"asfds","seq":"","content":"asdfs","length":234,"waresType":"","slaveId":13,"videoUrl":"sdf","startTime":"","endTime":"","date":"5","homeWork":null}]
     * stuDimension : null
     * stuStage : null
     * moduleId : 3
     * name : 最强数学（试听）
     * location : 东城区
     * cover : /img/course.png
     * curriculumName : 最强数学（试听）
     * curriculumInfo : 为课程创建测试数据
     * orderNumber : stu0019000001
     * orderPrice : 0.02
     * minNumber : 1
     * bookTypeCode : ee0a52ee927f4b4ebeed09be3762c6b2
     * bookTypeName : 人教版
     * subjectName : 数学
     * gradeName : 七年级上册
     * maxNumber : 0
     * isDiscount : 非折扣不能套餐
     * isInsert : null
     * isQuit : null
     * insertSupplement : null
     * quitSupplement : null
     * insertPrice : null
     * priceCus : null
     * priceCusDis : null
     * teacherName : 张三
     * orderStatus : 1
     * orderDate : 02月05日 17:10
     * isCallme : 1
     * curriculumCommodityId : 8041
     * isCusPrice : 0
     * lookedTime : 0
     * trialCrowd :
     * trialLookTime : 0
     * scope : 全国
     */

    public int id;
    public String moduleId;
    /**
     * sales and the other int fields hold 0 until set. An int cannot hold the null the sample
     * shows for popularity and credit.
     */
    public int sales;
    public int popularity;
    public int credit;
    /**
     * price is a double, so 0.02 is held in binary floating point and is not exact; sums of prices
     * can drift by tiny amounts.
     */
    public double price;
    public String price121Offline;
    public String price121Online;
    public String priceDiscount;
    public int curriculumType;
    public int status;
    public String createTime;
    /**
     * updateTime needs a long: the sample 1484208340000 exceeds the int maximum of 2147483647.
     * createTime is a String instead.
     */
    public long updateTime;
    public String goal;
    public String gradeCode;
    public String subjectCode;
    public String teacherId;
    public String location;
    public String cover;
    public String curriculumName;
    public String curriculumInfo;
    public String orderNumber;
    public int minNumber;
    public String bookTypeCode;
    public String bookTypeName;
    public String subjectName;
    public String gradeName;
    public int maxNumber;
    /**
     * isDiscount holds text such as 非折扣不能套餐, not a boolean flag.
     */
    public String isDiscount;
    public int isInsert;
    public int isQuit;
    public int insertSupplement;
    public int quitSupplement;
    public int insertPrice;
    public String priceCus;
    public int orderStatus;
    public String teacherName;
    public String isCallme;
    public String commodityId;
    public String isCusPrice;
    public int lookedTime;
    public String trialCrowd;
    public int trialLookTime;
    public String scope;
    public String describeInfo;
    public String homeWork;
    public int isHomeWork;
    public int isYjj;
    public int isDel;
    public int teachMode;
    /**
     * Entries stay in payload order. The sample's date values 7, 1, 2, 2, 3, 4, 5 show that
     * nothing here sorts them.
     */
    public List<ListBean> list;

    /**
     * Static nested, so it can be created without a MyCourseBean instance. It is Serializable so
     * the parent's list can be written along with it.
     */
    public static class ListBean implements Serializable{
        /**
         * yjjCode :
         * waresId : 2578
         * videoId : 99
         * orderNumber :
         * videoName : sdgdfg
         * seq :
         * content : ssd
         * length : 23
         * waresType :
         * slaveId : 13
         * videoUrl : sdfgdfg
         * startTime :
         * endTime :
         * date : 7
         * homeWork : null
         */

        public String yjjCode;
        public int waresId;
        public String videoId;
        public String orderNumber;
        public String videoName;
        public String seq;
        public String content;
        /**
         * length is an int (sample 23, 234), as is waresId, while videoId and slaveId are Strings.
         */
        public int length;
        public String waresType;
        public String slaveId;
        public String videoUrl;
        public String startTime;
        public String endTime;
        public String date;
        public String homeWork;
        public int isHomeWork;
        public String classTpye;
    }
}
