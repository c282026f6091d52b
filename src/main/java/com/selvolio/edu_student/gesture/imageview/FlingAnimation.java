/*
 * Slows a fling frame by frame. Each update turns the velocity and the elapsed milliseconds into
 * an offset for the listener. It then scales both velocities by the factor until neither exceeds
 * the threshold, and returns false on that frame.
 */
package com.selvolio.edu_student.gesture.imageview;

public class FlingAnimation implements Animation {

    private float factor = 0.95f;

    private float threshold = 10.0f;

    private float velocityX;

    private float velocityY;

    private FlingAnimationListener listener;

    public FlingAnimation() {
    }

    @Override
    public boolean update(GestureImageView view, long timeDifference) {
        // Velocity is per second, so a velocity of 500 over a 16 ms frame moves 8.
        float moveX = velocityX * (timeDifference / 1000f);
        float moveY = velocityY * (timeDifference / 1000f);

        // Decay comes after the move, so the first frame uses the full velocity; at 0.95, a
        // velocity of 500 falls below 10 on the 77th update.
        velocityX *= factor;
        velocityY *= factor;

        // Stop if move is small
        boolean going = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;

        // Notify listener if not null
        if (listener != null) {
            listener.onMove(moveX, moveY);
            if (!going) {
                listener.onComplete();
            }
        }

        return going;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
