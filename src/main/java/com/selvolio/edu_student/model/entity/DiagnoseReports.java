package com.selvolio.edu_student.model.entity;

import java.util.List;

/**
 * Groups a diagnosis score and a paper total with radar, columnar and course lists.
 */
public class DiagnoseReports {

    public int score;    // 学生本次诊断成绩
    public int totalScore;    // 试卷总分
    public List<Redar> Radar;
    public List<Columnar> Columnar;
    public List<Course> Course;

    /**
     * Redar, Columnar and Course are non-static inner classes, so creating one directly needs an
     * enclosing DiagnoseReports instance; their scores are float or double, while the totals above
     * are int.
     */
    public class Redar{
        public float score;
        public String id;
        public String capacityName;
    }
    public class Columnar{
        public double score;
        public String id;
        public String childrenCtbCodeName;
    }
    public class Course{
        public String sales;
        public String name;
        public String teacherId;
        public String price;
        public int curriculumType;
        public String waresId;
        public String startTime;
        public String endTime;
        public String curriculumName;
    }
}
