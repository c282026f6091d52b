/*
 * Holds the app's two custom permission names as string constants in a nested permission class.
 */
package com.selvolio.edu_student;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selvolio.edu_student.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.selvolio.edu_student.permission.RECEIVE_MSG";
    }
}
