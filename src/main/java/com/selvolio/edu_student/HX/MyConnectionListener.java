/*
 * Connection listener whose connected and disconnected callbacks both do nothing.
 */
package com.selvolio.edu_student.HX;

import com.easemob.EMConnectionListener;

/**
 * 连接监听listener
 *
 */
public class MyConnectionListener implements EMConnectionListener {

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(final int error) {

	}

}
