package com.evvinor.xdysdk.bean.chat;

/**
 * One cell of the smiley panel: its drawable and the text token it inserts, e.g. "[img:aimu]"
 * (the delete cell has the tag "cancel").
 */
public class Smile {
    private int resId;
    private String tag;

    public Smile(int resId, String tag) {
        this.resId = resId;
        this.tag = tag;
    }

    public int getResId() {
        return resId;
    }

    public String getTag() {
        return tag;
    }
}
