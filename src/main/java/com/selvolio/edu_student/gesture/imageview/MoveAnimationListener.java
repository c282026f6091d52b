/*
 * Callback receiving the x and y offset of each move step.
 */
package com.selvolio.edu_student.gesture.imageview;

public interface MoveAnimationListener {
    public void onMove(float moveX, float moveY);
}
