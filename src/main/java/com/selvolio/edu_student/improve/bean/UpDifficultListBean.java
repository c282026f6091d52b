/*
 * Builds a request body through setters: token, code, grade, subject, book type and a PageableDto.
 * Nothing is checked; any String left unset stays null.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/overcome/listDifficulties (难点 list).
 */
public class UpDifficultListBean {

    public String token;
    /**
     * The student's openId.
     */
    public String code;
    public String gradeCode;
    public String subjectCode;
    public String bookTypeCode;
    public PageableDto pageableDto;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setBookTypeCode(String bookTypeCode) {
        this.bookTypeCode = bookTypeCode;
    }

    /**
     * PageableDto is a non-static inner class, so it must be created from an existing bean, as
     * bean.new PageableDto(), and keeps a hidden reference to it.
     */
    public void setPageableDto(PageableDto pageableDto) {
        this.pageableDto = pageableDto;
    }

    /**
     * Paging of the request: page number (from 1) and page size.
     */
    public class PageableDto {

        /**
         * Both ints stay 0 until their setters are called.
         */
        public int currentPage;
        public int size;

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
