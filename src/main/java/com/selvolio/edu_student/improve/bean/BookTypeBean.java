/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.selvolio.edu_student.improve.bean;

public class BookTypeBean {

}
