/*
 * Wraps a list of recommended courses; each CourseBean holds sales and price as floats and its
 * start, end and creation times as strings.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class RecommondCourses {

    public List<CourseBean> course;

    public static class CourseBean {

        /**
         * sales : 16
         * price : 1.0
         * waresId : 11
         * curriculumName : 初中语文考前5天方案
         * moduleId : 9
         * createTime : 2017-12-29 19:25:00
         * name :
         * status : 0
         * startTime : 2017-12-29 19:25:00
         * teacherId : 333
         * curriculumType : 0
         * endTime : 2017-12-30 19:25:00
         * cover : /img/20171230/bed9b039-dc74-40d4-9e8c-27589c70aecc.PNG
         */

        public float sales;
        /**
         * A float like sales above, so the sample's 1.0 is exact, but amounts beyond about seven
         * significant digits lose precision.
         */
        public float price;
        public int waresId;
        public String curriculumName;
        public String moduleId;
        public String createTime;
        public String name;
        public int status;
        public String startTime;
        public String teacherId;
        public int curriculumType;
        public String endTime;
        public String cover;
    }
}
