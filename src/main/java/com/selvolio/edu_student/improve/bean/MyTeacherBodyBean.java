package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/myTeacher/listTeachersForStudent: the student's teachers.
 */
public class MyTeacherBodyBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<MyTeacherDataModel> result;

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

    public List<MyTeacherDataModel> getResult() {
        return result;
    }

    public void setResult(List<MyTeacherDataModel> result) {
        this.result = result;
    }

    public static class MyTeacherDataModel {

        public String code;
        public String subjectCode;
        public String name;
        public String subjectName;
        public AuthTeacherDetailModel authTeacherDetailModel;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public AuthTeacherDetailModel getAuthTeacherDetailModel() {
            return authTeacherDetailModel;
        }

        public void setAuthTeacherDetailModel(AuthTeacherDetailModel authTeacherDetailModel) {
            this.authTeacherDetailModel = authTeacherDetailModel;
        }
    }

    public static class AuthTeacherDetailModel {

        /**
         * Picture URL; may be null.
         */
        public String headPortrait;
        public String describe;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
