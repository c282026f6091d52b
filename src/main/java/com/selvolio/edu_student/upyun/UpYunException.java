package com.selvolio.edu_student.upyun;

/**
 * A form upload that could not be prepared or was refused.
 */
public class UpYunException extends Exception {

    public UpYunException(String message) {
        super(message);
    }

    public UpYunException(String message, Throwable cause) {
        super(message, cause);
    }
}
