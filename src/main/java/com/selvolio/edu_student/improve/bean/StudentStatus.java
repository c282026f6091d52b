/*
 * Records one student's status in private fields with pass-through accessors and a toString that
 * prints every field. Status values are split between Strings and boxed Integers, so the numeric
 * ones may be null and must be checked before unboxing. Every field is a String or an Integer,
 * both of which are serializable, so instances can be written to object streams as they are.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;

/**
 * Description 学生状态实体
 */
public class StudentStatus implements Serializable {
    /**
     * Changing this fixed version id makes previously serialized StudentStatus data fail to read
     * back with InvalidClassException.
     */
    private static final long serialVersionUID = 6416150326805069114L;

    /**
     * This is the first value that toString prints. The class does not override equals or
     * hashCode, so two instances with the same code are still different objects to collections.
     */
    private String eduStudentStatusCode;
    //是否参加诊测
    private String joinDiagnoseExamStatus;
    //学生所在班级编号
    private String classCode;
    //是否老师电话回访成功
    private String phoneAffirmStatus;
    //学案等级
    private String lessonLevel;
    //创建时间
    private String createTime;
    //行政区域编号
    private String divisionCode;
    //学生等级
    private Integer studentLevel;
    //更新时间
    private String updateTime;
    //是否已支付
    private Integer payStatus;
    //复查状态
    private String recheckStatus;
    //排课状态
    private Integer placementStatus;
    //学生签约状态
    private Integer studentType;
    //学生班级分部编号
    private String branchCode;
    //学生编号
    private String studentCode;
    //行政片区编号
    private String districtCode;
    //教务编号
    private String totalCode;
    //vip班状态
    private Integer vipStatus;
    //教育中心编号
    private String centerCode;
    //目标类型
    private Integer targetType;

    //是否报到
    private String presentationStatus;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPresentationStatus() {
        return presentationStatus;
    }

    public void setPresentationStatus(String presentationStatus) {
        this.presentationStatus = presentationStatus;
    }

    /**
     * This status is held as a String rather than a boolean, so any text is accepted and checks
     * must use equals.
     */
    public String getJoinDiagnoseExamStatus() {
        return joinDiagnoseExamStatus;
    }

    public void setJoinDiagnoseExamStatus(String joinDiagnoseExamStatus) {
        this.joinDiagnoseExamStatus = joinDiagnoseExamStatus;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getPhoneAffirmStatus() {
        return phoneAffirmStatus;
    }

    public void setPhoneAffirmStatus(String phoneAffirmStatus) {
        this.phoneAffirmStatus = phoneAffirmStatus;
    }

    public String getLessonLevel() {
        return lessonLevel;
    }

    public void setLessonLevel(String lessonLevel) {
        this.lessonLevel = lessonLevel;
    }

    /**
     * Both createTime and updateTime are kept as Strings. No parsing happens here, and nothing
     * checks their order against each other.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    /**
     * Returns an Integer that is null until it is set, and assigning that null to an int throws
     * NullPointerException.
     */
    public Integer getStudentLevel() {
        return studentLevel;
    }

    public void setStudentLevel(Integer studentLevel) {
        this.studentLevel = studentLevel;
    }

    /**
     * The same null rule applies here. Compare with equals, or unbox after a null check, because
     * == on Integer objects compares references for values outside the cached range of -128 to
     * 127.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * recheckStatus is text, while the neighbouring placementStatus is an Integer, so each status
     * field needs its own comparison style.
     */
    public String getRecheckStatus() {
        return recheckStatus;
    }

    public void setRecheckStatus(String recheckStatus) {
        this.recheckStatus = recheckStatus;
    }

    public Integer getPlacementStatus() {
        return placementStatus;
    }

    public void setPlacementStatus(Integer placementStatus) {
        this.placementStatus = placementStatus;
    }

    public Integer getStudentType() {
        return studentType;
    }

    public void setStudentType(Integer studentType) {
        this.studentType = studentType;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getTotalCode() {
        return totalCode;
    }

    public void setTotalCode(String totalCode) {
        this.totalCode = totalCode;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public String getEduStudentStatusCode() {
        return eduStudentStatusCode;
    }

    public void setEduStudentStatusCode(String eduStudentStatusCode) {
        this.eduStudentStatusCode = eduStudentStatusCode;
    }

    /**
     * Prints fields in declaration order. Strings are wrapped in single quotes and Integers are
     * printed bare, e.g. classCode='C1', studentLevel=3. A null String shows as 'null' inside
     * quotes, while a null Integer shows as a bare null.
     */
    @Override
    public String toString() {
        return "StudentStatus{" +
                "eduStudentStatusCode='" + eduStudentStatusCode + '\'' +
                ", joinDiagnoseExamStatus='" + joinDiagnoseExamStatus + '\'' +
                ", classCode='" + classCode + '\'' +
                ", phoneAffirmStatus='" + phoneAffirmStatus + '\'' +
                ", lessonLevel='" + lessonLevel + '\'' +
                ", createTime='" + createTime + '\'' +
                ", divisionCode='" + divisionCode + '\'' +
                ", studentLevel=" + studentLevel +
                ", updateTime='" + updateTime + '\'' +
                ", payStatus=" + payStatus +
                ", recheckStatus='" + recheckStatus + '\'' +
                ", placementStatus=" + placementStatus +
                ", studentType=" + studentType +
                ", branchCode='" + branchCode + '\'' +
                ", studentCode='" + studentCode + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", totalCode='" + totalCode + '\'' +
                ", vipStatus=" + vipStatus +
                ", centerCode='" + centerCode + '\'' +
                ", targetType=" + targetType +
                ", presentationStatus='" + presentationStatus + '\'' +
                '}';
    }
}
