/*
 * Holds an id, two creation times, a price, a stage code and a times count, all as strings.
 */
package com.selvolio.edu_student.model.entity;

public class TimeBag {
    public String id;
    public String createTime;
    public String newCreateTime;
    public String price;
    public String stageCode;
    public String times;

}
