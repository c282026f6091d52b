/*
 * Logged-in user record with public fields that callers read and write directly, without
 * accessors: login token and ids, profile data matching the profile-update fields, and the
 * easeobUserName/easeobPassword and accid/imToken pairs.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

/**
 * The logged-in user: the login result, stored with PreferenceUtils under "USER_ENTITY".
 */
public class UserEntity implements Serializable {

    /**
     * Under Java serialization, copies written with a different value fail to deserialize, so
     * changing it orphans stored users.
     */
    private static final long serialVersionUID = 1L;

    public String openId;
    public String token;
    public String telePhone;
    public String username;
    public String name;
    public String sex;
    public String birthday;
    public String school;
    public String mail;
    public String parentName;
    public String parentPhone;
    public String provinceCode;
    public String cityCode;
    public String areaCode;
    public String address;
    public String pic;
    public String invite_selfcode;
    public String easeobUserName;
    public String easeobPassword;
    public String accid;
    public String imToken;
}
