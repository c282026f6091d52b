/*
 * Mutable holder for a profile update keyed by userOpenId: personal details, parent contact, a
 * province, city and area code set with a free-text address, and pic. Every field is a String,
 * birthday and sex included, unset fields stay null, and only setters exist.
 */
package com.selvolio.edu_student.model.entity;

/**
 * Params of the "Complete" command: the profile fields of the user userOpenId.
 */
public class UParams {

    /**
     * Names whose profile is changed; it is kept apart from the openId that the wrapping User
     * request carries.
     */
    private String userOpenId;
    private String name;
    private String sex;
    private String birthday;
    private String school;
    private String mail;
    private String parentName;
    private String parentPhone;
    /**
     * The three region levels are set independently; nothing here checks that cityCode lies in
     * provinceCode or areaCode in cityCode.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String address;
    private String pic;

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
