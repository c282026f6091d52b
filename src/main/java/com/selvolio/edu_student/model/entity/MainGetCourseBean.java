/*
 * Holds status fields and a result with a waresType String and a list of MainCourse items; the
 * inner classes are non-static, so creating one needs an enclosing instance.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class MainGetCourseBean {

    public String httpCode;
    public String requestId;
    public String code;
    public String message;
    public MainGetCourseResult result;

    public class MainGetCourseResult {

        public String waresType;
        public List<MainCourse> list;

        public class MainCourse {

            public String img;
            public String isYjj;
            public String liveTime;
            public String popularity;
            public String teachPic;
            /**
             * waresType and waresId are int here, so unset values read 0, while the result's
             * waresType is a String.
             */
            public int waresType;
            public String price;
            public String name;
            public String curriculumName;
            public int waresId;
            public String storeScore;
            public String openId;

        }
    }
}
