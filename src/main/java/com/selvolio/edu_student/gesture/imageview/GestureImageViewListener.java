package com.selvolio.edu_student.gesture.imageview;

public interface GestureImageViewListener {
    // Tap event
    public void onTouch(float x, float y);

    // Update scale for callback
    public void onScale(float scale);

    // Update position for callback
    public void onPosition(float x, float y);
}
