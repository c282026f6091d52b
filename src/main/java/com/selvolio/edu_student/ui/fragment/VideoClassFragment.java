/*
 * Shows the student's video-class course list in a pull-to-refresh list that pages ten items at a
 * time. onResume, a pull-down refresh (delayed 800 ms and routed through the handler) and
 * load-more each start a GetVideoAsyncTask for the current page. The task fetches in the
 * background with the stored user's token and openId, then parses the reply on the UI thread and
 * either fills or extends the adapter's list. pageNo, pages, list and canLoad are shared by all
 * these calls: canLoad keeps to one request at a time, and pageNo moves forward after each
 * non-empty page. Failures switch to the no-network screen, the login screen or a toast.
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
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.adapter.CourseVideoClassAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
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
 * 此 fragment 显示视频课
 * 
 */
public class VideoClassFragment extends Fragment implements XListView.IXListViewListener {
	private String TAG = "VideoClassFragment";

	private View mView;
	private XListView mListVideoClass;
	private Activity mActivity;
	private List<CourseSmallClass> courseSmallClassList;
	private CourseVideoClassAdapter courseVideoClassAdapter;
	/**
	 * The adapter's own backing list, taken from getAdapterData when page 1 arrives; later pages
	 * append to it.
	 */
	private List list;
	/**
	 * Body of the last reply, written on the background thread and read in onPostExecute.
	 */
	private String response = "";
	/**
	 * Next page to request, starting at 1.
	 */
	private int pageNo = 1;
	/**
	 * Set to false when a request starts and back to true once its response is handled, so a
	 * second refresh or load-more cannot start while one is running.
	 */
	private boolean canLoad = true;
	/**
	 * Total page count as text, read from the first page's reply; null until then.
	 */
	private String pages;
	private UserEntity userEntity;
	private View mAllNoNet;
	private View mAllNoMessage;
	private View mReload;
	private ImageView mIvAnimation, mAfreshLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_video_class, null);
		// 初始化控件
		initView();
		// 注册监听事件
		registerListener();
		return mView;
	}

	// 加载动画
	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		mView.findViewById(R.id.video_class_content).setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
				.getDrawable();
		animationDrawable.start();
	}

	// 无网络
	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		mView.findViewById(R.id.video_class_content).setVisibility(View.GONE);
	}

	// 请求网络正常，没数据，也没有面临网络错误，显示内容就行
	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		mView.findViewById(R.id.video_class_content).setVisibility(View.VISIBLE);
	}

	/**
	 * Needs mView already inflated, so it is called from onCreateView. The retry button lives
	 * inside the no-network view and is looked up there.
	 */
	public void initView() {
		mActivity = getActivity();
		mListVideoClass = (XListView) mView.findViewById(R.id.list_video_class);

		mReload = mView.findViewById(R.id.reload);
		mAllNoNet = mView.findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) mView
				.findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
	}

	public void registerListener() {
		// Enables the load-more footer and routes refresh and load-more callbacks to this
		// fragment.
		mListVideoClass.setPullLoadEnable(true);
		mListVideoClass.setXListViewListener(this);
		mListVideoClass.visible();
	}

	// 刷新数据
	public Handler handler = new Handler() { // 更新界面的handler
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// Sent by onRefresh. It restarts from page 1 if no request is running; otherwise it
			// only stops the pull-down header.
			case 1:
				if (canLoad) {
					pageNo = 1;
					canLoad = false;
					new GetVideoAsyncTask().execute(Constant.studentWaresList
							+ "curriculumType=2&pageNo=" + pageNo
							+ "&pageSize=10");
				} else {
					mListVideoClass.stopRefresh();
				}

				break;

			}
		};
	};

	public void onRefresh() {
		// Waits 800 ms on a worker thread, then sends message 1 so the request is started by the
		// handler rather than on this thread.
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

	public void onLoadMore() {
		if (canLoad) {
			canLoad = false;
			// After the last page loads, pageNo is one past it: with pages "3", pageNo is 4 and 4
			// - 1 == 3, so no request is sent and canLoad is released.
			if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
				canLoad = true;
			} else {
				new GetVideoAsyncTask().execute(Constant.studentWaresList
						+ "curriculumType=2&pageNo=" + pageNo + "&pageSize=10");
			}
		}
	}

	/**
	 * Ends both the header and the footer indicators of the list.
	 */
	private void onLoad() {
		mListVideoClass.stopRefresh();
		mListVideoClass.stopLoadMore();
	}

	// 1.建立链接
	// 2.从网络加载数据
	// 3.放到bean
	class GetVideoAsyncTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Error text and server error code, set in doInBackground and read in onPostExecute.
		 */
		String msg = null;
		int code;

		protected Boolean doInBackground(String... params) {
			try {
				// With no stored user, no request is sent and the task still returns true, so
				// onPostExecute parses whatever response already holds.
				if (userEntity != null) {
					System.out.println(params[0]);
					response = HttpUtils.get("" + userEntity.token, ""
							+ userEntity.openId, params[0]);

					LogUtil.e(TAG, response);
				}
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
				msg = "请检查您的网络问题！！！";
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// 请求网络正常，没数据，也没有面临网络错误，显示内容就行
				showContent();
				LogUtil.e(TAG, pageNo + "");
				courseSmallClassList = CouresParser
						.getCourseSmallClass(response);
				// An empty page hides the footer. On page 1 it also clears a list shown earlier,
				// so the list empties when the server list is empty.
				if (courseSmallClassList.size()==0) {
					mListVideoClass.dismiss();
					if (pageNo == 1 && list != null) {
						list.clear();
						courseVideoClassAdapter.notifyDataSetChanged();
					}
				} else {
					// Page 1 replaces the adapter with a new one and records the page total; later
					// pages append to the same list and only notify the adapter.
					if (pageNo == 1) {
						pages = ParserUtils.getPages(response);
						courseVideoClassAdapter = new CourseVideoClassAdapter(
								mActivity);
						list = courseVideoClassAdapter.getAdapterData();
						list.clear();
						list.addAll(courseSmallClassList);
						mListVideoClass.setAdapter(courseVideoClassAdapter);
					} else {
						list.addAll(courseSmallClassList);
						courseVideoClassAdapter.notifyDataSetChanged();
					}

					// With pages "2": after page 1 the footer is hidden and shown again because
					// more remain; after page 2 it stays hidden. pageNo then advances to the next
					// page to fetch.
					if (pageNo == Integer.parseInt(pages)) {
						mListVideoClass.dismiss();
					} else {
						mListVideoClass.dismiss();
						mListVideoClass.visible();
					}
					pageNo++;
					onLoad();
					canLoad = true;
				}
				// 出现错误
			} else {

				// On a network failure the retry screen is shown, and its button reloads page 1.
				// Error code 600002 opens the login screen. Any other error shows the content with
				// the message as a toast.
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showReload();
							pageNo = 1;
							new GetVideoAsyncTask().execute(Constant.studentWaresList
									+ "curriculumType=2&pageNo="
									+ 1 + "&pageSize=10");
						}
					});
					CustomToast.showToast(mActivity, "请检查您的网络问题！！！", 3000);
				} else {
					if (code == 600002) {
						Intent login = new Intent(mActivity, LoginActivity.class);
						mActivity.startActivity(login);
						CustomToast.showToast(mActivity, "账号异常", 3000);
					} else {
						showContent();
						CustomToast.showToast(mActivity, msg, 3000);
					}
				}
			}

			// Runs for every outcome: stops the indicators, releases canLoad, makes the no-message
			// view the list's empty view and closes the shared progress dialog if it is showing.
			onLoad();
			canLoad = true;
			mView.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mListVideoClass.setEmptyView(mView.findViewById(R.id.all_no_message));
			CustomProgressDialog.dismiss(mActivity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the fragment resumes, unless a request is still running,
		// reading the user again from preferences.
		userEntity = PreferenceUtils.getObject(mActivity, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		if (canLoad) {
			pageNo = 1;
			canLoad = false;
			showReload();
			new GetVideoAsyncTask().execute(Constant.studentWaresList
					+ "curriculumType=2&pageNo=1&pageSize=10");
		}
	}
}
