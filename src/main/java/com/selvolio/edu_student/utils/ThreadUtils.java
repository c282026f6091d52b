/*
 * Runs a task on a new thread, or posts it to a Handler bound to the looper of the thread that
 * loads this class.
 */
package com.selvolio.edu_student.utils;

import android.os.Handler;

public class ThreadUtils {
	private static Handler handler = new Handler();

	public static void runInSubThread(Runnable r) {
		new Thread(r).start();
	}

	public static void runInUiThread(Runnable r) {
		handler.post(r);
	}
}
