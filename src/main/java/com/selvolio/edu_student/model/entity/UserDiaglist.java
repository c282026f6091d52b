/*
 * Holds one diagnosis paper entry: paper id and name, book type, grade and subject names, status
 * and cover, all strings.
 */
package com.selvolio.edu_student.model.entity;

public class UserDiaglist {
    public String remark;//诊断描述
    public String bookType;
    public String bookTypeName;
    public String gradeName;
    public String subjectName;
    public String paperId;
    public String paperName;
    public String status;
    public String cover;
}
