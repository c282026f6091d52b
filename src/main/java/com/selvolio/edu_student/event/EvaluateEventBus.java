/*
 * Event object carrying one position, which the no-argument constructor leaves at zero.
 */
package com.selvolio.edu_student.event;

public class EvaluateEventBus {

    private int pos;

    public EvaluateEventBus() {
        super();
    }

    public EvaluateEventBus(int pos) {
        super();
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

}
