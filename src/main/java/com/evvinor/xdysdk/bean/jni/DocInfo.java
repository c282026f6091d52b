/*
 * Describes one document as mutable data, with int fields id, wbdId, owner, from, curPageNo and
 * pageNum and String fields actionType, docType, uri and name. The fields are public and also have
 * getters and setters that only read or assign them. Both styles of access therefore see the same
 * state. The full constructor takes its arguments in a different order from the field
 * declarations, so callers must follow the parameter list.
 */
package com.evvinor.xdysdk.bean.jni;

public class DocInfo {
    public int id;
    public int wbdId;
    public int owner;
    public int from;
    /**
     * No check ties curPageNo to pageNum or to any range; any int is stored.
     */
    public int curPageNo;
    public int pageNum;
    public String actionType;
    public String docType;
    public String uri;
    public String name;

    public DocInfo() {
    }

    /**
     * The order is id, actionType, wbdId, docType, uri, name, owner, from, curPageNo, pageNum;
     * swapping two adjacent int arguments such as curPageNo and pageNum still compiles.
     */
    public DocInfo(int id, String actionType, int wbdId, String docType, String uri, String name, int owner, int from, int curPageNo, int pageNum) {

        this.id = id;
        this.actionType = actionType;
        this.wbdId = wbdId;
        this.docType = docType;
        this.uri = uri;
        this.name = name;
        this.owner = owner;
        this.from = from;
        this.curPageNo = curPageNo;
        this.pageNum = pageNum;
    }

    public String getActionType() {
        return actionType;
    }

    public int getCurPageNo() {
        return curPageNo;
    }

    public String getDocType() {
        return docType;
    }

    public int getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOwner() {
        return owner;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getUri() {
        return uri;
    }

    public int getWbdId() {
        return wbdId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCurPageNo(int curPageNo) {
        this.curPageNo = curPageNo;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWbdId(int wbdId) {
        this.wbdId = wbdId;
    }
}
