/*
 * Holds one image string, set by the one-argument constructor or left null.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 背带描述
 */
public class RegionGridViewMsgs {

    public String img;

    public RegionGridViewMsgs() {
    }

    public RegionGridViewMsgs(String img) {
        this.img = img;
    }
}
