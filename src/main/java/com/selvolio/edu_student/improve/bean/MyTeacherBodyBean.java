/*
 * Models the teachers response: envelope fields plus a list of MyTeacherDataModel, each a teacher
 * with subject and an AuthTeacherDetailModel holding portrait and description. Getters return
 * fields unchanged.
 */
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

    public String getCode() {
        return code;
    }

    public List<MyTeacherDataModel> getResult() {
        return result;
    }

    public static class MyTeacherDataModel {

        /**
         * code and subjectCode have no getters, so they are read as fields.
         */
        public String code;
        public String subjectCode;
        public String name;
        public String subjectName;
        /**
         * Null when not sent; callers check it before calling getHeadPortrait or getDescribe.
         */
        public AuthTeacherDetailModel authTeacherDetailModel;

        public String getName() {
            return name;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public AuthTeacherDetailModel getAuthTeacherDetailModel() {
            return authTeacherDetailModel;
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

        public String getDescribe() {
            return describe;
        }
    }
}
