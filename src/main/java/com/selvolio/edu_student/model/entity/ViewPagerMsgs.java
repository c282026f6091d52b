/*
 * Holds one pager item's fields as strings.
 */
package com.selvolio.edu_student.model.entity;

public class ViewPagerMsgs {
    public String id;
    public String frontTitle;
    public String frontUrl;//跳转/不跳转
    public String frontImg;//封面
    public String frontArea;//区域
    /**
     * Also a string, so sorting on it directly puts "10" before "9".
     */
    public String frontSort;//排序书
    public String frontBelongs;//所属
    public String frontStatus;//状态
}
