/*
 * Holds a school record's name, type, division and person fields together with a nested division
 * model and a list of class models. It implements Serializable so instances can be written with
 * Java serialization. Most String setters trim surrounding whitespace and pass null through, and
 * the remaining setters store values as given.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

public class AuthSchoolCenterModel implements Serializable {
    /**
     * Fixed so previously serialized instances still deserialize after compatible changes;
     * altering it makes old serialized data fail to read.
     */
    private static final long serialVersionUID = -8218888831058940069L;
    private String personCharge; //负责人/学校区域负责人

    private String centerLeader; //增加或者修改时问题负责人/学校区域负责人

    private String name; //学校名称

    private Integer goalType; //学校类型(0:小学；1:初中；2:高中)

    private String divisionCode; //行政划分编号

    private Integer divisionType;
    /**
     * Serialized along with this object, so its class must implement Serializable or writing the
     * object throws NotSerializableException; the same holds for any elements present in the class
     * list below.
     */
    private AuthSchoolDivisionModel authSchoolDivisionModel;

    private List<AuthSchoolClassModel> authSchoolClassModels;
    private Integer delFlag;//是否删除 0是1否
    private String teacherModels;

    public String getPersonCharge() {
        return personCharge;
    }

    public void setPersonCharge(String personCharge) {
        // Trimming means " Li " is stored as "Li"; an all-blank string becomes empty, not null.
        this.personCharge = personCharge == null ? null : personCharge.trim();
    }

    public String getCenterLeader() {
        return centerLeader;
    }

    public void setCenterLeader(String centerLeader) {
        this.centerLeader = centerLeader == null ? null : centerLeader.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public Integer getGoalType() {
        return goalType;
    }

    public void setGoalType(Integer goalType) {
        this.goalType = goalType;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode == null ? null : divisionCode.trim();
    }

    public Integer getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(Integer divisionType) {
        this.divisionType = divisionType;
    }

    public AuthSchoolDivisionModel getAuthSchoolDivisionModel() {
        return authSchoolDivisionModel;
    }

    public void setAuthSchoolDivisionModel(AuthSchoolDivisionModel authSchoolDivisionModel) {
        this.authSchoolDivisionModel = authSchoolDivisionModel;
    }

    public List<AuthSchoolClassModel> getAuthSchoolClassModels() {
        return authSchoolClassModels;
    }

    public void setAuthSchoolClassModels(List<AuthSchoolClassModel> authSchoolClassModels) {
        this.authSchoolClassModels = authSchoolClassModels;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public String getTeacherModels() {
        return teacherModels;
    }

    public void setTeacherModels(String teacherModels) {
        // Unlike the other String setters, this one does not trim.
        this.teacherModels = teacherModels;
    }

}
