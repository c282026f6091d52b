/*
 * Hosts one AgencyFragment in R.id.fl. It is built from the Intent extras "messagetype2", "title2"
 * and "url2" plus the fixed Constant.UNREAD_NUM_COURSE_URL.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.fragment.AgencyFragment;
import com.selvolio.edu_student.utils.Constant;

/**
 * 课堂的二级界面
 */

public class CourseTwoLevelActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_level_message);
		String[] messageTypes = getIntent().getStringArrayExtra("messagetype2");
		String title = getIntent().getStringExtra("title2");
		String[] urls = getIntent().getStringArrayExtra("url2");
		String url = Constant.UNREAD_NUM_COURSE_URL;
		// replace swaps out any fragment already in R.id.fl.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl, new AgencyFragment(messageTypes, title, urls, url)).commit();
	}
}
