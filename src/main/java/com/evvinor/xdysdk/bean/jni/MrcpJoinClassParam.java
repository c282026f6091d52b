/*
 * Gathers the values for joining a class: site ID, class ID, user name and ID, node ID, user type,
 * password, portal, max_channels and customer. Every string except customer has a separate int
 * length next to it. The constructor takes each string directly followed by its length, so a
 * caller supplies both together. The setters update a string and its length independently. For
 * example, setUserName("abc") leaves userNameLen at its earlier value until setUserNameLen is also
 * called. No accessor computes, checks or normalises a value.
 */
package com.evvinor.xdysdk.bean.jni;

public class MrcpJoinClassParam {
    private String siteID;
    /**
     * customer is the only string with no companion length field, and the constructor receives it
     * last.
     */
    private String customer;
    private String userID;
    private String userName;
    /**
     * The password is held as an ordinary String, and getPassword returns that same reference
     * unchanged.
     */
    private String password;
    private String portal;
    /**
     * Stored as given; zero or negative counts are not rejected here.
     */
    private int max_channels;
    private int userType;
    private int nodeID;
    /**
     * No length field is derived from its string, and nothing keeps them in step. Callers that
     * change a string must also set the matching length.
     */
    private int siteIDLen;
    private int userIDLen;
    private int userNameLen;
    private int passwordLen;
    private int portalLen;
    private int classID;

    public MrcpJoinClassParam() {
    }

    /**
     * The order is siteID, siteIDLen, classID, userName, userNameLen, userID, userIDLen, nodeID,
     * userType, password, passwordLen, portal, portalLen, max_channels, customer; the adjacent int
     * arguments can be swapped without a compile error.
     */
    public MrcpJoinClassParam(String siteID, int siteIDLen, int classID, String userName, int userNameLen, String userID, int userIDLen, int nodeID, int userType, String password, int passwordLen, String portal, int portalLen, int max_channels, String customer) {
        this.siteID = siteID;
        this.siteIDLen = siteIDLen;
        this.classID = classID;
        this.userName = userName;
        this.userNameLen = userNameLen;
        this.userID = userID;
        this.userIDLen = userIDLen;
        this.nodeID = nodeID;
        this.userType = userType;
        this.password = password;
        this.passwordLen = passwordLen;
        this.portal = portal;
        this.portalLen = portalLen;
        this.max_channels = max_channels;
        this.customer = customer;
    }

    public int getClassID() {
        return classID;
    }

    public String getCustomer() {
        return customer;
    }

    public int getMax_channels() {
        return max_channels;
    }

    public int getNodeID() {
        return nodeID;
    }

    public String getPassword() {
        return password;
    }

    public int getPasswordLen() {
        return passwordLen;
    }

    public String getPortal() {
        return portal;
    }

    public int getPortalLen() {
        return portalLen;
    }

    public String getSiteID() {
        return siteID;
    }

    public int getSiteIDLen() {
        return siteIDLen;
    }

    public String getUserID() {
        return userID;
    }

    public int getUserIDLen() {
        return userIDLen;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserNameLen() {
        return userNameLen;
    }

    public int getUserType() {
        return userType;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setMax_channels(int max_channels) {
        this.max_channels = max_channels;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordLen(int passwordLen) {
        this.passwordLen = passwordLen;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setPortalLen(int portalLen) {
        this.portalLen = portalLen;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public void setSiteIDLen(int siteIDLen) {
        this.siteIDLen = siteIDLen;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserIDLen(int userIDLen) {
        this.userIDLen = userIDLen;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameLen(int userNameLen) {
        this.userNameLen = userNameLen;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
