/*
 * Public-field holder with cmd, openId, token and tag at the top, and a ParamsBean carrying paper,
 * subject and wares identifiers plus a list of id and answer pairs.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class YJJDiagnoseResultForSubmit {
    public String cmd;
    public String openId;
    public String token;
    public String tag;
    public static class ParamsBean {
        public String paperId;
        public String subjectCode;
        public String openId;
        public String waresId;
        public String waresSlaveId;
        /**
         * id : 2159d298928541e39578cdccf09dd188
         * answer : C
         */

        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String answer;
        }
    }
    public ParamsBean params;
}
