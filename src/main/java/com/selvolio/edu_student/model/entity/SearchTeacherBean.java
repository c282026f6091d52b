/*
 * Holds one page of teacher search results: the paging counters pageNo, total, pages and pageSize,
 * plus a ListBean per teacher. Each ListBean carries profile, store, location, permission and
 * rating fields as a mix of ints and Strings. Several of these fields share names with TeacherShop
 * but differ in type there.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class SearchTeacherBean {

    public int pageNo;
    public int total;
    public int pages;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * An int here, while SearchCourseBean.ListBean.teacherId and TeacherShop.id are Strings,
         * so matching them needs a conversion.
         */
        public int id;
        public String username;
        public String name;
        public String phone;
        public String pic;
        public String sex;
        public String authDate;
        public String idCard;
        public String idPic;
        public String qualifyPic;
        public String stageName;
        public String stageCode;
        public String address;
        public String school;
        /**
         * state, status_st, facingTeachPermission, solutionpermission and video_permission are
         * ints here but Strings in TeacherShop, so code copying between the two must convert them.
         */
        public int state;
        public String introduction;
        public int integral;
        public String customLabel;
        public String mail;
        public String cityName;
        public String registDate;
        public String imToken;
        public String imName;
        public int facingTeachPermission;
        public String lastDate;
        public String label;
        public int status_st;
        public String frontPic;
        public String backPic;
        public String otherPic;
        public String parentName;
        public String parentPhone;
        public String brief;
        public String scoreGrade;
        public String count;
        public String areaName;
        public String birthday;
        public int teachAge;
        public int solutionpermission;
        public String teacher_grade;
        public String userOpenId;
        public String invite_selfcode;
        public String createTime;
        public String description;
        public String invite_code;
        public String teachPic;
        public String storeName;
        public String storeOpenId;
        public String storePic;
        public String storeBackPic;
        public int storeScore;
        public int video_permission;
        /**
         * A plain String here, whereas TeacherShop keeps gradeModel as an ArrayList of GradeModel.
         */
        public String gradeModel;
        public String provinceCode;
        public String provinceName;
        public String areaCode;
        public String subjectName;
        public String cityCode;
        public String subjectCode;
        public String accid;
        public int popularity;
        public int score;
    }
}
