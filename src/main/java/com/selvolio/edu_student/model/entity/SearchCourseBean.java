/*
 * Holds one page of course search results: paging counters (total, pageSize, pageNo, pages) plus
 * the ListBean entries of that page.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class SearchCourseBean {

    public int total;
    public int pageSize;
    public int pageNo;
    public int pages;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String teacherId;
        public String curriculumInfo;
        public String gradeCode;
        public String subjectCode;
        public String sales;
        public String upTime;
        /**
         * Typed Object, unlike the String upTime, so callers must check the runtime type before
         * use; endTime is treated the same way.
         */
        public Object downTime;
        public String curriculumName;
        public String cover;
        public String bookTypeCode;
        public String status;
        public int priceDiscount;
        public String startTime;
        public Object endTime;
        public int popularity;
        public String isYjj;
        public int curriculumType;
        public double price;
        public int isDiscount;
        public String teacherName;
    }
}
