/*
 * One collect entry for a course: id, status, cover, name, price, teacher and course type, all as
 * strings.
 */
package com.selvolio.edu_student.model.entity;

public class CollectBean  {

    public String id;
    public String status;
    public String isYjj;
    public String cover;
    public String name;
    public String price;
    public String teacherId;
    public String curriculumType;
    public String curriculumName;

}
