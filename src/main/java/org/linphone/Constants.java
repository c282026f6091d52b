/*
 * Logging helpers that write debug and error messages under one fixed tag.
 */
package org.linphone;

import android.util.Log;

public final class Constants {
	private static final String LOG_TAG = "streamer";
	private Constants() {}
	public static void debug(String msg) {
		Log.d(LOG_TAG, msg);
	}
	public static void error(String msg, Throwable t) {
		Log.e(LOG_TAG, msg, t);
	}
}
