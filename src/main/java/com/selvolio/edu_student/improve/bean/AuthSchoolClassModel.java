package com.selvolio.edu_student.improve.bean;

import java.io.Serializable;

/**
 * A class of a school centre; no field of it is read here.
 */
public class AuthSchoolClassModel implements Serializable {

    private static final long serialVersionUID = 1L;

}
