/*
 * Contract for advancing a view by one step of elapsed time.
 */
package com.selvolio.edu_student.gesture.imageview;

public interface Animation {
    public boolean update(GestureImageView view, long timeDifference);
}
