/*
 * Loads a paged list of teachers for one curriculum type (status) over HTTP with the stored user's
 * token and openId, and shows it in a pull-to-refresh XListView. The fragment's own views are
 * paired with waiting, no-network and pager views taken from the host activity, which showReload,
 * showNoNet and showContent switch between. First load, refresh and load-more all run
 * getAllTeacherTask. Its success path either starts a new adapter at page 1 or appends to the
 * current status list, and the shared pageNo, pages and canLoad fields tie these calls together.
 * Messages 2 and 3 on the handler open a confirm dialog, then run an unfollow or follow task that
 * flips isBollean on the row at pos.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TeacherBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.model.parser.UserParser;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.adapter.MyTeacherAdapter;
import com.selvolio.edu_student.ui.base.MyBaseFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.ui.view.XListView.IXListViewListener;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.HttpUtils.ApiException;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Shows the teachers for one status, "5", "3" or "4". Each status keeps its rows in its own list:
 * allTeachers, smallClassTeachers or bigClassTeachers.
 */
public class MyTeacherFragment extends MyBaseFragment implements
		IXListViewListener, OnItemClickListener {
	private String TAG = "MyTeachersActivity";
	private View view;
	/**
	 * Set in onCreateView; the tasks' onPostExecute methods use it for toasts, dialogs and
	 * starting activities.
	 */
	private Activity mActivity;
	// 定义控件

	private View mAllNoNet;
	private View mAllNoMessage;
	/**
	 * mReload, mIvAnimation, mAllNoNet and viewPager are looked up in the activity's layout, not
	 * in this fragment's view; mAfreshLoad is inside mAllNoNet.
	 */
	private View mReload;
	private ImageView mIvAnimation;

	private ImageView mAfreshLoad;

	private XListView mMyTeacherListView;
	/**
	 * Holds only the rows parsed from the most recent page, before they are copied into the list
	 * for the current status.
	 */
	private List<TeacherBean> teacherBeanList;
	/**
	 * Sent as curriculumType and used to pick the row list; it is saved and restored so a
	 * recreated fragment keeps it.
	 */
	private String status = "";
	private UserEntity userEntity;
	private MyTeacherAdapter myTeacherAdapter;
	/**
	 * The next page to request. It is set to 1 for a first load or refresh and increased after
	 * each successful load.
	 */
	private int pageNo = 1;
	/**
	 * Page count text from the last successful response, read with Integer.parseInt.
	 */
	private String pages;
	/**
	 * Each of these holds the list returned by the adapter's getAdapterData. Rows are added to it
	 * and the adapter is then notified.
	 */
	private List allTeachers;
	private List smallClassTeachers;
	private List bigClassTeachers;
	/**
	 * True while no teacher-list load is running; refresh and load-more send nothing while it is
	 * false.
	 */
	private boolean canLoad = true;
	/**
	 * Index into the current status list of the row being followed or unfollowed, taken from
	 * msg.arg1 and used without the -1 offset that onItemClick applies.
	 */
	private int pos;
	private boolean isPrepared;
	/**
	 * Teacher id from msg.obj, appended as teacherId to the follow or unfollow URL.
	 */
	private String id;
	private ViewPager viewPager;

	/**
	 * Android needs a public no-argument constructor to recreate a fragment; status then comes
	 * back in onCreate.
	 */
	public MyTeacherFragment() {
	}

	public MyTeacherFragment(String status) {
		this.status = status;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			status = savedInstanceState.getString("status");
			// A restored tab is given no new visibility hint before its view hides the pager: the
			// hint it kept says whether it is the tab shown, to load.
			isVisible = getUserVisibleHint();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("status", status);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_teachers, null);
		mActivity = getActivity();
		// May be null when no user is stored; the list task then reports code 600002 and opens the
		// login screen.
		userEntity = PreferenceUtils.getObject(mActivity, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
		// The waiting animation shows before any request, and lazyLoad may start no request if the
		// tab is hidden.
		showReload();
		// Set before lazyLoad because lazyLoad returns at once while isPrepared is false.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A view made again loads from onCreateView alone, not also when its tab is shown.
		isPrepared = false;
	}

	public void showReload() {
		LogUtil.e(TAG, "aaaaaaaaaaaaaaaaaaaa");
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		// The cast below needs animation_waiting to be an animation drawable; start() runs it
		// until another state view replaces this one.
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
				.getDrawable();
		animationDrawable.start();
	}

	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
	}

	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
	}

	@Override
	protected void lazyLoad() {
		LogUtil.e(TAG, isPrepared + " " + isVisible);
		// Loads only when the views are ready, the fragment is visible and no load is running;
		// each such load starts at page 1.
		if (!isPrepared || !isVisible) {
			return;
		} else if (canLoad) {
			pageNo = 1;
			canLoad = false;
			new getAllTeacherTask().execute(status);

		}
	}

	/**
	 * Every lookup except the list view uses the activity, so the activity layout must already
	 * hold these ids. This must run before registerListener and showReload, which use the fields.
	 */
	public void initView() {
		// 获取XListView控件
		mMyTeacherListView = (XListView) view
				.findViewById(R.id.my_teacher_listview);
		mReload = mActivity.findViewById(R.id.reload);
		mAllNoNet = mActivity.findViewById(R.id.all_no_net);

		mIvAnimation = (ImageView) mActivity.findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

		viewPager = (ViewPager) mActivity.findViewById(R.id.my_teacher_viewpager);
	}

	public void registerListener() {
		// 注册点击事件
		mMyTeacherListView.setOnItemClickListener(this);
		// 设置是否可以加载更多
		mMyTeacherListView.setPullLoadEnable(true);
		// 设置XListView监听事件
		mMyTeacherListView.setXListViewListener(this);
		mMyTeacherListView.visible();
	}

	@Override
	public void onRefresh() {
		new Thread() {
			public void run() {
				try {
					sleep(800);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	@Override
	public void onLoadMore() {
		// canLoad is cleared before a load starts and set back to true after a load ends or
		// when the end is reached, so scrolling starts only one page request at a time.
		if (canLoad) {
			canLoad = false;
			// pageNo is already one past the last loaded page, so pageNo - 1 is that page. When it
			// equals the page count from the last response, no request is sent. With 3 pages,
			// after the third load pageNo is 4 and 4 - 1 == 3. pages is set only by a
			// successful load.
			if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
				canLoad = true;
			} else {
				new getAllTeacherTask().execute(status);
			}
		}

	}

	// ListView点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is one more than the row's index: position 1 reads index 0. A status other than
		// "5", "3" or "4" opens nothing.
		if (status.equals("5")) {
			TeacherBean teacherBean = (TeacherBean) allTeachers.get(position - 1);
			Intent teacherShop = new Intent(mActivity, TeacherShopActivity.class);
			teacherShop.putExtra("teacherOpenId", teacherBean.teachId + "");
			startActivity(teacherShop);
		} else if (status.equals("3")) {
			TeacherBean teacherBean = (TeacherBean) smallClassTeachers.get(position - 1);
			Intent teacherShop = new Intent(mActivity, TeacherShopActivity.class);
			teacherShop.putExtra("teacherOpenId", teacherBean.teachId + "");
			startActivity(teacherShop);
		} else if (status.equals("4")) {
			TeacherBean teacherBean = (TeacherBean) bigClassTeachers.get(position - 1);
			Intent teacherShop = new Intent(mActivity, TeacherShopActivity.class);
			teacherShop.putExtra("teacherOpenId", teacherBean.teachId + "");
			startActivity(teacherShop);
		}
	}

	/**
	 * Passed to each new MyTeacherAdapter. Message 1 refreshes; 2 and 3 ask to unfollow or follow
	 * the teacher whose list index is in arg1 and id string is in obj.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A refresh always restarts from page 1; while canLoad is false the refresh sends no
				// request.
				if (canLoad) {
					canLoad = false;
					pageNo = 1;
					new getAllTeacherTask().execute(status);
				} else {
					mMyTeacherListView.stopRefresh();
				}
				break;
			case 2:
				// Stored in fields because the dialog click and the task's onPostExecute read them
				// later; a newer message replaces them.
				pos = msg.arg1;
				id = (String) msg.obj;
				final MyDialog dialog1 = new MyDialog(mActivity,
						R.style.MenuDialogStyle, "确定取消关注?");
				// The dialog closes only through its confirm or cancel button.
				dialog1.setCanceledOnTouchOutside(false);
				dialog1.show();
				dialog1.findViewById(R.id.dialog_affim).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								// The progress dialog opened here is dismissed at the end of
								// DelAttentionTask.onPostExecute on both success and failure.
								CustomProgressDialog.show(mActivity);
								LogUtil.e(TAG, "取消 ID " + id);
								// userEntity.openId is read here, so a stored user is needed to
								// confirm.
								new DelAttentionTask().execute(Constant.delAttention
										+ "studentId="
										+ userEntity.openId
										+ "&teacherId=" + id);
							}
						});
				dialog1.findViewById(R.id.dialog_cencal).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						});

				break;
			case 3:
				pos = msg.arg1;
				id = (String) msg.obj;
				final MyDialog dialog2 = new MyDialog(mActivity,
						R.style.MenuDialogStyle, "确定添加关注?");
				dialog2.setCanceledOnTouchOutside(false);
				dialog2.show();
				dialog2.findViewById(R.id.dialog_affim).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog2.dismiss();
								CustomProgressDialog.show(mActivity);
								LogUtil.e(TAG, "取消 ID " + id);
								new GetInsertAttentionAsyncTask().execute(Constant.insertAttention
										+ "studentId="
										+ userEntity.openId
										+ "&teacherId=" + id);
							}
						});
				dialog2.findViewById(R.id.dialog_cencal).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});
				break;

			}
		};
	};
	/**
	 * Takes status as its one argument and reads pageNo when it runs, with a fixed page size of
	 * 10.
	 */
	class getAllTeacherTask extends AsyncTask<String, Void, Boolean> {
		int code;
		String message;
		String results;

		@Override
		protected Boolean doInBackground(String... arg0) {
			boolean result = true;
			try {
				if (userEntity != null) {
					LogUtil.e(TAG, Constant.getTeacher + "curriculumType=" + arg0[0]
							+ "&pageNo=" + pageNo + "&pageSize=10" + "    "
							+ userEntity.openId);
					results = HttpUtils.get(userEntity.token, userEntity.openId,
							Constant.getTeacher + "curriculumType=" + arg0[0]
									+ "&pageNo=" + pageNo + "&pageSize=10");
				} else {
					// Without a stored user there is no list to parse: handled as a login-expired
					// reply.
					result = false;
					code = 600002;
					message = "账号异常";
				}
				LogUtil.e(TAG, results);
			} catch (ApiException e) {
				e.printStackTrace();
				result = false;
				code = e.errno;
				message = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				message = "请检查您的网络问题！！！";
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
				message = "请求地址错误";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				teacherBeanList = UserParser.getMyTeacher(results);
				if (status.equals("5")) {
					pages = ParserUtils.getPages(results);
					// Page 1 builds a new adapter and list, so old rows are dropped rather than
					// added to.
					if (pageNo == 1) {
						// 加载listview适配器
						myTeacherAdapter = new MyTeacherAdapter(mActivity,
								handler);
						allTeachers = myTeacherAdapter.getAdapterData();
						allTeachers.clear();
						allTeachers.addAll(teacherBeanList);
						mMyTeacherListView.setAdapter(myTeacherAdapter);
					} else {
						allTeachers.addAll(teacherBeanList);
						myTeacherAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("3")) {
					pages = ParserUtils.getPages(results);
					if (pageNo == 1) {
						// 加载listview适配器
						myTeacherAdapter = new MyTeacherAdapter(mActivity,
								handler);
						smallClassTeachers = myTeacherAdapter.getAdapterData();
						smallClassTeachers.clear();
						smallClassTeachers.addAll(teacherBeanList);
						mMyTeacherListView.setAdapter(myTeacherAdapter);
					} else {
						smallClassTeachers.addAll(teacherBeanList);
						myTeacherAdapter.notifyDataSetChanged();

					}
				} else if (status.equals("4")) {
					pages = ParserUtils.getPages(results);
					if (pageNo == 1) {
						// 加载listview适配器
						myTeacherAdapter = new MyTeacherAdapter(mActivity,
								handler);
						bigClassTeachers = myTeacherAdapter.getAdapterData();
						bigClassTeachers.clear();
						bigClassTeachers.addAll(teacherBeanList);
						mMyTeacherListView.setAdapter(myTeacherAdapter);
					} else {
						bigClassTeachers.addAll(teacherBeanList);
						myTeacherAdapter.notifyDataSetChanged();

					}
				}
				// When the page just loaded is the last, only dismiss() runs; otherwise visible()
				// follows it. With pages "3" and pageNo 3, only dismiss() is called.
				if (pageNo == Integer.parseInt(pages)) {
					mMyTeacherListView.dismiss();

				} else {
					mMyTeacherListView.dismiss();
					mMyTeacherListView.visible();
				}
				mMyTeacherListView.stopRefresh();
				mMyTeacherListView.stopLoadMore();
				// Increased only on success, so after a failure the same page is asked for again.
				pageNo++;
				canLoad = true;
			} else {
				mMyTeacherListView.stopRefresh();
				mMyTeacherListView.stopLoadMore();
				// Reset on failure as well, so a later refresh or scroll can try again.
				canLoad = true;
				if (message
						.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// The retry button starts again from page 1 and shows the waiting animation
					// while it loads.
					mAfreshLoad.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showReload();
							pageNo = 1;
							new getAllTeacherTask().execute(status);
						}
					});
					CustomToast
							.showToast(
									mActivity,
									"请检查您的网络问题！！！",
									3000);
				} else if (code == 600002) {
					// 账号异常
					Intent login = new Intent(mActivity,
							LoginActivity.class);
					mActivity.startActivity(login);
					CustomToast.showToast(mActivity, "账号异常",
							3000);
				} else {
					showContent();
					CustomToast.showToast(mActivity, message, 3000);
				}
			}
			super.onPostExecute(result);
			// Runs after every load. setEmptyView makes the list view show this view only while
			// its adapter is unset or has no rows.
			view.findViewById(R.id.all_no_message)
					.setVisibility(View.VISIBLE);
			mMyTeacherListView.setEmptyView(view
					.findViewById(R.id.all_no_message));
		}
	}

	/**
	 * Takes the full unfollow URL. With no stored user no request is sent and the result stays
	 * true, with results null.
	 */
	class DelAttentionTask extends AsyncTask<String, Void, Boolean> {
		int code;
		String message;
		String results;

		@Override
		protected Boolean doInBackground(String... arg0) {
			boolean result = true;
			try {
				if (userEntity != null) {
					results = HttpUtils.get(userEntity.token, userEntity.openId,
							arg0[0]);
				}
				LogUtil.e(TAG, results);

			} catch (ApiException e) {
				e.printStackTrace();
				result = false;
				code = e.errno;
				message = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				message = "请检查您的网络问题！！！";
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
				message = "请求地址错误";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {

				// Clears the follow flag on the row at pos in the list for the current status and
				// redraws; the server's reply text is shown as a toast.
				if (status.equals("5")) {
					TeacherBean teacher = (TeacherBean) allTeachers.get(pos);
					teacher.isBollean = false;
					myTeacherAdapter.notifyDataSetChanged();
				} else if (status.equals("3")) {
					TeacherBean teacher = (TeacherBean) smallClassTeachers.get(pos);
					teacher.isBollean = false;
					myTeacherAdapter.notifyDataSetChanged();
				} else if (status.equals("4")) {
					TeacherBean teacher = (TeacherBean) bigClassTeachers.get(pos);
					teacher.isBollean = false;
					myTeacherAdapter.notifyDataSetChanged();
				}
				CustomToast.showToast(mActivity, results, 3000);
			} else {
				if (message
						.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// A network failure here also switches to the no-network screen. Its retry
					// reloads the teacher list from page 1 and does not resend the unfollow.
					mAfreshLoad.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showReload();
							pageNo = 1;
							new getAllTeacherTask().execute(status);
						}
					});
					CustomToast
							.showToast(
									mActivity,
									"请检查您的网络问题！！！",
									3000);
				} else if (code == 600002) {
					// 账号异常
					Intent login = new Intent(mActivity,
							LoginActivity.class);
					mActivity.startActivity(login);
					CustomToast.showToast(mActivity, "账号异常",
							3000);
				} else {
					showContent();
					CustomToast.showToast(mActivity, message, 3000);
				}
			}
			CustomProgressDialog.dismiss(mActivity);
			super.onPostExecute(result);
		}
	}

	// 添加关注
	class GetInsertAttentionAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String results;
		int code;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = true;
			try {
				LogUtil.e(TAG, "请求添加关注   " + "请求   = " + params[0]);
				// userEntity is read with no null check, so a stored user is required.
				results = HttpUtils.get(userEntity.token, userEntity.openId,
						params[0]);
				LogUtil.e(TAG, "请求添加关注  " + "结果   = " + results);
			} catch (ApiException e) {
				e.printStackTrace();
				result = false;
				code = e.errno;
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				msg = "请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				/** 添加关注成功 */
				if ("添加关注成功".equals(results)) {
					if (status.equals("5")) {
						TeacherBean teacher = (TeacherBean) allTeachers.get(pos);
						teacher.isBollean = true;
						myTeacherAdapter.notifyDataSetChanged();
					} else if (status.equals("3")) {
						TeacherBean teacher = (TeacherBean) smallClassTeachers.get(pos);
						teacher.isBollean = true;
						myTeacherAdapter.notifyDataSetChanged();
					} else if (status.equals("4")) {
						TeacherBean teacher = (TeacherBean) bigClassTeachers.get(pos);
						teacher.isBollean = true;
						myTeacherAdapter.notifyDataSetChanged();
					}
				}
				CustomToast.showToast(mActivity, results, 3000);
			} else {
				// Unlike DelAttentionTask, a network failure here only shows a toast and keeps the
				// current screen.
				if (code == 600002) {
					// 账号异常
					Intent login = new Intent(mActivity,
							LoginActivity.class);
					mActivity.startActivity(login);
					CustomToast.showToast(mActivity, "账号异常",
							3000);
				} else {
					CustomToast.showToast(mActivity, msg, 3000);
				}
			}
			// Closes the progress dialog opened by the follow confirm click on every outcome.
			CustomProgressDialog.dismiss(mActivity);
		}
	}
}
