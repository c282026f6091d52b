package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson slot of the weekly timetable, with the lesson of each day in it (null where there is none).
 */
public class Section implements Serializable {

    private static final long serialVersionUID = 1L;

    public String startTime;
    public String endTime;
    public List<Lesson> lessons;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
