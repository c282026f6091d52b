/*
 * Describes one roster entry as public mutable data: an action code, node ID, numeric user ID,
 * user name with a separate length, and role. The getters and setters only read or assign the same
 * public fields. The six-argument constructor fills all of them in declaration order.
 */
package com.evvinor.xdysdk.bean.jni;

public class RosterInfo {
    /**
     * The action is a bare int; this class defines no constants for its values.
     */
    public int action;
    public int nodeID;
    public int userID;
    public String userName;
    /**
     * Not derived from userName; setUserName leaves this value unchanged.
     */
    public int userNameLen;
    public int role;

    public RosterInfo() {
    }

    public RosterInfo(int action, int nodeID, int userID, String userName, int userNameLen, int role) {
        this.action = action;
        this.nodeID = nodeID;
        this.userID = userID;
        this.userName = userName;
        this.userNameLen = userNameLen;
        this.role = role;
    }

    public int getAction() {
        return action;
    }

    public int getNodeID() {
        return nodeID;
    }

    public int getRole() {
        return role;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserNameLen() {
        return userNameLen;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameLen(int userNameLen) {
        this.userNameLen = userNameLen;
    }
}
