/*
 * Receives each fling step's offset and a final completion notice.
 */
package com.selvolio.edu_student.gesture.imageview;

public interface FlingAnimationListener {
    public void onMove(float moveX, float moveY);

    public void onComplete();
}
