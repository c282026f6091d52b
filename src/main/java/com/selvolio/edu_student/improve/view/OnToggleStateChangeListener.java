/*
 * Callback that ToggleButton fires on release when its on/off state flips.
 */
package com.selvolio.edu_student.improve.view;

public interface OnToggleStateChangeListener {

	public void onToggleStateChange(boolean currentState);

}
