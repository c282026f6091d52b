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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public List<ClassBean> getResult() {
        return result;
    }

    public void setResult(List<ClassBean> result) {
        this.result = result;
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

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
