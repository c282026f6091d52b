/*
 * Models a three-level tree in which firstBody lists fistDetail entries, each with a name and a
 * secondBody list of secondDetail entries. Each secondDetail has a code and a lastBody list of
 * lastTetail entries holding a book type code and a subject code. All fields are public with plain
 * accessors, and lists are stored and returned by reference. The nested classes are inner, not
 * static, so instances need an enclosing DiffBookTypeBean and are created as bean.new
 * fistDetail().
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据学科，查询书籍类型、学段
 */
public class DiffBookTypeBean implements Serializable{


    /**
     * Fixed serialization id; changing it stops earlier serialized data from being read back.
     */
    private static final long serialVersionUID = -8755231569958066033L;
    public List<fistDetail> firstBody;

    public List<fistDetail> getFirstBody() {
        return firstBody;
    }

    public void setFirstBody(List<fistDetail> firstBody) {
        this.firstBody = firstBody;
    }

    public class fistDetail{
        public String artType;//书籍类型名称

        public List<secondDetail> secondBody;

        public String getArtType() {
            return artType;
        }

        public void setArtType(String artType) {
            this.artType = artType;
        }

        public List<secondDetail> getSecondBody() {
            return secondBody;
        }

        public void setSecondBody(List<secondDetail> secondBody) {
            this.secondBody = secondBody;
        }
    }

    public class secondDetail{
        public String teachAreaCode;//教学区域 学段

        public String getTeachAreaCode() {
            return teachAreaCode;
        }

        public void setTeachAreaCode(String teachAreaCode) {
            this.teachAreaCode = teachAreaCode;
        }
        /**
         * Declared between accessors but belongs to secondDetail like teachAreaCode.
         */
        public List<lastTetail> lastBody;//选择类型
        public List<lastTetail> getLastBody() {
            return lastBody;
        }

        public void setLastBody(List<lastTetail> lastBody) {
            this.lastBody = lastBody;
        }
    }

    public class lastTetail{

        public String bookTypeCode;//教材code

        public String getBookTypeCode() {
            return bookTypeCode;
        }

        public void setBookTypeCode(String bookTypeCode) {
            this.bookTypeCode = bookTypeCode;
        }

        public String subjectCode;//学科的code

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }
    }
}
