/*
 * Shows a paged, sortable list of class listings from Constant.waresList and lets the user narrow
 * it with stage, grade, subject and book filters in a right-hand drawer. Sort taps, drawer
 * confirm, pull-to-refresh, load-more and the reload button each build a list URL from shared
 * fields (applied filter codes, order, orderType, pageIndex, category) and run
 * GetOneTeacherAsyncTask. Its onPostExecute replaces the adapter for page 1 or appends later
 * pages. The drawer fills pending codes from local DAOs and a book request, and confirm copies
 * them into the applied codes. The boolean flag gates load-more and refresh while one of them is
 * in flight, and listRequest drops replies from a superseded first-page request.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.adapter.SeekBookAdapter;
import com.selvolio.edu_student.ui.adapter.SeekGradeAdapter;
import com.selvolio.edu_student.ui.adapter.SeekStageAdapter;
import com.selvolio.edu_student.ui.adapter.SeekSubjectAdapter;
import com.selvolio.edu_student.ui.adapter.SmallClassAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.ui.view.XListView.IXListViewListener;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.HttpUtils.ApiException;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the row tap, the shared button click handler and the XListView refresh and load-more
 * callbacks itself, so registerListener passes this for all of them.
 */
public class SmallClassActivity extends Activity implements OnItemClickListener, OnClickListener, IXListViewListener {

	private String TAG = "SmallClassActivity";
	private XListView mSmallClassListView;
	private SmallClassAdapter smallClassAdapter;
	/**
	 * Backing list of the current adapter, taken from getAdapterData; onItemClick reads rows from
	 * it by position and later pages are appended to it.
	 */
	private List<SmallClass> list;
	/**
	 * Rows parsed from the latest list reply.
	 */
	private List<SmallClass> listSmallClass;
	private LinearLayout mSmallClassPopularity, mSmallClassCost, mSmallClassScreen,sort_time_ll;
	/**
	 * Books from the last book reply; the book grid click indexes it by position.
	 */
	private ArrayList<SeekBook> listBook;
	private GridView mGridView0;
	/**
	 * Drawer grids for grade, subject and book, with mGridView0 for stages; all four are assigned
	 * in showDrawerLayout, so they stay null until the filter button is first tapped.
	 */
	private ExpandedGridView mGridView1, mGridView2, mGridView3;
	/**
	 * These are the applied filters sent with every list request. An empty string sends the
	 * parameter with no value.
	 */
	private String stageCodes = "", classCodes = "", subjectCodes = "", bookCodes = "", bookCode = "";
	private ImageView mSmallClassArrwsdown2,mSmallClassArrwsdown3,mAfreshLoad;
	private TextView mSortScreen,mSortTime,mSortCost,mSortNumber;
	private View mDrawerView,mAllNoNet,mReload;
	/**
	 * Raw-typed adapter data lists for the four drawer grids, copied from the typed lists below.
	 */
	private List listStages, listGrades, listSubjects, listBooks;
	private SeekStageAdapter seekStageAdapter;
	private SeekGradeAdapter seekGradeAdapter;
	private SeekSubjectAdapter seekSubjectAdapter;
	private SeekBookAdapter seekBookAdapter;
	/**
	 * Typed rows from the local DAO; the grade and subject grid clicks index these by position, so
	 * they must match what the adapters hold.
	 */
	private ArrayList<CourseAndStage> listGrade,listSubject;
	private ArrayList<SeekStage> listStage;
	private DrawerLayout mDrawerLayout;// 阴影布局
	private TextView seekAffim;
	private Button base_btn_right, base_btn_back;
	private RelativeLayout seekReset;
	/**
	 * Total page count as text; it is parsed with Integer.parseInt in onPostExecute and
	 * onLoadMore.
	 */
	private String pages;
	/**
	 * Next page to request; sort taps, confirm, refresh and the reload button reset it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Counts list requests that start from page 1, so a reply from an older listing is ignored.
	 */
	private int listRequest;
	/**
	 * False while a load-more or refresh request is in flight; onPostExecute sets it back.
	 */
	private boolean flag = true;
	private TextView activity_title;
	
	/**
	 * Pending drawer picks; the drawer confirm copies them into the applied ...Codes fields.
	 */
	private String stageCode = "";
	private String classCode = "";
	private String subjectCode = "";
	/**
	 * Default sort is upload time, descending, the same as the time sort tap.
	 */
	private String order = "upTime";
	private String orderType = "desc";
	private ImageView mIvAnimation;
	/**
	 * Fetches one page of listings for a prebuilt URL. doInBackground only records response, or
	 * msg and code on failure; all view work happens in onPostExecute on the main thread.
	 */
	class GetOneTeacherAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String response;
		String msg;
		int code;
		/**
		 * This initializer runs when the task is constructed on the main thread, before execute.
		 * Example: page-1 task A takes serial 1, a sort tap then starts B with 2, so when A's
		 * reply arrives 1 != 2 and it is dropped.
		 */
		int serial = pageIndex == 1 ? ++listRequest : listRequest;

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result;
			try {
				LogUtil.e(TAG, "请求   = " + params[0]);
				response = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "结果   = " + response);
				result = true;
			} catch (ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				result = false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A dropped reply returns before touching the list, flag, indicators or empty view.
			if (serial != listRequest) {
				return;
			}
			if (result) {
				showContent();
				listSmallClass = MainParser.getSmallClassList(response);
				// An empty first page replaces the adapter, so the list shows no rows and the footer is
				// hidden. pages and pageIndex keep their values.
				if (listSmallClass.size() == 0 && pageIndex == 1) {
					smallClassAdapter = new SmallClassAdapter(SmallClassActivity.this);
					smallClassAdapter.setCategory(category);
					list = smallClassAdapter.getAdapterData();
					list.clear();
					list.addAll(listSmallClass);
					mSmallClassListView.setAdapter(smallClassAdapter);
					mSmallClassListView.dismiss();
					onLoad();
					flag = true;
				} else {
					if (pageIndex == 1) {
						// pages is set here only, from a first page that has rows.
						pages = ParserUtils.getPages(response);
						smallClassAdapter = new SmallClassAdapter(SmallClassActivity.this);
						smallClassAdapter.setCategory(category);
						list = smallClassAdapter.getAdapterData();
						list.clear();
						list.addAll(listSmallClass);
						mSmallClassListView.setAdapter(smallClassAdapter);
					} else {
						list.addAll(listSmallClass);
						smallClassAdapter.notifyDataSetChanged();
					}
					// Example: with pages "3", after page 3 is appended the footer is hidden;
					// after page 1 or 2 it is hidden and shown again.
					if (pageIndex == Integer.parseInt(pages)) {
						mSmallClassListView.dismiss();
					} else {
						mSmallClassListView.dismiss();
						mSmallClassListView.visible();
					}
					// Advanced only after a non-empty or later page, so pageIndex is always the next
					// page number to request.
					pageIndex++;
					onLoad();
					flag = true;
				}
			} else {
				// On failure the indicators stop and flag is released, so pulling or scrolling can
				// retry.
				onLoad();
				flag = true;
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// A fresh listener is set on the reload button at each network failure; it
					// shows the loading screen and restarts from page 1 with the applied filters.
					mAfreshLoad.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showReload();
							pageIndex = 1;
							if (category == 1) {
								activity_title.setText("直播课程");
								new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo="
										+ pageIndex + "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode="
										+ classCodes + "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
										+ "&order=" + order + "&orderType=" + orderType
										+ "&reservePrice=&peakPrice=&teacherId=&status=");
							} else if (category == 2) {
								activity_title.setText("名家开讲");
								new GetOneTeacherAsyncTask()
										.execute(Constant.waresList
												+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
												+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
												+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
												+ order + "&orderType=" + orderType);
							}
						}
					});
					CustomToast.showToast(SmallClassActivity.this, "请检查您的网络问题！！！", 3000);
				} else {
					// Error code 600002 opens LoginActivity with a toast; this screen stays on the
					// back stack under it.
					if (code == 600002) {
						showContent();
						Intent intent = new Intent(SmallClassActivity.this, LoginActivity.class);
						startActivity(intent);
						CustomToast.showToast(SmallClassActivity.this, "账号异常", 3000);
					} else {
						showContent();
						CustomToast.showToast(SmallClassActivity.this, msg, 3000);
					}
				}
			}
			// Runs after success and failure alike: the no-message view is made visible and
			// attached as the list's empty view, and any progress dialog is dismissed.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mSmallClassListView.setEmptyView(findViewById(R.id.all_no_message));
			CustomProgressDialog.dismiss(SmallClassActivity.this);
		}
	}
	/**
	 * Fetches the books for the pending subject and grade and rebinds the book grid.
	 */
	class GetBookTypeAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String response;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result;
			try {
				LogUtil.e(TAG, "请求教材   请求   = " + params[0]);
				response = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "请求教材   结果   = " + response);
				result = true;
			} catch (ApiException e) {
				e.printStackTrace();
				msg = e.getMessage();
				result = false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {

				// A new adapter on each response clears the book highlight. bookCode, cleared by
				// the subject tap, is set when a book is tapped.
				listBook = ParserUtils.getSeekBook(response);
				seekBookAdapter = new SeekBookAdapter(SmallClassActivity.this);
				listBooks = seekBookAdapter.getAdapterData();
				listBooks.addAll(listBook);
				mGridView3.setAdapter(seekBookAdapter);

			} else {
				// On failure the previous book grid stays in place.
				CustomToast.showToast(SmallClassActivity.this, msg, 3000);
			}

			CustomProgressDialog.dismiss(SmallClassActivity.this);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_class);
		// 添加到我自己以方便退出
		MyApplication.getInstance().addActvity(SmallClassActivity.this);
		// 初始化
		initView();
		// 注册监听
		registerListener();
		category = getIntent().getIntExtra("category", 1);
		if (category == 1) {
			activity_title.setText("直播课程");
			// Category 2 pages by 10, category 1 by 12.
			new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
					+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes + "&bookTypeCode="
					+ bookCodes + "&stageCode=" + stageCodes + "&order=" + order + "&orderType=" + orderType
					+ "&reservePrice=&peakPrice=&teacherId=&status=");
		} else if (category == 2) {
			activity_title.setText("名家开讲");
			// The first category-2 request leaves out the filter parameters; the applied filters
			// are still empty at this point.
			new GetOneTeacherAsyncTask().execute(Constant.waresList
					+ "pageNo=1&pageSize=10&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
					+ order + "&orderType=" + orderType);
		}
		// The reply is handled on the main thread only after onCreate returns, so the loading
		// screen is up before onPostExecute switches to content or the no-network view.
		showReload();
	}
	
	/**
	 * One of three screen states, with showNoNet and showContent setting the others. Setting the
	 * resource again gives the image a new drawable, whose frames are then started; the cast needs
	 * animation_waiting to be an animation list.
	 */
	public void showReload(){
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.small_class_content).setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable)mIvAnimation.getDrawable();
		animationDrawable.start();
	}
	
	/**
	 * Leaves the no-network view with its reload button as the only one of the three visible.
	 */
	public void showNoNet(){
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		findViewById(R.id.small_class_content).setVisibility(View.GONE);
	}
	
	public void showContent(){
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.small_class_content).setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the views this activity uses. The drawer grids are looked up later, in
	 * showDrawerLayout.
	 */
	public void initView() {
		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);
		mIvAnimation =  (ImageView)findViewById(R.id.iv_animation);
		// The reload button is looked up inside the no-network view.
		mAfreshLoad = (ImageView)mAllNoNet.findViewById(R.id.afresh_load);
		mSmallClassListView = (XListView) findViewById(R.id.small_class_listview);
		mSmallClassListView.setPullRefreshEnable(true);
		mSmallClassPopularity = (LinearLayout) findViewById(R.id.small_class_popularity);
		mSmallClassCost = (LinearLayout) findViewById(R.id.small_class_cost);
		mSmallClassScreen = (LinearLayout) findViewById(R.id.small_class_screen);
		sort_time_ll = (LinearLayout) findViewById(R.id.sort_time_ll);
		mSortScreen = (TextView)findViewById(R.id.sort_screen);
		mSortTime = (TextView)findViewById(R.id.sort_time);
		mSortCost = (TextView)findViewById(R.id.sort_cost);
		mSortNumber = (TextView)findViewById(R.id.sort_number);
		mSmallClassArrwsdown2 = (ImageView) findViewById(R.id.small_class_arrwsdown2);
		mSmallClassArrwsdown3 = (ImageView) findViewById(R.id.small_class_arrwsdown3);
		base_btn_right = (Button) findViewById(R.id.base_btn_right);
		base_btn_back = (Button) findViewById(R.id.base_btn_back);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		// Locking the drawer closed stops edge swipes from opening it; openDrawer and closeDrawer
		// from the filter button still work.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawerView = findViewById(R.id.drawer_seek);
		activity_title = (TextView) findViewById(R.id.activity_title);
	}

	public void registerListener() {
		mSmallClassListView.setOnItemClickListener(this);
		mSmallClassPopularity.setOnClickListener(this);
		base_btn_right.setOnClickListener(this);
		base_btn_back.setOnClickListener(this);
		mSmallClassCost.setOnClickListener(this);
		mSmallClassScreen.setOnClickListener(this);
		mSortTime.setOnClickListener(this);
		sort_time_ll.setOnClickListener(this);
		// 导航栏listview设置
		mSmallClassListView.setPullLoadEnable(true);
		mSmallClassListView.setXListViewListener(this);
		mSmallClassListView.visible();
	}

	/**
	 * listview点击监听事件
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one before indexing list, so tap position 1 opens list
		// item 0.
		SmallClass smallClass = list.get(position - 1);
		Intent intent = new Intent(SmallClassActivity.this, com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity.class);
		// The listing id travels as a string, and category is passed on to the details screen.
		intent.putExtra("SmallClassId", smallClass.id + "");
		intent.putExtra("details_tag", "small");
		intent.putExtra("category", category);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.base_btn_right:
			Intent intent = new Intent(SmallClassActivity.this, SearchActivity.class);
			// Search opens with flag 2 for category 1 and 5 for any other category.
			if (category == 1) {
				intent.putExtra("flag", 2);
			} else {
				intent.putExtra("flag", 5);
			}
			startActivity(intent);
			break;
		case R.id.small_class_popularity:
			mSortTime.setTextColor(getResources().getColor(R.color.main_title1));
			mSortCost.setTextColor(getResources().getColor(R.color.main_title1));
			mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			
			mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
			mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);
			// Popularity sort highlights its label, resets both arrows and reloads page 1,
			// descending.
			pageIndex = 1;
			order = "popularity";
			orderType = "desc";
			showReload();
			if (category == 1) {
				activity_title.setText("直播课程");
				new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
						+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes + "&bookTypeCode="
						+ bookCodes + "&stageCode=" + stageCodes + "&order=" + order + "&orderType=" + orderType
						+ "&reservePrice=&peakPrice=&teacherId=&status=");
			} else if (category == 2) {
				activity_title.setText("名家开讲");
				new GetOneTeacherAsyncTask().execute(Constant.waresList
						+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
						+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
						+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
						+ order + "&orderType=" + orderType);
			}
			break;
		case R.id.small_class_screen:
			// The sort changes to upload time when the drawer's confirm is tapped, and the list
			// reloads with it.
			// Rebinds the drawer grids and resets the pending selection on every tap, so
			// unconfirmed picks are lost.
			showDrawerLayout();
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
			break;
		case R.id.small_class_cost:
			mSortTime.setTextColor(getResources().getColor(R.color.main_title1));
			mSortCost.setTextColor(getResources().getColor(R.color.all_red));
			mSortNumber.setTextColor(getResources().getColor(R.color.main_title1));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			
			mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
			// tag alternates on price taps and other sorts don't reset it, so the first price tap
			// sends desc, the second asc, the third desc again.
			if (tag.equals("0")) {
				mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwstop_red);
				orderType = "desc";
				tag = "1";
			} else if (tag.equals("1")) {
				mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown_red);
				orderType = "asc";
				tag = "0";
			}

			pageIndex = 1;
			order = "price";
			showReload();
			if (category == 1) {
				activity_title.setText("直播课程");
				new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
						+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes + "&bookTypeCode="
						+ bookCodes + "&stageCode=" + stageCodes + "&order=" + order + "&orderType=" + orderType
						+ "&reservePrice=&peakPrice=&teacherId=&status=");
			} else if (category == 2) {
				activity_title.setText("名家开讲");
				new GetOneTeacherAsyncTask().execute(Constant.waresList
						+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
						+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
						+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
						+ order + "&orderType=" + orderType);
			}
			break;

		case R.id.sort_time_ll:
			mSortTime.setTextColor(getResources().getColor(R.color.all_red));
			mSortCost.setTextColor(getResources().getColor(R.color.main_title1));
			mSortNumber.setTextColor(getResources().getColor(R.color.main_title1));
			mSortScreen.setTextColor(getResources().getColor(R.color.main_title1));
			mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);
			mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
			// Time sort restores the default upTime, descending order.
			pageIndex = 1;
			order = "upTime";
			orderType = "desc";
			showReload();
			if (category == 1) {
				activity_title.setText("直播课程");
				new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
						+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes + "&bookTypeCode="
						+ bookCodes + "&stageCode=" + stageCodes + "&order=" + order + "&orderType=" + orderType
						+ "&reservePrice=&peakPrice=&teacherId=&status=");
			} else if (category == 2) {
				activity_title.setText("名家开讲");
				new GetOneTeacherAsyncTask().execute(Constant.waresList
						+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
						+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
						+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
						+ order + "&orderType=" + orderType);
			}
			break;
		}
	}

	/**
	 * Next price direction: "0" means the next price tap sends desc.
	 */
	private String tag = "0";
	/**
	 * Overwritten in onCreate from the intent; 1 and 2 select the two URL variants, and no list
	 * request starts for any other value.
	 */
	private int category = 1;

	@Override
	public void onRefresh() {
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
		// flag blocks a second load-more or refresh until onPostExecute sets it back. pageIndex is
		// one past the last loaded page, so pageIndex - 1 == pages means the last page is already
		// in; e.g. pages "3" and pageIndex 4 stops here and frees flag at once.
		if (flag) {
			flag = false;
			if (pageIndex - 1 == Integer.parseInt(pages)) {
				flag = true;
			} else {
				if (category == 1) {
					activity_title.setText("直播课程");
					new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
							+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
							+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes + "&order=" + order
							+ "&orderType=" + orderType + "&reservePrice=&peakPrice=&teacherId=&status=");
				} else if (category == 2) {
					activity_title.setText("名家开讲");
					// Unlike the other category-2 requests, this one sends pageIndex rather than
					// page 1.
					new GetOneTeacherAsyncTask().execute(Constant.waresList
							+ "pageNo=" + pageIndex + "&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
							+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
							+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
							+ order + "&orderType=" + orderType);
				}
			}
		}
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so messages
	 * run there. Message 1 comes from onRefresh and reloads page 1, but only when no load-more or
	 * refresh holds flag.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (flag) {
					flag = false;
					pageIndex = 1;
					if (category == 1) {
						activity_title.setText("直播课程");
						new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
								+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
								+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes + "&order=" + order
								+ "&orderType=" + orderType + "&reservePrice=&peakPrice=&teacherId=&status=");
					} else if (category == 2) {
						activity_title.setText("名家开讲");
						new GetOneTeacherAsyncTask().execute(Constant.waresList
								+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
								+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
								+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order="
								+ order + "&orderType=" + orderType);
					}
				}
				break;
			}
		}
	};

	/**
	 * Stops both the pull-to-refresh header and the load-more footer; each outcome of the list
	 * task calls it except a dropped stale reply.
	 */
	private void onLoad() {
		mSmallClassListView.stopRefresh();
		mSmallClassListView.stopLoadMore();
	}

	/**
	 * Called on each filter-button tap: it finds the four grids, sets their listeners, wires
	 * confirm and reset, then calls initCourseAndStage, which needs mGridView0 and mGridView1
	 * assigned first. The grids chain: stage loads grades from the local DAO, grade loads
	 * subjects, subject fetches books from the server, and book sets bookCode; taps change only
	 * the pending codes.
	 */
	private void showDrawerLayout() {
		mGridView0 = (GridView) mDrawerView.findViewById(R.id.gridView0);
		mGridView0.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				seekStageAdapter.setSelectItem(position);
				seekStageAdapter.notifyDataSetInvalidated();

				// Changing the stage leaves classCode, subjectCode and bookCode, and the subject
				// and book rows, as earlier taps set them.
				stageCode = listStage.get(position).code;

				if (listStage.size() != 0) {
					listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeClass(
							stageCode);
					seekGradeAdapter = new SeekGradeAdapter(SmallClassActivity.this);
					listGrades = seekGradeAdapter.getAdapterData();
					listGrades.clear();
					listGrades.addAll(listGrade);
					mGridView1.setAdapter(seekGradeAdapter);
				}
			}
		});

		mGridView1 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView1);
		mGridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				seekGradeAdapter.setSelectItem(position);
				seekGradeAdapter.notifyDataSetInvalidated();

				// Picking a grade reveals the subject row and rebinds it from the local DAO by
				// grade code.
				classCode = listGrade.get(position).grade_code;// 获取并.存储年级code

				mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.VISIBLE);

				listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance()
						.getCodeSubject(classCode);
				seekSubjectAdapter = new SeekSubjectAdapter(SmallClassActivity.this);
				listSubjects = seekSubjectAdapter.getAdapterData();
				listSubjects.clear();
				listSubjects.addAll(listSubject);
				mGridView2.setAdapter(seekSubjectAdapter);

			}
		});

		mGridView2 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView2);
		mGridView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				seekSubjectAdapter.setSelectItem(position);
				seekSubjectAdapter.notifyDataSetInvalidated();

				subjectCode = listSubject.get(position).subject_code;// 获取并存储科目
				// A new subject empties bookCode before the book list for it arrives, so an
				// earlier book pick is not applied with it.
				bookCode = "";
				mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.VISIBLE);

				// Books are requested for both the pending subject and the pending grade.
				new GetBookTypeAsyncTask().execute(Constant.getBooks + "subject=" + subjectCode + "&grade="
						+ classCode);
			}
		});

		mGridView3 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView3);
		mGridView3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				seekBookAdapter.setSelectItem(position);
				seekBookAdapter.notifyDataSetInvalidated();

				bookCode = listBook.get(position).code;
			}
		});

		seekAffim = (TextView) mDrawerView.findViewById(R.id.seek_affim);
		seekAffim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The only place pending codes become the applied codes used in list URLs.
				stageCodes = stageCode;
				classCodes = classCode;
				subjectCodes = subjectCode;
				bookCodes = bookCode;
				order = "upTime";

				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				}

				// The list restarts from page 1 with the new filters; orderType and the sort
				// highlights stay as they were.
				pageIndex = 1;
				showReload();
				if (category == 1) {
					activity_title.setText("直播课程");
					new GetOneTeacherAsyncTask().execute(Constant.waresList + "pageNo=" + pageIndex
							+ "&pageSize=12&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
							+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes + "&order=" + order
							+ "&orderType=" + orderType + "&reservePrice=&peakPrice=&teacherId=&status=");
				} else if (category == 2) {
					activity_title.setText("名家开讲");
					// Like the other category-2 requests, this one carries the applied
					// filters.
					new GetOneTeacherAsyncTask().execute(Constant.waresList
							+ "pageNo=1&pageSize=10&subjectCode=" + subjectCodes + "&gradeCode=" + classCodes
							+ "&bookTypeCode=" + bookCodes + "&stageCode=" + stageCodes
							+ "&curriculumType=6&reservePrice=&peakPrice=&teacherId=&status=1&order=" + order
							+ "&orderType=" + orderType);
				}
			}
		});

		seekReset = (RelativeLayout) mDrawerView.findViewById(R.id.seek_reset);
		seekReset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reset clears only the pending picks; the applied filters stay until the next
				// confirm.
				initCourseAndStage();
			}
		});

		initCourseAndStage();
	}
	
	
	/**
	 * Loads stages from the local StageDao; with none it returns and leaves the grids and pending
	 * codes as they are. Otherwise it rebinds the stage grid, sets the pending stage to the first
	 * entry without calling setSelectItem on the new adapter, clears the other pending codes,
	 * hides the subject and book rows and shows the first stage's grades.
	 */
	public void initCourseAndStage() {
		listStage = (ArrayList<SeekStage>) StageDao.getInstance().getAllStage();
		if (listStage == null || listStage.size() == 0) {
			return;
		}
		seekStageAdapter = new SeekStageAdapter(SmallClassActivity.this);
		listStages = seekStageAdapter.getAdapterData();

		listStages.clear();
		listStages.addAll(listStage);
		mGridView0.setAdapter(seekStageAdapter);
		stageCode = listStage.get(0).code;

		classCode = "";
		subjectCode = "";
		bookCode = "";

		mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.GONE);
		mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.GONE);

		if (listStage.size() != 0) {
			listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeClass(stageCode);
			seekGradeAdapter = new SeekGradeAdapter(SmallClassActivity.this);
			listGrades = seekGradeAdapter.getAdapterData();

			listGrades.clear();
			listGrades.addAll(listGrade);
			mGridView1.setAdapter(seekGradeAdapter);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
