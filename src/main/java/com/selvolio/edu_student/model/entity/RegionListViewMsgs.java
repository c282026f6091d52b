/*
 * Holds one region name, set by the one-argument constructor or left null.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 地区集合
 */
public class RegionListViewMsgs {

    public String name;

    public RegionListViewMsgs() {
    }

    public RegionListViewMsgs(String name) {
        this.name = name;
    }
}
