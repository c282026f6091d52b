/*
 * Message record whose private fields are reached only through getter and setter pairs, each
 * reading or writing its field directly with no checks. The id, model, type, group, forwarding and
 * read or delete flags are ints, while the texts and the creation time stay strings, unlike
 * MessageMsgs, which keeps every value as a string.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class Msg implements Serializable {



    /**
     * id : 12
     * modelId : 0
     * msgType : 5
     * headText : 客观题已订正提醒
     * bodyText : this is body
     * createTime : 2017年11月17日 18:13:49
     * msgGroup : 12
     * footText : 立即去订正
     * needForward : 1
     * forwardType : 1
     * isRead : 0
     * isDel : 0
     */



    private int id;
    /**
     * The int fields default to 0 when a value is never set, so a missing modelId, msgType or
     * isRead cannot be told apart from an explicit 0.
     */
    private int modelId;
    private String openId;
    private int msgType;
    private String headText;
    private String bodyText;
    /**
     * Kept as text; the sample value is a formatted date with unit characters, so it is shown as
     * received rather than parsed.
     */
    private String createTime;
    private int msgGroup;
    private String footText;
    private int needForward;
    private int forwardType;
    private int isRead;
    private int isDel;

    /**
     * Each getter returns the stored value as is and each setter overwrites it without validation,
     * so the String setters accept null.
     */
    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFootText() {
        return footText;
    }

    public void setFootText(String footText) {
        this.footText = footText;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getMsgGroup() {
        return msgGroup;
    }

    public void setMsgGroup(int msgGroup) {
        this.msgGroup = msgGroup;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNeedForward() {
        return needForward;
    }

    public void setNeedForward(int needForward) {
        this.needForward = needForward;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
