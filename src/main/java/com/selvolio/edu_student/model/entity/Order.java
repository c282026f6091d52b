package com.selvolio.edu_student.model.entity;

/**
 * Body of the "CreateOrder" command; Gson writes the fields as the JSON keys.
 */
public class Order {

    private String cmd;
    private String openId;
    private String tag;
    private String token;
    private Params params;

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

    public void setParams(Params params) {
        this.params = params;
    }
}
