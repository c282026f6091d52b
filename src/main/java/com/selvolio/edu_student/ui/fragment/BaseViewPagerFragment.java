/*
 * Gives subclasses a shared screen with a title, a tab strip, a pager and a back button that
 * finishes the host activity. onCreateView inflates it and creates newPagerAdapter on the child
 * fragment manager, so subclasses can add tabs from onViewCreated, which runs later. Every
 * onResume then calls the subclass's setupAdapter with that adapter.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.adapter.NewPagerAdapter;
import com.selvolio.edu_student.ui.view.PagerSlidingTabStrip;

/**
 * 公共ViewPager类，显示公共布局，初始化ViewPager的adapter等
 * 
 */
public abstract class BaseViewPagerFragment extends Fragment {
	private View view;
	private PagerSlidingTabStrip tabStrip;
	public NewPagerAdapter newPagerAdapter;
	private ViewPager pager;
	private Activity mActivity;
	private Button msgs_course_back;
	private TextView title_tv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.base_viewpage_fragment, null);
		mActivity = getActivity();
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
		pager = (ViewPager) view.findViewById(R.id.pager);
		msgs_course_back = (Button) view.findViewById(R.id.msgs_course_back);
		
		newPagerAdapter = new NewPagerAdapter(getChildFragmentManager(), tabStrip, pager, mActivity);
		
		msgs_course_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		
		return view;
		
	}
	
	public void setTitle(String str) {
		// title_tv exists only once onCreateView has run, so a call made before that is ignored.
		if(title_tv != null) {
			title_tv.setText(str);
		}
	}
	
	//创建bundle,传值
	public Bundle getBundle(String url) {
		Bundle bundle = new Bundle();
		// Tab fragments receive their URL under the "key" entry.
		bundle.putString("key", url);
		return bundle;
	}
	
	/**
	 * 设置adapter
	 */
	public abstract void setupAdapter(NewPagerAdapter newPagerAdapter);
	
	@Override
	public void onResume() {
		super.onResume();
		
		setupAdapter(newPagerAdapter);
	}
	
}
