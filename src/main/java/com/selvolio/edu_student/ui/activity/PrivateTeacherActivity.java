/*
 * Shows a paged list of teachers fetched over HTTP, sorted by score or by popularity and
 * optionally filtered by grade and subject codes picked in a right-side drawer. Every fetch goes
 * through GetOneTeacherAsyncTask with a URL built from pageNo, gradeCodes, subjectCodes and
 * orderType. Its onPostExecute replaces the adapter for page 1 or appends to list for later pages,
 * then advances pageNo and sets flag back to true. Pull-to-refresh reaches handler after a delay
 * and restarts from page 1, while load-more asks for the next page until pages is reached.
 * showReload, showNoNet and showContent switch between a loading view, a no-network view and the
 * content.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.PrivateTeacher;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.adapter.PrivateTeacherAdapter;
import com.selvolio.edu_student.ui.adapter.SeekGradeAdapter;
import com.selvolio.edu_student.ui.adapter.SeekStageAdapter;
import com.selvolio.edu_student.ui.adapter.SeekSubjectAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists teachers in pages of ten, with two sort modes and a right-side drawer that filters by
 * stage, grade and subject. The field pageNo holds the next page number to request, and flag stays
 * false while a page load started by refresh or load-more is in flight.
 */
public class PrivateTeacherActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

	private TextView mSortTime;
	private TextView mSortNumber;
	private TextView mSortScreen;
	private RelativeLayout base_layout;
	private XListView mPrivateTeacherListView;
	private LinearLayout mPrivateTeacherTime;
	private LinearLayout mPrivateTeacherPopularity;
	private LinearLayout mPrivateTeacherScreen;
	private Button mButtonRight, mButtonBack;
	private DrawerLayout mDrawerLayout;
	private PrivateTeacherAdapter privateTeacherAdapter;
	/**
	 * The adapter's own data list, replaced whenever a page-1 reply creates a new adapter; later
	 * pages append to it, and onItemClick reads teachers from it.
	 */
	private List list;
	private List<PrivateTeacher> privateTeacherList;
	private ImageView mPrivateTeacherArrwsdown3;
	/**
	 * Total page count as text from ParserUtils.getPages. It stays null until a first page with
	 * results arrives, and both onLoadMore and onPostExecute parse it as an integer.
	 */
	private String pages;
	private String TAG = "PrivateTeacherActivity";
	private View mDrawerView;
	private GridView mGridView0, mGridView1, mGridView2;
	private TextView seekAffim;
	private SeekStageAdapter seekStageAdapter;
	private List listStages;
	private ArrayList<SeekStage> listStage;
	private SeekGradeAdapter seekGradeAdapter;
	private List listGrades;
	private ArrayList<CourseAndStage> listGrade;
	private SeekSubjectAdapter seekSubjectAdapter;
	private List listSubjects;
	private ArrayList<CourseAndStage> listSubject;
	private RelativeLayout seekReset;
	private int pageNo = 1;
	private boolean flag = true;
	/**
	 * Counts list requests that start from page 1, so a reply from an older listing is ignored.
	 */
	private int listRequest;
	/**
	 * The singular codes hold the drawer's pending choices, while requests send only gradeCodes
	 * and subjectCodes, which are copied from them when the confirm view is tapped. orderType is
	 * set to storeScore or popularity by the two sort buttons, and stageCode is never part of a
	 * URL.
	 */
	private String stageCode = "", gradeCode = "", subjectCode = "",
			gradeCodes = "", subjectCodes = "", orderType = "storeScore";
	/**
	 * mReload is the loading view and mAllNoNet the no-network view; only one of them or the
	 * content is shown at a time.
	 */
	private View mReload, mAllNoNet;
	private ImageView mAfreshLoad, mIvAnimation;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_teacher);
		MyApplication.getInstance().addActvity(this);
		initView();
		registerListener();
		// The waiting animation shows first; the first request uses empty grade and subject codes
		// and score order.
		showReload();
		new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher + "pageNo="
				+ pageNo + "&pageSize=10&gradeCode=" + gradeCodes + "&subjectCode="
				+ subjectCodes + "&orderType=" + orderType + "&orders=desc");
	}

	/**
	 * Shows the loading view and hides the no-network view and the content.
	 */
	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.private_teacher_content).setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		// The cast needs animation_waiting to be an animation drawable; the frames run only after
		// start is called.
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
		animationDrawable.start();
	}

	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		findViewById(R.id.private_teacher_content).setVisibility(View.GONE);
	}

	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.private_teacher_content).setVisibility(View.VISIBLE);
	}

	public void initView() {
		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
		mPrivateTeacherListView = (XListView) findViewById(R.id.private_teacher_listview);
		mPrivateTeacherTime = (LinearLayout) findViewById(R.id.private_teacher_time);
		mPrivateTeacherPopularity = (LinearLayout) findViewById(R.id.private_teacher_popularity);
		mPrivateTeacherScreen = (LinearLayout) findViewById(R.id.private_teacher_screen);
		mSortTime = (TextView) findViewById(R.id.sort_time);
		mSortNumber = (TextView) findViewById(R.id.sort_number);
		mSortScreen = (TextView) findViewById(R.id.sort_screen);
		mPrivateTeacherArrwsdown3 = (ImageView) findViewById(R.id.private_teacher_arrwsdown3);
		base_layout = (RelativeLayout) findViewById(R.id.base_layout);
		mButtonRight = (Button) findViewById(R.id.btn_right);
		mButtonBack = (Button) findViewById(R.id.btn_back);
		// 侧方滑动
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		// Locked closed, so swiping cannot open the drawer; it opens only through the filter
		// button's openDrawer call.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawerView = findViewById(R.id.drawer_seek);
	}

	public void registerListener() {
		mPrivateTeacherListView.setOnItemClickListener(this);
		// Enables the load-more footer, whose trigger calls onLoadMore.
		mPrivateTeacherListView.setPullLoadEnable(true);
		mPrivateTeacherListView.setXListViewListener(this);
		mPrivateTeacherListView.visible();
		mPrivateTeacherTime.setOnClickListener(this);
		mPrivateTeacherPopularity.setOnClickListener(this);
		mPrivateTeacherScreen.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonRight.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows map to list entries one position back, so position 1 opens the first teacher in
		// list.
		PrivateTeacher privateTeacher = (PrivateTeacher) list.get(position - 1);
		Intent teacherShop = new Intent(PrivateTeacherActivity.this,
				TeacherShopActivity.class);
		// Concatenating with an empty string passes the id as a String extra.
		teacherShop.putExtra("teacherOpenId", "" + privateTeacher.userOpenId);
		startActivity(teacherShop);
	}

	// 下拉刷新数据事件
	@Override
	public void onRefresh() {
		// handler代替延时
		new Thread() {
			// Runs on a plain thread so the 800 ms sleep does not block the UI; the reload itself
			// runs in handler, which was created with the activity.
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

	// 加载更多数据事件
	@Override
	public void onLoadMore() {
		if (flag) {
			flag = false;
			// pageNo is already one past the last loaded page, so pageNo - 1 equal to pages means every page
			// is loaded. For example, with pages "3", after page 3 arrives pageNo is 4 and no request
			// is sent. flag is restored so later calls are not blocked.
			if (pageNo - 1 == Integer.parseInt(pages)) {
				flag = true;
			} else {
				new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher
						+ "pageNo=" + pageNo + "&pageSize=10&gradeCode="
						+ gradeCodes + "&subjectCode=" + subjectCodes + "&orderType=" + orderType + "&orders=desc");
			}
		}

	}

	// 下拉加载更多停止XListView刷新和下拉加载更多事件
	private void onLoad() {
		// Ends both the refresh and the load-more indicators, since either one may have started
		// the request.
		mPrivateTeacherListView.stopRefresh();
		mPrivateTeacherListView.stopLoadMore();
	}

	// 下拉刷新时由onRefresh延时后发送消息，重新加载第一页
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 刷新方式
			case 1:
				// pageNo is reset only when no load is running. The new request is skipped while
				// flag is false.
				if (flag) {
					flag = false;
					pageNo = 1;
					new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher
							+ "pageNo=" + pageNo + "&pageSize=10&gradeCode="
							+ gradeCodes + "&subjectCode=" + subjectCodes + "&orderType=" + orderType + "&orders=desc");
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			this.finish();
			break;
		// Score sort highlights its label, resets to page 1 and reloads with the current filter
		// codes.
		case R.id.private_teacher_time:
			mSortTime.setTextColor(getResources().getColor(R.color.all_red));
			mSortNumber.setTextColor(getResources().getColor(R.color.main_title1));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			mPrivateTeacherArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
			// Unlike refresh, this path does not check flag. Building the task with pageNo 1
			// raises listRequest, so replies from any earlier listing are dropped.
			pageNo = 1;
			orderType = "storeScore";
			showReload();
			new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher
					+ "pageNo=" + pageNo + "&pageSize=10&gradeCode=" + gradeCodes
					+ "&subjectCode=" + subjectCodes + "&orderType=" + orderType
					+ "&orders=desc");
			break;
		// Popularity sort works like score sort but sends orderType popularity.
		case R.id.private_teacher_popularity:
			mSortTime.setTextColor(getResources().getColor(R.color.main_title1));
			mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			mPrivateTeacherArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
			pageNo = 1;
			orderType = "popularity";
			showReload();
			new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher
					+ "pageNo=" + pageNo + "&pageSize=10&gradeCode=" + gradeCodes
					+ "&subjectCode=" + subjectCodes + "&orderType=" + orderType
					+ "&orders=desc");
			break;
		// The filter button colours the score label, rebuilds the drawer grids with
		// showDrawerLayout and then toggles the drawer. Because that rebuild resets the pending
		// codes, an unconfirmed choice is lost on each toggle.
		case R.id.private_teacher_screen:
			mSortTime.setTextColor(getResources().getColor(R.color.all_red));
			mSortNumber.setTextColor(getResources().getColor(R.color.main_title1));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			showDrawerLayout();
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
			break;
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_right:
			Intent search = new Intent(PrivateTeacherActivity.this,
					SearchActivity.class);
			// Passes flag 3 to SearchActivity.
			search.putExtra("flag", 3);
			startActivity(search);
			break;
		default:
			break;
		}

	}

	/**
	 * Looks up the three grids, attaches their click handlers and the confirm and reset actions,
	 * then fills the stage and grade grids through initCourseAndStage. It runs on every filter
	 * tap, attaching the listeners again each time.
	 */
	private void showDrawerLayout() {
		mGridView0 = (GridView) mDrawerView.findViewById(R.id.gridView0);
		mGridView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				seekStageAdapter.setSelectItem(position);
				seekStageAdapter.notifyDataSetInvalidated();
				// Picking a stage stores its code and reloads the grade grid from
				// CourseAndStageDao for that stage. A new adapter is made, so no grade is marked
				// as selected.
				stageCode = listStage.get(position).code;
				if (listStage.size() != 0) {
					listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao
							.getInstance().getCodeClass(stageCode);
					seekGradeAdapter = new SeekGradeAdapter(
							PrivateTeacherActivity.this);
					listGrades = seekGradeAdapter.getAdapterData();
					listGrades.clear();
					listGrades.addAll(listGrade);
					mGridView1.setAdapter(seekGradeAdapter);
				}
			}
		});

		mGridView1 = (GridView) mDrawerView.findViewById(R.id.gridView1);
		mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				seekGradeAdapter.setSelectItem(position);
				seekGradeAdapter.notifyDataSetInvalidated();
				// Picking a grade stores its code, reveals liner_layout2 and rebuilds the subject
				// grid with CourseAndStageDao's subjects for that grade.
				gradeCode = listGrade.get(position).grade_code;
				mDrawerView.findViewById(R.id.liner_layout2).setVisibility(
						View.VISIBLE);
				listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao
						.getInstance().getCodeSubject(gradeCode);
				seekSubjectAdapter = new SeekSubjectAdapter(
						PrivateTeacherActivity.this);
				listSubjects = seekSubjectAdapter.getAdapterData();
				listSubjects.clear();
				listSubjects.addAll(listSubject);
				mGridView2.setAdapter(seekSubjectAdapter);
			}
		});
		mGridView2 = (GridView) mDrawerView.findViewById(R.id.gridView2);
		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				seekSubjectAdapter.setSelectItem(position);
				seekSubjectAdapter.notifyDataSetInvalidated();
				// A subject pick only stores the pending code; nothing is requested until confirm.
				subjectCode = listSubject.get(position).subject_code;
			}
		});
		seekAffim = (TextView) mDrawerView.findViewById(R.id.seek_affim);
		seekAffim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm copies the pending codes into the request codes, closes the drawer and
				// reloads from page 1 with the current orderType.
				gradeCodes = gradeCode;
				subjectCodes = subjectCode;
				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				}
				pageNo = 1;
				showReload();
				new GetOneTeacherAsyncTask().execute(Constant.getALlTeacher
						+ "pageNo=" + pageNo + "&pageSize=10&gradeCode=" + gradeCodes
						+ "&subjectCode=" + subjectCodes + "&orderType=" + orderType + "&orders=desc");
			}
		});
		seekReset = (RelativeLayout) mDrawerView.findViewById(R.id.seek_reset);
		seekReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset runs initCourseAndStage again, which selects the first stage and clears
				// the pending grade and subject.
				initCourseAndStage();
			}
		});
		initCourseAndStage();
	}

	/**
	 * Reloads stages from StageDao and selects the first stage's code. It clears the pending grade
	 * and subject, hides the two lower layouts and fills the grade grid for that first stage. A
	 * null or empty stage list returns before any grid or code changes.
	 */
	public void initCourseAndStage() {
		listStage = (ArrayList<SeekStage>) StageDao.getInstance()
				.getAllStage();
		if (listStage == null || listStage.size() == 0) {
			return;
		}
		seekStageAdapter = new SeekStageAdapter(this);
		listStages = seekStageAdapter.getAdapterData();
		listStages.clear();
		listStages.addAll(listStage);
		mGridView0.setAdapter(seekStageAdapter);
		stageCode = listStage.get(0).code;
		gradeCode = "";
		subjectCode = "";
		mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.GONE);
		mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.GONE);

		if (listStage.size() == 0) {
			return;
		}
		listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance()
				.getCodeClass(stageCode);
		seekGradeAdapter = new SeekGradeAdapter(this);
		listGrades = seekGradeAdapter.getAdapterData();
		listGrades.clear();
		listGrades.addAll(listGrade);
		mGridView1.setAdapter(seekGradeAdapter);
	}

	// 拦截按键， 返回隐藏页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back first closes an open drawer and consumes the key. When the drawer is closed,
		// control falls through to default so the activity's normal back handling runs.
		case KeyEvent.KEYCODE_BACK:
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
				handled = true;
				break;
			}
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// 获取一对一老师列表
	class GetOneTeacherAsyncTask extends AsyncTask<String, Integer, Boolean> {
		private String s, msg;
		int code;
		/**
		 * Evaluated when the task is built: a page-1 task starts a new listing number, and a
		 * load-more task reuses the current one. Example: listRequest is 2 and a page-2 task holds
		 * serial 2; choosing a sort builds a page-1 task with serial 3. When the page-2 reply
		 * comes back, 2 differs from 3, so it is ignored.
		 */
		int serial = pageNo == 1 ? ++listRequest : listRequest;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				LogUtil.e(TAG, "请求一对一老师   请求   = " + params[0]);
				// Only the raw response text is fetched here, and parsing waits for onPostExecute
				// on the UI thread. Each failure type leaves text in msg, and ApiException also
				// leaves its errno in code.
				s = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "请求一对一老师   结果   = " + s);
				return true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This check comes before any view or field change, so a dropped reply leaves flag and
			// pageNo as the newer request set them.
			if (serial != listRequest) {
				return;
			}
			if (result) {
				showContent();
				privateTeacherList = MainParser.getOneTeacherAnswer(s);
				LogUtil.e(TAG,"privateTeacherList.size()------"+privateTeacherList.size());
				// An empty first page installs an empty adapter and hides the footer without
				// reading pages.
				if (privateTeacherList.size() == 0 && pageNo == 1) {
					privateTeacherAdapter = new PrivateTeacherAdapter(
							PrivateTeacherActivity.this);
					list = privateTeacherAdapter.getAdapterData();
					list.clear();
					list.addAll(privateTeacherList);
					mPrivateTeacherListView.setAdapter(privateTeacherAdapter);
					mPrivateTeacherListView.dismiss();
					onLoad();
					flag = true;
				} else {
					if (pageNo == 1) {
						// pages is read only from a first page, so later pages keep that count.
						pages = ParserUtils.getPages(s);
						privateTeacherAdapter = new PrivateTeacherAdapter(
								PrivateTeacherActivity.this);
						list = privateTeacherAdapter.getAdapterData();
						list.clear();
						list.addAll(privateTeacherList);
						mPrivateTeacherListView
								.setAdapter(privateTeacherAdapter);
					} else {
						list.addAll(privateTeacherList);
						privateTeacherAdapter.notifyDataSetChanged();
					}
					// The comparison runs before pageNo++, so it tests the page just shown. With
					// pages "3", the reply for page 3 hides the footer, while pages 1 and 2 hide
					// it and then show it again.
					if (pageNo == Integer.parseInt(pages)) {
						mPrivateTeacherListView.dismiss();
					} else {
						mPrivateTeacherListView.dismiss();
						mPrivateTeacherListView.visible();
					}
					// pageNo only advances after a non-empty or later page. An empty first page leaves
					// pageNo unchanged.
					pageNo++;
					onLoad();
					flag = true;
				}
			} else {
				// On failure pageNo stays unchanged, so the next load-more asks for the same page
				// again.
				onLoad();
				flag = true;
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// The no-network view's retry icon restarts from page 1 with the current
					// filters and sort.
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							pageNo = 1;
							new GetOneTeacherAsyncTask()
									.execute(Constant.getALlTeacher
											+ "pageNo=1&pageSize=10&gradeCode="
											+ gradeCodes + "&subjectCode="
											+ subjectCodes + "&orderType=" + orderType + "&orders=desc");
							showReload();
						}
					});
					CustomToast.showToast(PrivateTeacherActivity.this,
							"请检查您的网络问题！！！", 3000);
				} else if (code == 600002) {
					showContent();
					Intent login = new Intent(PrivateTeacherActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast
							.showToast(PrivateTeacherActivity.this, "账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(PrivateTeacherActivity.this, msg, 3000);
				}

			}
			// Runs for every reply that passed the serial check, success or failure. The
			// no-message view is set as the list's empty view, so it shows only while the adapter
			// has no rows.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mPrivateTeacherListView.setEmptyView(findViewById(R.id.all_no_message));
			CustomProgressDialog.dismiss(PrivateTeacherActivity.this);
		}
	}

}
