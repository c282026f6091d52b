/*
 * Sample chat message with many String fields, of which the constructor fills only content and
 * tag.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 视频聊天室测试数据
 */

public class FakeVideoMsgs {
    public String content;
    public String tag;

    public String uuid;
    public String direct;
    public String sessionId;
    public String sessionType;
    public String fromNick;
    public String fromAccount;
    public String time;
    public String status;
    public String attachStatus;
    public String config;
    public String msgType;
    public String MessageData;
    public String localExtension;
    public String remoteExtension;
    public String pushContent;
    public String pushPayload;
    public String memberPushOption;
    public String attachment;
    public String unReadMessageByMsgGroup;

    /**
     * Every other field stays null after construction, so code that reads fields such as time or
     * fromNick must handle null.
     */
    public FakeVideoMsgs(String content, String tag) {
        this.content = content;
        this.tag = tag;
    }


}
