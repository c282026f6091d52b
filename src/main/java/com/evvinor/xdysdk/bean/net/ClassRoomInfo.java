/*
 * Describes how to reach and join a classroom: portal address and port, site, meeting number, user
 * identity and type, and display options such as title background and document name. Every field
 * except the int h5Module and isms is a String, so values that look numeric or boolean are kept as
 * text and not parsed. Only the implicit constructor exists, and the setters fill the fields one
 * by one. The class implements Serializable, so a filled instance can be passed through standard
 * Java object serialization.
 */
package com.evvinor.xdysdk.bean.net;

import java.io.Serializable;

public class ClassRoomInfo implements Serializable {

    /**
     * The port is held as text; a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    private String portalPort;
    private String userName;
    private String titleBackGround;
    /**
     * userType is a String here, unlike the int userType in MrcpJoinClassParam, so moving a value
     * between the two needs a conversion.
     */
    private String userType;
    /**
     * Read through isLiveClass, which returns this String unchanged rather than a boolean.
     */
    private String liveClass;
    private String md5;
    private String siteId;
    private String userId;
    private String meetingNumber;
    private String portalIP;
    /**
     * Kept as a String; getNopassword does no interpretation, so any yes/no meaning is decided by
     * the caller.
     */
    private String nopassword;
    private String showDocName;
    private String msType;
    /**
     * h5Module and isms are the only int fields and default to 0 until their setters are called.
     */
    private int h5Module;
    private int isms;


    public int getH5Module() {
        return h5Module;
    }

    public int getIsms() {
        return isms;
    }

    public String getMd5() {
        return md5;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getMsType() {
        return msType;
    }

    public String getNopassword() {
        return nopassword;
    }

    public String getPortalIP() {
        return portalIP;
    }

    public String getPortalPort() {
        return portalPort;
    }

    public String getShowDocName() {
        return showDocName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTitleBackGround() {
        return titleBackGround;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String isLiveClass() {
        return liveClass;
    }

    public void setH5Module(int h5Module) {
        this.h5Module = h5Module;
    }

    public void setIsms(int isms) {
        this.isms = isms;
    }

    public void setLiveClass(String liveClass) {
        this.liveClass = liveClass;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setMsType(String msType) {
        this.msType = msType;
    }

    public void setNopassword(String nopassword) {
        this.nopassword = nopassword;
    }

    public void setPortalIP(String portalIP) {
        this.portalIP = portalIP;
    }

    public void setPortalPort(String portalPort) {
        this.portalPort = portalPort;
    }

    public void setShowDocName(String showDocName) {
        this.showDocName = showDocName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTitleBackGround(String titleBackGround) {
        this.titleBackGround = titleBackGround;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
