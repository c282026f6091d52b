/*
 * Models the homework-records response: the usual requestId, code, message and httpCode envelope,
 * with result wrapping a list of HomeworkDetailResult entries, one per task. Every field is public
 * and every getter only returns it, so nothing is checked or converted here and absent values
 * reach callers as null.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/homeWork/listHomeWorkRecords: the student's homework.
 */
public class HomeworkRealBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * Null when never set; getList hands it back as is, so callers check before iterating.
         */
        public List<HomeworkDetailResult> list;

        public List<HomeworkDetailResult> getList() {
            return list;
        }
    }

    public static class HomeworkDetailResult {

        public String code;
        public String resultCode;
        public String taskName;
        public String teacherName;
        public String courseName;
        /**
         * Epoch milliseconds, as text.
         */
        public String createTime;
        /**
         * "NOTDONE", "SUBMIT", "GRADED" or "OVERDUE".
         */
        public String taskStatus;
        /**
         * "BIGCLASS", "SMALLCLASS", "ONE2ONE" or "SHORT".
         */
        public String courseType;

        public String getCode() {
            return code;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Returns the raw text, so callers parse it to a long before formatting it as a date.
         */
        public String getCreateTime() {
            return createTime;
        }

        /**
         * No mapping to a fixed set happens here, so callers compare with equals and an unlisted
         * status passes through unchanged.
         */
        public String getTaskStatus() {
            return taskStatus;
        }

        public String getCourseType() {
            return courseType;
        }
    }
}
