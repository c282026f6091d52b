/*
 * Shows the user's answered questions in a pull-to-refresh list loaded ten per page from
 * Constant.getAnswered. Every load runs GetMyAnswerAsyncTask: the first from onCreateView, a
 * refresh through onRefresh and the handler, and further pages from onLoadMore. pageNo holds the
 * next page to ask for, pages holds the total page count read from page 1, and canLoad blocks a
 * new request while one is running. onPostExecute either swaps in page 1 or appends to the
 * adapter's list, then switches between the loading, no-network and content views.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAnswerList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.adapter.CourseAnswerAdapter;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 我的问答页面
 */
public class CourseAnswerFragment extends Fragment implements
		XListView.IXListViewListener {
	private View mView;
	private XListView mCourseAnswerListView;
	private CourseAnswerAdapter courseAnswerAdapter;
	private String TAG = "CourseAnswerFragment";
	private UserEntity userEntity;
	private int pageNo = 1;
	private String pages;
	private Activity mActivity;
	private List list;
	private boolean canLoad = true;
	private View mReload;
	private ImageView mIvAnimation;
	private View mAllNoNet;
	private ImageView mAfreshLoad;
	private View mAllNoMessage;

	/**
	 * Created with the fragment, it handles messages on the thread that built it; onRefresh posts
	 * what = 1 here so the request and list calls run there. A refresh that arrives while a load
	 * is running only stops the refresh spinner.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:

				if (canLoad) {
					pageNo = 1;
					canLoad = false;
					new GetMyAnswerAsyncTask().execute(Constant.getAnswered
							+ "pageNo=" + pageNo + "&pageSize=10");
				} else {
					mCourseAnswerListView.stopRefresh();
				}
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater
				.inflate(R.layout.fragment_course_answer, container, false);

		initView();
		registerListener();

		// initView must run first, since it sets mActivity, which is used to read the stored user.
		userEntity = PreferenceUtils.getObject(mActivity,
				"USER_ENTITY", "USER_ENTITY", UserEntity.class);
		pageNo = 1;
		// Cleared so that a load-more during the first request is ignored; onPostExecute sets it
		// back.
		canLoad = false;
		showReload();
		new GetMyAnswerAsyncTask().execute(Constant.getAnswered
				+ "pageNo=1&pageSize=10");

		return mView;
	}

	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		mView.findViewById(R.id.course_answer_content).setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
				.getDrawable();
		animationDrawable.start();
	}

	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		mView.findViewById(R.id.course_answer_content).setVisibility(View.GONE);
	}

	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		mView.findViewById(R.id.course_answer_content)
				.setVisibility(View.VISIBLE);
	}

	public void initView() {
		mActivity = getActivity();
		mCourseAnswerListView = (XListView) mView
				.findViewById(R.id.course_answer_listview);
		mReload = mView.findViewById(R.id.reload);
		mAllNoNet = mView.findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
	}

	public void registerListener() {
		mCourseAnswerListView.setPullLoadEnable(true);
		mCourseAnswerListView.setXListViewListener(this);
		mCourseAnswerListView.visible();
	}

	@Override
	public void onRefresh() {
		// Waits 800 ms off the main thread, then hands over to the handler, which restarts from
		// page 1.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(800);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onLoadMore() {
		if (canLoad) {

			canLoad = false;
			// After the last page pageNo is one past pages: with pages "3", page 3 leaves pageNo
			// at 4, 4 - 1 == 3, and no request is sent. pages stays null until page 1 has returned
			// entries.
			if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {// 当页码与服务器返回的最大页数相等，不刷新

				canLoad = true;

			} else {
				new GetMyAnswerAsyncTask().execute(Constant.getAnswered
						+ "pageNo=" + pageNo + "&pageSize=10");
			}
		}
	}

	private void onLoad() {
		mCourseAnswerListView.stopRefresh();
		mCourseAnswerListView.stopLoadMore();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	class GetMyAnswerAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String s = null;
		int code;
		String msg = null;

		@Override
		protected Boolean doInBackground(String... params) {

			try {

				// With no stored user no request is made and s stays null.
				if (userEntity != null) {
					s = HttpUtils.get(userEntity.token + "",
							userEntity.openId + "", params[0]);
				}

				return true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				msg="请检查您的网络问题！！！";
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				LogUtil.e(TAG, s);
				List<CourseAnswerList> courseAnswerList = CouresParser
						.getCourseAnswer(s);
				// 如果集合中的元素为0，则显示暂无问答页面。
				if (courseAnswerList.size() == 0) {
					// An empty page hides the load-more footer, and on page 1 the old entries are
					// cleared too; pageNo is not advanced.
					mCourseAnswerListView.dismiss();
					if (pageNo == 1 && list != null) {
						list.clear();
						courseAnswerAdapter.notifyDataSetChanged();
					}
				} else {
					if (pageNo == 1) {
						// Page 1 builds a fresh adapter, fills its backing list with the entries,
						// and reads the total page count from the same response.
						pages = ParserUtils.getPages(s);
						courseAnswerAdapter = new CourseAnswerAdapter(mActivity);
						list = courseAnswerAdapter.getAdapterData();
						list.clear();
						list.addAll(courseAnswerList);
						mCourseAnswerListView.setAdapter(courseAnswerAdapter);
					} else {
						list.addAll(courseAnswerList);
						courseAnswerAdapter.notifyDataSetChanged();
					}
					// 如果页码和最大页数相同，则不允许加载更多
					if (pageNo == Integer.parseInt(pages)) {
						mCourseAnswerListView.dismiss();
					} else {
						// Calling dismiss and then visible resets the footer so that more pages
						// can be loaded.
						mCourseAnswerListView.dismiss();
						mCourseAnswerListView.visible();
					}
					// pageNo now names the next page for onLoadMore.
					pageNo++;
					onLoad();
					canLoad = true;
				}

			} else {
				// The network message from the IOException branch selects the no-network view,
				// whose retry button shows the loader and starts again from page 1.
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showReload();
							pageNo = 1;
							new GetMyAnswerAsyncTask().execute(Constant.getAnswered
									+ "pageNo=" + pageNo + "&pageSize=10");
						}
					});
					CustomToast.showToast(mActivity, msg, 3000);
				} else if (code == 600002) {
					showContent();
					Intent login = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(login);
					CustomToast.showToast(mActivity, "账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(mActivity, msg, 3000);
				}
			}
			// Runs on every path, so the spinners stop, canLoad is released and the empty view
			// becomes the list's fallback whatever the outcome.
			onLoad();
			canLoad = true;
			mView.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mCourseAnswerListView.setEmptyView(mView.findViewById(R.id.all_no_message));
		}
	}
}
