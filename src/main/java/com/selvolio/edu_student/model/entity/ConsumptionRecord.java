/*
 * One record of integral, openId and passiveOpenId, invite code, username and registdate, all
 * strings.
 */
package com.selvolio.edu_student.model.entity;

public class ConsumptionRecord {
    public String integral;
    public String openId;
    public String registdate;
    public String inviteCode;
    public String passiveOpenId;
    public String username;

}
