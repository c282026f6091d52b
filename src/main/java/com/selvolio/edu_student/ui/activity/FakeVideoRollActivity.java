/*
 * Shows a list with two buttons above it that act as tabs. The list is filled with five
 * empty-string rows. Tapping a button colours it red and the other one white; the tap changes
 * nothing else.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.adapter.FakeVideoRollAdapter;

import java.util.ArrayList;
import java.util.List;

public class FakeVideoRollActivity extends Activity implements View.OnClickListener{

	private TextView mFakeVideoRollBtn1;
	private TextView mFakeVideoRollBtn2;
	private ListView mFakeVideoRollListView;
	private FakeVideoRollAdapter fakeVideoRollAdapter;
	private List list;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_video_roll);
		MyApplication.getInstance().addActvity(this);
		initView();
		registerListener();
	}
	
	public void initView(){
		mFakeVideoRollBtn1 = (TextView) findViewById(R.id.fake_video_roll_btn1);
		mFakeVideoRollBtn2 = (TextView) findViewById(R.id.fake_video_roll_btn2);
		mFakeVideoRollListView = (ListView) findViewById(R.id.fake_video_roll_listview);
		
		// Five placeholder rows, one list item each.
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add(""); 
		arrayList.add(""); 
		arrayList.add(""); 
		arrayList.add(""); 
		arrayList.add(""); 
		
		fakeVideoRollAdapter = new FakeVideoRollAdapter(this);
		// The list held by the adapter is cleared and refilled before the adapter is set on the
		// ListView, so it starts with the five rows.
		list = fakeVideoRollAdapter.getAdapterData();
		list.clear();
		list.addAll(arrayList);
		mFakeVideoRollListView.setAdapter(fakeVideoRollAdapter);
		
	}
	public void registerListener(){
		mFakeVideoRollBtn1.setOnClickListener(this);
		mFakeVideoRollBtn2.setOnClickListener(this);
	}

	/**
	 * Only the text colours change, so the two buttons behave as a two-way selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.fake_video_roll_btn1:
			mFakeVideoRollBtn1.setTextColor(this.getResources().getColor(R.color.all_red));
			mFakeVideoRollBtn2.setTextColor(this.getResources().getColor(R.color.all_white));
			break;
		case R.id.fake_video_roll_btn2:
			mFakeVideoRollBtn1.setTextColor(this.getResources().getColor(R.color.all_white));
			mFakeVideoRollBtn2.setTextColor(this.getResources().getColor(R.color.all_red));
			break;
		}
	}


}
