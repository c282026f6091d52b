/*
 * Holds a response envelope in public fields. Its result is a list of entries, each with task
 * record, subject, video and homework codes, a course type and a name.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

public class TodayHomeWorkBean {

    public String requestId;
    public String code;
    public String message;
    public String httpCode;
    public List<HomeWorkBean> result;

    public class HomeWorkBean {
        public String taskRecordCode;// 任务记录id
        public String subjectCode;// 科目code
        public String courseType;// 任务类型
        public String videoCode;// 视频code
        public String homeworkCode;// 作业code
        public String courseName;// 课程标题名称

    }
}
