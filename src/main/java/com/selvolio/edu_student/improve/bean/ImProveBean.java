/*
 * Models the improve-score response envelope and its Result, both Serializable so the whole object
 * can be written out and read back as one unit. Result carries the student's subject track,
 * teaching area, year, province, class and status. Only some fields have setters: classCode and
 * easeobName have getters only, so they change only by direct field access.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;

/**
 * The student's improve-score state, kept in preferences under Constant.ENTIY_IM.
 */
public class ImProveBean implements Serializable {

    /**
     * Changing this value makes copies written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Being static, Result serializes without any reference to an enclosing ImProveBean.
     */
    public static class Result implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * "0" arts (文科), "1" science (理科), "2" ...
         */
        public String artType;
        public String teachAreaCode;
        public String accessionYear;
        public String province;
        public String classCode;
        public String easeobName;
        /**
         * Java serialization of Result also writes this object, so its type has to be Serializable
         * whenever the field is non-null.
         */
        public StudentStatus studentStatus;

        public String getArtType() {
            return artType;
        }

        public void setArtType(String artType) {
            this.artType = artType;
        }

        public String getTeachAreaCode() {
            return teachAreaCode;
        }

        public void setTeachAreaCode(String teachAreaCode) {
            this.teachAreaCode = teachAreaCode;
        }

        public String getAccessionYear() {
            return accessionYear;
        }

        public void setAccessionYear(String accessionYear) {
            this.accessionYear = accessionYear;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getEaseobName() {
            return easeobName;
        }

        public StudentStatus getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(StudentStatus studentStatus) {
            this.studentStatus = studentStatus;
        }
    }
}
