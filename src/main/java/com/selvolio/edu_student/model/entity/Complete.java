package com.selvolio.edu_student.model.entity;

/**
 * Body of the "Ask" command (a question for a teacher); Gson writes the fields as the JSON keys.
 */
public class Complete {

    private String cmd;
    private String openId;
    private String tag;
    private String token;
    private SendAnswer params;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setParams(SendAnswer params) {
        this.params = params;
    }
}
