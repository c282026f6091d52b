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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        public List<HomeworkDetailResult> list;

        public List<HomeworkDetailResult> getList() {
            return list;
        }

        public void setList(List<HomeworkDetailResult> list) {
            this.list = list;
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

        public void setCode(String code) {
            this.code = code;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }
    }
}
