/*
 * Holds the result of CouresParser.getXDY, filled by Gson from a JSON object: url, errorCode,
 * meetingNumber and timestamp are plain strings, and every other field is a wrapper object holding
 * one string named like the field.
 */
package com.selvolio.edu_student.model.entity;

public class XueDianYun {

    public String url;
    public String errorCode;
    /**
     * Wrapper fields need nested JSON, such as a siteId object that has its own siteId key.
     */
    public SiteId siteId;
    public String meetingNumber;
    public UserId userId;
    public UserName userName;
    public Nopassword nopassword;
    public Md5 md5;
    public String timestamp;
    public UserType userType;
    public ClassID classID;
    public PortalIP portalIP;
    public portalPort portalPort;

    public class ClassID {
        public String classID;
    }

    public class UserType {
        public String userType;
    }

    public class PortalIP {
        public String portalIP;
    }

    public class portalPort {
        public String portalPort;
    }

    public class SiteId {
        public String siteId;
    }
    public class UserId {
        public String userId;
    }
    public class Nopassword {
        public String nopassword;
    }
    public class Md5 {
        public String md5;
    }
    public class UserName {
        public String userName;
    }

}
