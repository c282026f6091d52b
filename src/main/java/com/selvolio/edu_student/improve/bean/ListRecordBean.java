/*
 * Groups a token, a lesson code, a subject code and a pager object behind plain accessors. The
 * fields are also public, so setters and direct assignment are interchangeable.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * 老师听课列表
 */
public class ListRecordBean {
    //token
    public String token;
    //课编号
    public String code;
    //科目编号
    public String subjectCode;
    //分页
    public Pager pageableDto;

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public Pager getPageableDto() {
        return pageableDto;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    /**
     * Stores the reference it is given. Nothing creates a default Pager, so getPageableDto returns
     * null until this method or a direct assignment supplies one.
     */
    public void setPageableDto(Pager pageableDto) {
        this.pageableDto = pageableDto;
    }
}
