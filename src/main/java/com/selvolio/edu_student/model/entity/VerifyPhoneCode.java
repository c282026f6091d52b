/*
 * Holds a message plus an int status from a phone-code check.
 */
package com.selvolio.edu_student.model.entity;

public class VerifyPhoneCode {

    public String message;
    public int status;
}
