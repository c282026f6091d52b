/*
 * Callback for zoom steps with position and level, plus completion.
 */
package com.selvolio.edu_student.gesture.imageview;

public interface ZoomAnimationListener {

    public void onZoom(float zoomX, float zoomY, float zoomLevel);

    public void onComplete();
}
