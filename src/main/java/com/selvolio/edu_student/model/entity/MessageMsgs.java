package com.selvolio.edu_student.model.entity;

/**
 * 消息
 */
public class MessageMsgs {

    /**
     * id : 7
     * modelId : 0
     * msgType : 1
     * headText : 知识技能示范讲解见面课定制通知
     * bodyText : 您有一门自助定制课程（自助定制课程名称）（里面包含示范讲解和教材讲解两种）见面课通知,单击进行直播参课
     * createTime : 2018/1/10 10:45:09
     * msgGroup : 7
     * footText : ‌
     * needForward : 1
     * forwardType : 2
     * isRead : 0
     * isDel : 0
     */

    public String id;
    public String modelId;
    /**
     * openId is not in the sample payload above, so it stays null unless something sets it.
     */
    public String openId;
    public String msgType;
    public String headText;
    public String bodyText;
    /**
     * createTime is the raw text, e.g. 2018/1/10 10:45:09; nothing here parses it.
     */
    public String createTime;
    public String msgGroup;
    public String footText;
    public String needForward;
    public String forwardType;
    public String isRead;
    public String isDel;
}
