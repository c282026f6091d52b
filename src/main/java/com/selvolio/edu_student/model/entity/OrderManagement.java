/*
 * Order record whose fields mostly carry underscore names matching the sample keys letter for
 * letter; every value, including price and dates, is a string.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class OrderManagement implements Serializable {


    /**
     * id : 1234
     * open_id : 123
     * teacher_id : 123
     * update_person : 123
     * update_date : 2017-10-09
     * order_Number : 33333
     * order_date : 444
     * order_price : 555
     * order_status : 666
     * open_name : 123
     * appraise : 123
     * commodity_type : 123
     * curriculum_type : 1234
     * cancel_reason : 12324
     * commodity_id : 2144
     * appraise_cause1 : asdf
     * appraise_cause2 : asdf
     * appraise_cause3 : fds
     * new_update_date : 145
     * new_order_date : 23423423
     * curriculum_name : 234324
     * curriculum_info : 4
     * isDelete : 1
     */



    public String id;
    public String open_id;
    public String teacher_id;
    public String update_person;
    public String update_date;
    /**
     * The capital N matches the sample key; Java names are case-sensitive, so this field is
     * distinct from any order_number spelling.
     */
    public String order_Number;
    public String order_date;
    public String order_price;
    public String order_status;
    public String open_name;
    public String appraise;
    public String commodity_type;
    public String curriculum_type;
    public String cancel_reason;
    public String commodity_id;
    /**
     * Three separate appraisal cause fields rather than a list, so at most three causes can be
     * held.
     */
    public String appraise_cause1;
    public String appraise_cause2;
    public String appraise_cause3;
    public String new_update_date;
    public String new_order_date;
    public String curriculum_name;
    public String curriculum_info;
    public String isDelete;
    public String status;
    public String diagnoseName;
}
