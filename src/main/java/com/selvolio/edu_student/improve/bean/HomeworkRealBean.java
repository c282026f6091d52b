package com.selvolio.edu_student.improve.bean;

/**
 * Request of app/homeWork/listHomeWorkRecords.
 */
public class HomeworkRealBean {

    public String token;
    /**
     * The student's openId.
     */
    public String code;
    public String subjectCode;
    public PageableDto pageableDto;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public PageableDto getPageableDto() {
        return pageableDto;
    }

    public void setPageableDto(PageableDto pageableDto) {
        this.pageableDto = pageableDto;
    }

    /**
     * Paging of the request: page number (from 1) and page size.
     */
    public static class PageableDto {

        public int currentPage;
        public int size;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
