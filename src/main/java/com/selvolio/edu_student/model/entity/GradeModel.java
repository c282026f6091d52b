/*
 * Serializable pair of grade code and name, with a fixed serialVersionUID so that serialized
 * instances keep loading.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;

public class GradeModel implements Serializable {

    private static final long serialVersionUID = 6416150326805069114L;
    public String gradeCode;
    public String gradeName;

}
