/*
 * Holds a user's profile fields as strings and is Serializable.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = -4947268759760647564L;

    public String username;
    public String phone;
    public String pic;
    public String school;
    public String mail;
    public String sex;
    public String birthday;
    public String address;
    public String parentName;
    public String parentPhone;
    public String name;

}
