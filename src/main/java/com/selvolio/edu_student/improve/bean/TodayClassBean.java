package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Today's courses.
 */
public class TodayClassBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<ClassBean> result;

    public List<ClassBean> getResult() {
        return result;
    }

    public static class ClassBean {

        public String courseName;
        public String duration;
        public String coverUrl;
        public String courseCode;
        /** The course's videos and practice papers (app/daily/beginTheCourse). */
        public String repositoryBurlCode;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String courseStartTime;
        /** The teacher's IM account, for the chat beside the video. */
        public String accid;

        public String getCourseName() {
            return courseName;
        }

        public String getDuration() {
            return duration;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
