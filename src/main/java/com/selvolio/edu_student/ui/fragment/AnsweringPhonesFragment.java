/*
 * Shows a call screen whose chronometer keeps counting from an elapsed time passed in the
 * arguments as a "chronometer" string, and closes itself from a back area. onCreateView turns the
 * string into a base time with convertStrTimeToLong and starts the clock. The back click removes
 * this fragment, changes the requested orientation when it is landscape, pops the back stack and
 * stops the clock.
 */
package com.selvolio.edu_student.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.ArrayList;

public class AnsweringPhonesFragment extends Fragment {
	private Chronometer mChronometer;
	private ArrayList<String> list_img;
	private String TAG ="AnsweringPhonesFragment";
	private RelativeLayout mRelyBack;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ans_phone_fra, null);
		mChronometer = (Chronometer) view.findViewById(R.id.ch_time);
		mRelyBack = (RelativeLayout) view.findViewById(R.id.rely_ans_back);
		list_img = getArguments().getStringArrayList("uri");
		String chronometer = getArguments().getString("chronometer"); 
		LogUtil.e(TAG, convertStrTimeToLong(chronometer)+"");
		mChronometer.setBase(convertStrTimeToLong(chronometer));
		mChronometer.start();
		mRelyBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
				tran.remove(AnsweringPhonesFragment.this);
				tran.commit();
				// Only a landscape request is changed, to orientation value 128; other
				// orientations are left as they are.
				if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
					getActivity().setRequestedOrientation(128);
				}
				getActivity().getSupportFragmentManager().popBackStack();
				mChronometer.stop();
			}
		});
		return view;
	}

	//把String类型的时间转成Chronometer的基准时间
	private long convertStrTimeToLong(String strTime) {
		// Splits on colons: "01:30" gives 60000 + 30000 = 90000 ms, so the base is now minus 90 s
		// and the chronometer shows 01:30 and counts up. Any other part count leaves 0 and starts
		// from 00:00; a null string or a non-numeric part throws.
		String[] timeArry = strTime.split(":");
		long longTime = 0;
		if (timeArry.length == 2) { // 分：秒
			longTime = Integer.parseInt(timeArry[0]) * 1000 * 60
					+ Integer.parseInt(timeArry[1]) * 1000;
		} else if (timeArry.length == 3) {// 时：分：秒
			longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60
					+ Integer.parseInt(timeArry[1]) * 1000 * 60
					+ Integer.parseInt(timeArry[2]) * 1000;
		}
		return SystemClock.elapsedRealtime() - longTime;
	}
	
}
