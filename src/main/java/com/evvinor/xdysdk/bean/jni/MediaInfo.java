/*
 * Holds the attributes of one media item: numeric id, owner, initiator, status, video width and
 * height, parentComponet, duration and musicType, plus type, url, value and fileName strings. All
 * fields are private, so every read and write goes through the plain getters and setters. None of
 * them transforms or checks a value. The 13-argument constructor has its own parameter order,
 * which differs from both the field order and its assignment order. The no-argument constructor
 * leaves every int at 0 and every String at null.
 */
package com.evvinor.xdysdk.bean.jni;

public class MediaInfo {
    private int id;
    private int owner;
    private int initiator;
    private int status;
    /**
     * Width and height are accepted as given; zero or negative values are stored unchanged.
     */
    private int videoWidth;
    private int videoHeight;
    private int parentComponet;
    /**
     * Stored as a raw int with no unit conversion applied here.
     */
    private int durationTime;
    private int musicType;

    private String type;
    private String url;
    private String value;
    private String fileName;


    public MediaInfo() {
    }

    /**
     * The argument order is id, url, owner, initiator, status, type, value, fileName, videoWidth,
     * videoHeight, parentComponet, durationTime, musicType; the body assigns them in a different
     * order, but each goes to the field of the same name.
     */
    public MediaInfo(int id, String url, int owner, int initiator, int status, String type, String value, String fileName, int videoWidth, int videoHeight, int parentComponet, int durationTime, int musicType) {
        this.id = id;
        this.durationTime = durationTime;
        this.fileName = fileName;
        this.initiator = initiator;
        this.musicType = musicType;
        this.owner = owner;
        this.parentComponet = parentComponet;
        this.status = status;
        this.type = type;
        this.url = url;
        this.value = value;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public int getInitiator() {
        return initiator;
    }

    public int getMusicType() {
        return musicType;
    }

    public int getOwner() {
        return owner;
    }

    public int getParentComponet() {
        return parentComponet;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitiator(int initiator) {
        this.initiator = initiator;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setParentComponet(int parentComponet) {
        this.parentComponet = parentComponet;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
