/*
 * Builds a request body through setters: token, code, subject, objective flag and a PageableDto.
 * Nothing is validated; any String left unset stays null.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/overcome/listWrongQuestions (错题 list).
 */
public class UpCuotiListBean {

    public String token;
    /**
     * The student's openId.
     */
    public String code;
    public String subjectCode;
    /**
     * Stays 0 when setIsObjective is never called.
     */
    public int isObjective;
    public PageableDto pageableDto;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setIsObjective(int isObjective) {
        this.isObjective = isObjective;
    }

    /**
     * PageableDto is a non-static inner class, so it is created from a bean instance, as bean.new
     * PageableDto(), and keeps a reference to that bean.
     */
    public void setPageableDto(PageableDto pageableDto) {
        this.pageableDto = pageableDto;
    }

    /**
     * Paging of the request: page number (from 1) and page size.
     */
    public class PageableDto {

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
