/*
 * Models the chapters of a textbook node. Result holds GKBData chapters, and each chapter's
 * Children holds its GKData items and its Papers. Each class here implements Serializable with a
 * fixed serialVersionUID, so the whole response can be put in an Intent extra. Any field added
 * must be Serializable as well, or writing the object fails.
 */
package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of app/instantiationTeaching/getSecondInstantiationTeaching: the chapters of a
 * textbook node. Passed whole in an Intent, so every part is Serializable.
 */
public class GKJiaoCaiThiBean implements Serializable {

    /**
     * With the id fixed, serialized data still reads back after compatible changes to the class;
     * without it, Java computes an id that changes when the class changes.
     */
    private static final long serialVersionUID = 1L;

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<GKBData> data;

        public List<GKBData> getData() {
            return data;
        }
    }

    public static class GKBData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * GKBData has a code field but no getter for it.
         */
        public String code;
        public String name;
        /**
         * Holds both levels under a chapter: the items to study and the papers.
         */
        public Children children;

        public String getName() {
            return name;
        }

        public Children getChildren() {
            return children;
        }
    }

    public static class Children implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<GKData> items;
        public List<Papers> papers;

        public List<GKData> getItems() {
            return items;
        }

        public List<Papers> getPapers() {
            return papers;
        }
    }

    /**
     * This GKData is a separate type from GKJiaoCaiBean.GKData, with different fields, so any use
     * must name the enclosing class it means.
     */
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

        public String getContent() {
            return content;
        }

        /**
         * Check for null before opening a video; getPaperid needs the same check.
         */
        public String getVideoid() {
            return videoid;
        }

        public String getPaperid() {
            return paperid;
        }
    }
}
