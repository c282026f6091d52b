/*
 * Holds class configuration values as private fields: maximum video and audio channel counts,
 * h5Module, and the strings h5_mcu_list, mcu, ms, flag, rs, doc and meetingNumber. Only the
 * implicit no-argument constructor exists, so an instance starts with zeros and nulls and is
 * filled through its setters. The accessors return stored values without parsing them. That
 * includes the flag getter, which is named isFlag but returns the String as stored.
 */
package com.evvinor.xdysdk.bean.net;

public class ClassConfigInfo {
    /**
     * Channel limits are stored as given, with no lower or upper bound enforced.
     */
    private int maxVideoChannels;
    private int maxAudioChannels;
    /**
     * Kept as a single String; nothing here splits it into separate entries.
     */
    private String h5_mcu_list;
    private String mcu;
    private String ms;
    /**
     * Not converted to a boolean; callers of isFlag receive the raw String, possibly null.
     */
    private String flag;
    private String rs;
    private String doc;
    private String meetingNumber;
    private int h5Module;


    public String getDoc() {
        return doc;
    }

    public int getH5Module() {
        return h5Module;
    }

    public String getH5_mcu_list() {
        return h5_mcu_list;
    }

    public int getMaxAudioChannels() {
        return maxAudioChannels;
    }

    public int getMaxVideoChannels() {
        return maxVideoChannels;
    }

    public String getMcu() {
        return mcu;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getMs() {
        return ms;
    }

    public String getRs() {
        return rs;
    }

    public String isFlag() {
        return flag;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setH5Module(int h5Module) {
        this.h5Module = h5Module;
    }

    public void setH5_mcu_list(String h5_mcu_list) {
        this.h5_mcu_list = h5_mcu_list;
    }

    public void setMaxAudioChannels(int maxAudioChannels) {
        this.maxAudioChannels = maxAudioChannels;
    }

    public void setMaxVideoChannels(int maxVideoChannels) {
        this.maxVideoChannels = maxVideoChannels;
    }

    public void setMcu(String mcu) {
        this.mcu = mcu;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }
}
