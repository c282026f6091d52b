/*
 * Carries one int source value, set in the constructor and only read after that.
 */
package com.selvolio.edu_student.improve.event;

public class VideoPaperEvent {

    private int src;

    public VideoPaperEvent(int src) {
        this.src = src;
    }

    public int getSrc() {
        return src;
    }
}
