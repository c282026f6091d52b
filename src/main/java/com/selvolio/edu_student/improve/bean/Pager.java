package com.selvolio.edu_student.improve.bean;

/**
 * Paging of a list request: page number (from 1) and page size.
 */
public class Pager {

    public int currentPage;
    public int size;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
