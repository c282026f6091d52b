/*
 * Follows MainGetCourseBean's shape with a list of MainTeacher items, using non-static inner
 * classes that need an enclosing instance to be created.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class MainGetTeacherBean {

    public String httpCode;
    public String requestId;
    public String code;
    public String message;
    public MainGetTeacherResult result;

    public class MainGetTeacherResult {

        public String waresType;
        public List<MainTeacher> list;

        public class MainTeacher {

            /**
             * Every MainTeacher field is a String, including waresId and price, whereas MainCourse
             * holds waresType and waresId as int.
             */
            public String waresType;
            public String brief;
            public String storePic;
            public String popularity;
            public String waresId;
            public String price;
            public String gradeCode;
            public String name;
            public String subject;
            public String storeScore;
            public String openId;
            public String gradeName;
            public String teachPic;

        }
    }
}
