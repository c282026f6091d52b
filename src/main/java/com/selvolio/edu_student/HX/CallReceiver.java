/*
 * Opens the voice call screen for an incoming-call broadcast, passing the caller as username and
 * marking the call as incoming, but only while a user is logged in.
 */
package com.selvolio.edu_student.HX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.util.EMLog;
import com.selvolio.edu_student.ui.activity.VoiceCallActivity2;

/**
 * 电话接收广播
 */
public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			return;
		}
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		// Any type other than "video", including a missing extra, opens the voice screen; the
		// new-task flag is required to start an activity from a receiver's context.
		if("video".equals(type)){
		} else {
			//语音通话
			context.startActivity(new Intent(context, VoiceCallActivity2.class)
					.putExtra("username", from)
					.putExtra("isComingCall", true)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		//呼叫。通话
		Log.e("CallReceiver",from+"");
		EMLog.d("CallReceiver", "app received a incoming call");
	}

}
