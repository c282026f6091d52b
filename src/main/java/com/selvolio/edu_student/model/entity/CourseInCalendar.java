/*
 * Per-day entry for a course calendar, holding the date, a teacher and three class-kind values.
 */
package com.selvolio.edu_student.model.entity;

/**
 * 课程表CalendarHelper相关实体*/

public class CourseInCalendar {

    /*直播日期*/
    public String classDate;
    /*授课老师*/
    public String topTeacher;
    /*下落式*/
    public String cliveBig;
    /*即时*/
    public String cliveLittle;
    /*121*/
    public String c121;

    /**
     * Prints classDate, c121, cliveLittle and cliveBig in quotes; topTeacher is left out, and a
     * null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CourseInCalendar{" +
                "classDate='" + classDate + '\'' +
                ", c121='" + c121 + '\'' +
                ", cliveLittle='" + cliveLittle + '\'' +
                ", cliveBig='" + cliveBig + '\'' +
                '}';
    }
}
