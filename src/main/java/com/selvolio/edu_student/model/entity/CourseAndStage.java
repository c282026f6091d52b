/*
 * ORMLite table courseAndStage: each row links a course and stage with a grade and subject, plus
 * audit fields for creation and update.
 */
package com.selvolio.edu_student.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *@describe 课程与学段实体
 */
@DatabaseTable(tableName = "courseAndStage")
public class CourseAndStage {
    /**
     * Local primary key assigned by the database on insert; leave it 0 on new rows so ORMLite
     * generates it.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField
    public String course_code;

    @DatabaseField
    public String course_name;

    @DatabaseField
    public String stage_code;

    @DatabaseField
    public String grade_name;

    @DatabaseField
    public String grade_code;

    @DatabaseField
    public String subject_code;

    @DatabaseField
    public String subject_name;

    /**
     * A separate String id, not the table key, and with no unique constraint, so the schema allows
     * duplicates.
     */
    @DatabaseField
    public String id;

    @DatabaseField
    public String create_date;

    @DatabaseField
    public String create_name;

    @DatabaseField
    public String create_by;

    @DatabaseField
    public String update_date;

    @DatabaseField
    public String update_name;

    @DatabaseField
    public String update_by;

    @DatabaseField
    public String isdel;

    @DatabaseField
    public String version;

    @DatabaseField
    public String description;
}
