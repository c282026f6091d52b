/*
 * Holds one chat message as plain data: the sending and receiving node IDs, the sender's name and
 * role, the message text, the length values passed with each string, and a private direction flag.
 * The two constructors fill different subsets of these fields. One sets only direction, message
 * and sender name. The other sets every public field but leaves direction at 0, which equals
 * MESSAGE_TO. The class implements Serializable, so instances can go through standard Java object
 * serialization.
 */
package com.evvinor.xdysdk.bean.jni;

import java.io.Serializable;

/**
 * 类：ChatInfo
 * 功能：聊天的消息实体类
 */
public class ChatInfo implements Serializable {
    /**
     * These are the values used for dirction; because 0 is also an int field's default, an
     * instance never given a direction reads as MESSAGE_TO.
     */
    public static final int MESSAGE_TO = 0;
    public static final int MESSAGE_FROM = 1;
    public int fromNodeID;
    public int toNodeID;
    public String fromName;
    /**
     * The length fields are stored exactly as passed; nothing here compares them with
     * fromName.length() or message.length().
     */
    public int fromNameLen;
    public int fromRole;
    public String message;
    public int messageLen;

    /**
     * Unlike the public fields, this can only be read and changed through getDirction and
     * setDirction.
     */
    private int dirction;

    public ChatInfo() {
    }

    /**
     * Node IDs, fromRole, fromNameLen and messageLen stay at 0 when this constructor is used.
     */
    public ChatInfo(int dirction, String message, String fromName) {
        this.dirction = dirction;
        this.message = message;
        this.fromName = fromName;
    }


    /**
     * dirction is not assigned here, so it keeps its default of 0.
     */
    public ChatInfo(int fromNodeID, int toNodeID, String fromName, int fromNameLen, int fromRole, String message, int messageLen) {
        this.fromNodeID = fromNodeID;
        this.toNodeID = toNodeID;
        this.fromName = fromName;
        this.fromNameLen = fromNameLen;
        this.fromRole = fromRole;
        this.message = message;
        this.messageLen = messageLen;
    }

    public int getDirction() {
        return dirction;
    }

    public String getFromName() {
        return fromName;
    }

    public int getFromNameLen() {
        return fromNameLen;
    }

    public int getFromNodeID() {
        return fromNodeID;
    }

    public int getFromRole() {
        return fromRole;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageLen() {
        return messageLen;
    }

    public int getToNodeID() {
        return toNodeID;
    }

    public void setDirction(int dirction) {
        this.dirction = dirction;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromNameLen(int fromNameLen) {
        this.fromNameLen = fromNameLen;
    }

    public void setFromNodeID(int fromNodeID) {
        this.fromNodeID = fromNodeID;
    }

    public void setFromRole(int fromRole) {
        this.fromRole = fromRole;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageLen(int messageLen) {
        this.messageLen = messageLen;
    }

    public void setToNodeID(int toNodeID) {
        this.toNodeID = toNodeID;
    }
}
