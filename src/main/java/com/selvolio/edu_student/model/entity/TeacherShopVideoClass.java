package com.selvolio.edu_student.model.entity;

/**
 * Same course fields as TeacherShopOneAndOne, but not Serializable, so it cannot be written with
 * Java serialization. Its curriculumType also allows 2.
 */
public class TeacherShopVideoClass {

    public String id;      //课程表ID
    public String gradeCode; //年级编码
    public String gradeName; //年级名称
    public String subjectCode; //科目编码
    public String subjectName; //科目名称
    public String booktypeCode; //教材版本编码
    public String booktypeName;  //教材版本名称
    public String curriculumName;  //课程名称
    public String curriculumType;  //课程类型 1：正式课  0：试听课  2：测评课
    public String cover;  //封面图
    public String price;  //原价
    public String price121Online;  //线上原价
    public String price121Offline;  //线下原价
    public String priceDiscount;  //优惠价
    public String status;
    public String popularity;
    public String isDiscount;   //是否有优惠   0：否       1：是
    public String createTime;  //创建日期
    public String updateTime;   //修改日期
    public String teacherId; //老师表ID
    public String teachMode;   //授课模式

}
