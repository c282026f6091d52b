/*
 * Models a three-level knowledge tree. Each top Knowledge holds TopNext points in top_next, and
 * each TopNext holds SecondNext points in second_next. TopNext extends SecondNext, so a
 * second-level point has the same name, code and counts as a third-level one, and code written for
 * SecondNext can show both.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

/**
 * Response of app/overcome/listDifficulties: the knowledge tree with the student's difficult points.
 */
public class DifficultListBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<Knowledge> result;

    public List<Knowledge> getResult() {
        return result;
    }

    public static class Knowledge {

        /**
         * Knowledge has an id field but no getter for it.
         */
        public String id;
        public String knowledgeName;
        public List<TopNext> top_next;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public List<TopNext> getTop_next() {
            return top_next;
        }
    }

    /** A second-level point: the fields of a third-level one (SecondNext) and the third level under it. */
    public static class TopNext extends SecondNext {

        public List<SecondNext> second_next;

        /**
         * Returns the id inherited from SecondNext. SecondNext itself has no getter for id, so
         * only second-level points expose it.
         */
        public String getId() {
            return id;
        }

        public List<SecondNext> getSecond_next() {
            return second_next;
        }
    }

    public static class SecondNext {

        public String id;
        public String knowledgeName;
        public String ctbCode;
        /**
         * occurTimes and overcomeTimes are counts as text. Parse both before comparing them; for
         * example, "4" and "1" mean 1 of 4 occurrences overcome.
         */
        public String occurTimes;
        public String overcomeTimes;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public String getCtbCode() {
            return ctbCode;
        }

        public String getOccurTimes() {
            return occurTimes;
        }

        public String getOvercomeTimes() {
            return overcomeTimes;
        }
    }
}
