/*
 * Builds a tab page of message groups, with one tab per message type and each tab given its URL,
 * then fetches unread counts for those groups on every resume. The parallel arrays from the
 * constructor drive both steps, so urls must have at least as many entries as messageTypes. The
 * count request runs on an AsyncTask, and its result is parsed on the main thread. The title is
 * set only after the count array parses.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.adapter.NewPagerAdapter;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class AgencyFragment extends BaseViewPagerFragment {
	private String[] messageTypes;
	private String title;
	private String[] urls;
	private String unreadNumsUrl;
	private Activity mActivity;
	private JSONArray array;
	
	// The system re-creates the fragment through this constructor, with no tabs, until the
	// activity replaces it with one made from its intent.
	public AgencyFragment() {
		this(new String[0], null, new String[0], null);
	}
	
	public AgencyFragment(String[] messageTypes, String title, String[] urls, String unreadNumsUrl){
		this.messageTypes = messageTypes;
		this.title = title;
		this.urls = urls;
		this.unreadNumsUrl = unreadNumsUrl;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mActivity = getActivity();
		
		// Runs after the base class has created newPagerAdapter in onCreateView; with the
		// no-argument constructor both arrays are empty and no tab is added.
		for(int i = 0;i < messageTypes.length;i++){
			newPagerAdapter.addTab(DefaultFragment.class, messageTypes[i], getBundle(urls[i]));
		}
		
	}
	
	@Override
	public void setupAdapter(NewPagerAdapter adapter) {
		// Called from the base onResume, so each return to this screen starts a new unread-count
		// request.
		boolean networkAvailable = HttpUtils.isNetworkAvailable(mActivity);
		
		if(networkAvailable) {
			
			new getUnReadMessageByMsgGroup().execute(unreadNumsUrl);
			
		} else {
			
			CustomToast.showToast(mActivity, "网络连接失败", 3000);
			
		}
		
	}
	
	//获取课程未读消息数目
	class getUnReadMessageByMsgGroup extends AsyncTask<String, Integer, String>{
		
		/**
		 * Read when the task is constructed, on the calling thread; if no user is stored, the
		 * dereference in doInBackground throws, the catch swallows it and s stays null.
		 */
		final UserEntity user = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		String s;

		@Override
		protected String doInBackground(String... params) {
			
			try {
				s = HttpUtils.get(user.token, user.openId, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LogUtil.e("tag", "获取课程未读消息数目---------" + s);
			
			return s;
		}
		
		@Override
		protected void onPostExecute(String s) {
			
			// A failed request leaves s null, which the JSON parser does not take.
			if (s == null) {
				return;
			}
			try {
				array = new JSONArray(s);
				for(int i = 0; i < messageTypes.length; i++) {

					try {

						// Count i goes to the adapter together with tab index i; a failed getInt
						// skips only that tab and the loop goes on.
						newPagerAdapter.addTab(array.getInt(i), i);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				setTitle(title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}

}
