package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of app/instantiationTeaching/getSecondInstantiationTeaching: the chapters of a
 * textbook node. Passed whole in an Intent, so every part is Serializable.
 */
public class GKJiaoCaiThiBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<GKBData> data;

        public List<GKBData> getData() {
            return data;
        }

        public void setData(List<GKBData> data) {
            this.data = data;
        }
    }

    public static class GKBData implements Serializable {

        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
        public Children children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Children getChildren() {
            return children;
        }

        public void setChildren(Children children) {
            this.children = children;
        }
    }

    public static class Children implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<GKData> items;
        public List<Papers> papers;

        public List<GKData> getItems() {
            return items;
        }

        public void setItems(List<GKData> items) {
            this.items = items;
        }

        public List<Papers> getPapers() {
            return papers;
        }

        public void setPapers(List<Papers> papers) {
            this.papers = papers;
        }
    }

    public static class GKData implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        /**
         * Rich text of the item.
         */
        public String content;
        /**
         * Null when the item has no video.
         */
        public String videoid;
        /**
         * Null when the item has no paper.
         */
        public String paperid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }
    }
}
