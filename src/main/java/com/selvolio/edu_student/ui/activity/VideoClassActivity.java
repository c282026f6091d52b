/*
 * Shows a paged, sortable and filterable list of video courses loaded from the server, and opens a
 * detail screen for a tapped course. Sort taps, the filter popup's confirm button, pull-to-refresh
 * and scrolling to the bottom all build the same list URL from the shared filter and sort fields
 * and start a GetVideoClassAsyncTask. Its onPostExecute uses pageNo to decide whether to replace
 * or append the rows, then advances pageNo. The filter popup chains grade, subject and book
 * choices: grades and subjects come from CourseAndStageDao, books from a GetBookTypeAsyncTask
 * request, and the choices reach the list request only on confirm.
 */
package com.selvolio.edu_student.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.model.entity.VideoClass;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.ui.adapter.SeekBookAdapter;
import com.selvolio.edu_student.ui.adapter.SeekGradeAdapter;
import com.selvolio.edu_student.ui.adapter.SeekSubjectAdapter;
import com.selvolio.edu_student.ui.adapter.VideoClassAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.MyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 视频课
 *
 */
public class VideoClassActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,XListView.IXListViewListener{

	/**
	 * Pull-to-refresh list with a load-more footer. Its item positions are one ahead of the
	 * adapter data, as onItemClick shows.
	 */
	private XListView mVideoClassListView;
	private View mAllNoNet;
	private View mReload;
	private TextView mSortTime;
	private TextView mSortCost;
	private TextView mSortNumber;
	private TextView mSortScreen;
	private ImageView mVideoClassArrwsdown2;
	private ImageView mVideoClassArrwsDown3;
	private LinearLayout mVideoClassCost;
	/**
	 * Holds only the page parsed by the latest response, not every loaded row.
	 */
	private ArrayList<VideoClass> videoClassList;
	private String TAG = "VideoClassActivity";
	private VideoClassAdapter videoClassAdapter;
	/**
	 * The current adapter's data list, holding every loaded page. It is replaced whenever page 1
	 * arrives and a new adapter is built.
	 */
	private List list;
	/**
	 * Next page to request. A value of 1 tells onPostExecute that the response starts a new list.
	 */
	private int pageNo = 1;
	/**
	 * Raised on each sort or filter change. A list response started under an earlier value is dropped.
	 */
	private int query = 0;
	/**
	 * Lock against overlapping list loads. onLoadMore and the refresh handler set it to false
	 * before requesting. It goes back to true once a response for the current query has been
	 * handled, or when onLoadMore finds no pages left.
	 */
	private boolean flag = true;
	private LinearLayout mVideoClassPopularity;
	private GridView mGridView1;
	private GridView mGridView2;
	private GridView mGridView3;
	private LinearLayout mSeekContent;
	private PopupWindow mPopupWindow;
	private LinearLayout mVideoClassScreen;
	private SeekGradeAdapter seekGradeAdapter;
	private SeekSubjectAdapter seekSubjectAdapter;
	private TextView seekAffim;
	private TextView seekReset;
	private ImageView mAfreshLoad;
	private ArrayList<CourseAndStage> listGrade;
	private ArrayList<CourseAndStage> listSubject;
	private SeekBookAdapter seekBookAdapter;
	private ArrayList<SeekBook> seekBook;
	/**
	 * classCode, subjectCode and bookCode are the choices pending in the filter popup. They are
	 * not sent until confirm copies them.
	 */
	private String classCode = "";
	private String subjectCode = "";//科目代码
	/**
	 * Total page count, kept as the text parsed from a non-empty first page. It stays null until
	 * one has arrived.
	 */
	private String pages;
	private ImageView mIvAnimation;
	private String bookCode = "";
	/**
	 * classCodes, subjectCodes and bookCodes are the applied filters put into every list URL.
	 * Empty strings send the parameters with no value.
	 */
	private String classCodes = "";//年级代码
	private String subjectCodes = "";
	private String bookCodes = "";

	/**
	 * Sort field and direction sent with every list request. The default is upTime descending.
	 */
	private String order = "upTime";
	private String orderType = "desc";
	/**
	 * Price-direction toggle: "0" makes the next price tap sort ascending, "1" makes it sort
	 * descending.
	 */
	private String tag = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_video_class);
		MyApplication.getInstance().addActvity(this);
		
		initView();
		registerListener();
		
		// The loading view is shown before the first request so that it covers the screen until
		// onPostExecute switches to content or the no-network view.
		showReload();
		//请求视频课
		new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo=1&pageSize=10&gradeCode="+ classCodes + "&bookTypeCode="
				+ bookCodes + "&curriculumType=2&order="+ order +"&orderType="+ orderType);
		
	}
	
	/**
	 * showReload, showNoNet and showContent each show exactly one of three areas: the loading
	 * view, the no-network view and the course content.
	 */
	@Override
	public void showReload() {
		
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		
		findViewById(R.id.video_class_content).setVisibility(View.GONE);
		
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		// The cast requires animation_waiting to be an animation-list drawable. Any other drawable
		// type throws ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
		animationDrawable.start();
		
	}
	
	@Override
	public void showNoNet() {
		
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		
		findViewById(R.id.video_class_content).setVisibility(View.GONE);
	}
	
	@Override
	public void showContent() {
		
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		
		findViewById(R.id.video_class_content).setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化
	 */
	public void initView() {

		// initView must run before registerListener and showReload, because both use the views
		// found here.
		setTitle("视频课");
		hideBtnRight();

		getBtn_Left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				VideoClassActivity.this.finish();
			}
		});

		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		// The retry button is looked up inside the no-network view. Its click handler is attached
		// only after a network failure.
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
		mVideoClassListView = (XListView) findViewById(R.id.video_class_listview);
		mSeekContent = (LinearLayout) findViewById(R.id.seek_content);
		
		mVideoClassPopularity = (LinearLayout) findViewById(R.id.video_class_popularity);
		mVideoClassCost = (LinearLayout) findViewById(R.id.video_class_cost);
		mVideoClassScreen = (LinearLayout) findViewById(R.id.video_class_screen);
		
		mSortTime = (TextView) findViewById(R.id.sort_time);
		mSortCost = (TextView) findViewById(R.id.sort_cost);
		mSortNumber = (TextView) findViewById(R.id.sort_number);
		mSortScreen = (TextView) findViewById(R.id.sort_screen);
		mVideoClassArrwsdown2 = (ImageView) findViewById(R.id.video_class_arrwsdown2);
		mVideoClassArrwsDown3 = (ImageView) findViewById(R.id.video_class_arrwsdown3);
		
	}

	/**
	 * 注册监听
	 */
	public void registerListener() {

		// This activity handles row taps, sort and filter taps, and the XListView's refresh and
		// load-more callbacks.
		mVideoClassListView.setOnItemClickListener(this);
		mVideoClassPopularity.setOnClickListener(this);
		mVideoClassCost.setOnClickListener(this);
		mVideoClassScreen.setOnClickListener(this);
		
	
		mVideoClassListView.setPullLoadEnable(true);
		mVideoClassListView.setXListViewListener(this);
		mVideoClassListView.visible();
		// Time sorting listens on the text view itself, while the popularity, price and filter
		// options listen on their containing layouts.
		mSortTime.setOnClickListener(this);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Subtracts one from position to get the index into list. For example, position 1 reads
		// list index 0. The course id is passed on as a string extra.
		VideoClass videoClass = (VideoClass) list.get(position-1);
		Intent videoClassDetails = new Intent(VideoClassActivity.this, SmallClassDetailsActivity.class);
		videoClassDetails.putExtra("SmallClassId", videoClass.id + "");
		videoClassDetails.putExtra("details_tag", "video");
		startActivity(videoClassDetails);
		
	}

		@Override
		public void onClick(View v) {
			
			// The three sort cases share a pattern: recolor the labels, reset the arrows, set
			// order, go back to page 1, bump query and request. The filter case only opens the
			// popup.
			switch (v.getId()) {
			case R.id.sort_time:
				
				mSortTime.setTextColor(getResources().getColor(R.color.all_red));
				mSortCost.setTextColor(getResources().getColor(R.color.main_title));
				mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
				mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
				
				mVideoClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown);
				mVideoClassArrwsDown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
				
				// Resetting pageNo to 1 makes onPostExecute treat the result as a fresh first page. The
				// adapter is replaced instead of appended to.
				pageNo = 1;
				query++;
				order = "upTime";
				orderType = "desc";
				showReload();
				new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
						+ classCodes + "&bookTypeCode=" + bookCodes
						+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
				
				break;
				
			// Same flow as the time sort but ordered by popularity. orderType is forced to desc,
			// so a price direction chosen earlier is not carried over.
			case R.id.video_class_popularity://人气
				
				mSortTime.setTextColor(getResources().getColor(R.color.main_title));
				mSortCost.setTextColor(getResources().getColor(R.color.main_title));
				mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
				mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
				
				mVideoClassArrwsDown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
				mVideoClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown);
				
				pageNo = 1;
				query++;
				order = "popularity";
				orderType = "desc";
				showReload();
				new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
						+ classCodes + "&bookTypeCode=" + bookCodes
						+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
				
				break;
				
			case R.id.video_class_cost://费用
				
				mSortTime.setTextColor(getResources().getColor(R.color.main_title));
				mSortCost.setTextColor(getResources().getColor(R.color.all_red));
				mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
				mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
				mVideoClassArrwsDown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
				// The first tap sorts ascending and later taps alternate. orderType is shared, so
				// later time sorts keep the direction last chosen here.
				if(tag.equals("0")){
					mVideoClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown_red);
					orderType = "asc";
					tag = "1";
				}else if(tag.equals("1")){
					mVideoClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwstop_red);
					orderType = "desc";
					tag = "0";
				}
				pageNo = 1;
				query++;
				order = "price";
				showReload();
				new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
						+ classCodes + "&bookTypeCode=" + bookCodes
						+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
				
				break;
				
			// No request is made here. The list reloads only when the popup's confirm button is
			// pressed.
			case R.id.video_class_screen://自定义筛选条件
				
				mSortTime.setTextColor(getResources().getColor(R.color.main_title));
				mSortCost.setTextColor(getResources().getColor(R.color.main_title));
				mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
				mSortScreen.setTextColor(getResources().getColor(R.color.all_red));
				mVideoClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown);
				mVideoClassArrwsDown3.setBackgroundResource(R.drawable.video_class_arrwstop_red);
				showPop();
				break;

			default:
				break;
			}
			
		}

		@Override
		public void onRefresh() {
			// Waits 800 ms on a background thread, then posts message 1 so that the request starts
			// from the handler on the main thread.
			new Thread(){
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
			// While a load holds the lock, further load-more callbacks are ignored rather than
			// queued.
			if(flag){
				flag = false;
				// pageNo-1 is the last page loaded. For example, with pages "3", pageNo is 4 after page 3
				// arrives, so nothing more is requested and the lock is released. pages is set
				// only by a successful first page.
				if (pages != null && pageNo-1 == Integer.parseInt(pages)) {
					flag = true;
				}else {
					new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
							+ classCodes + "&bookTypeCode=" + bookCodes
							+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
				}
			}
		}
		
		/**
		 * Stops both the refresh and load-more indicators. Called once a list response has been
		 * handled.
		 */
		private void onLoad() {
			
			mVideoClassListView.stopRefresh();
			mVideoClassListView.stopLoadMore();
			
		}
		
		/**
		 * Created during construction, so it is tied to the main thread's looper and handleMessage
		 * runs on the UI thread.
		 */
		public Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 1:
					// A refresh restarts at page 1. It is skipped while another load holds
					// the lock.
					if(flag){
						pageNo = 1;
						flag = false;
						new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
								+ classCodes + "&bookTypeCode=" + bookCodes
								+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
					} else {
						// Ends the pull indicator at once when the refresh is skipped, so that it
						// does not stay spinning.
						mVideoClassListView.stopRefresh();
					}
					break;

				default:
					break;
				}
			};
		};
		
		@SuppressLint("NewApi")
		public void showPop(){
			
			// A new popup is built on each open. The anchor view is given as the initial content,
			// but setContentView below replaces it with the inflated filter layout.
			mPopupWindow = new PopupWindow(mSeekContent,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			View popview=LayoutInflater.from(this).inflate(R.layout.seek_pop, null);

			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			mPopupWindow.setWidth(width);
			// Full screen width, height 83% of the display. For example, a height of 1920 gives
			// (int)(1593.6) = 1593.
			mPopupWindow.setHeight((int)(height*0.83));
			// A background drawable together with focusable lets touches outside the popup and the
			// back key dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setFocusable(true);
			mPopupWindow.setContentView(popview);
			// The four-argument showAsDropDown with a gravity needs API level 19, which is why
			// NewApi is suppressed on this method.
			mPopupWindow.showAsDropDown(mSeekContent, 0, 0, Gravity.BOTTOM);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					
					// On dismiss, by confirm or by an outside touch, the filter arrow switches
					// back to the red downward icon.
					mVideoClassArrwsDown3.setBackgroundResource(R.drawable.video_class_arrwsdown_red);
				}
			});
			
			mGridView1 = (GridView) popview.findViewById(R.id.gridView1);
			// Choosing a grade rebuilds the subject grid for that grade, preselects its first
			// subject and requests that subject's books. When the grade has no subjects,
			// subjectCode and the book grid keep their earlier values.
			mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					seekGradeAdapter.setSelectItem(position);
					seekGradeAdapter.notifyDataSetInvalidated();
					classCode = listGrade.get(position).grade_code;
					
					listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeSubject(classCode);
					seekSubjectAdapter = new SeekSubjectAdapter(VideoClassActivity.this);
					seekSubjectAdapter.getAdapterData().addAll(listSubject);
					mGridView2.setAdapter(seekSubjectAdapter);
					if(listSubject.size() == 0){
						
					}else {
						subjectCode = listSubject.get(0).subject_code;
						new GetBookTypeAsyncTask().execute(Constant.getBooks+ "subject="+ subjectCode +"&grade="+ classCode);
					}							
				}
			});
			
			mGridView2 = (GridView) popview.findViewById(R.id.gridView2);
			// Choosing a subject reloads the book grid for the pending grade. GetBookTypeAsyncTask
			// then resets bookCode to the first book.
			mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					seekSubjectAdapter.setSelectItem(position);
					seekSubjectAdapter.notifyDataSetInvalidated();
					
					subjectCode = listSubject.get(position).subject_code;
					new GetBookTypeAsyncTask().execute(Constant.getBooks+ "subject="+ subjectCode +"&grade="+ classCode);
				}
			});
			
			mGridView3 = (GridView) popview.findViewById(R.id.gridView3);
			// Choosing a book only records its code. Nothing is requested until confirm.
			mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					seekBookAdapter.setSelectItem(position);
					seekBookAdapter.notifyDataSetInvalidated();
					
					bookCode = seekBook.get(position).code;
				}
			});
			
			seekAffim=(TextView) popview.findViewById(R.id.seek_affim);
			// Confirm applies the pending codes, closes the popup and starts a fresh page-1 query.
			// The query bump drops any list response still in flight.
			seekAffim.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					classCodes = classCode;
					subjectCodes = subjectCode;
					bookCodes = bookCode;					
					mPopupWindow.dismiss();
					pageNo = 1;
					query++;
					showReload();
					new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo="+ pageNo +"&pageSize=10&gradeCode="
							+ classCodes + "&bookTypeCode=" + bookCodes
							+ "&curriculumType=2&order="+ order +"&orderType="+ orderType);
				}
			});
			
			seekReset=(TextView) popview.findViewById(R.id.seek_reset);
			// Reset rebuilds all three grids with their first entries preselected. The applied
			// filters stay unchanged until confirm.
			seekReset.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
									
					initCourseAndStage();
			
				}
			});
			
			// Must run after the three grids are looked up, because initCourseAndStage fills them
			// and the book task fills gridView3.
			initCourseAndStage();
		}
		
		/**
		 * Loads every grade, preselects the first one and cascades to its subjects and then its
		 * books, the same way a grade tap does. An empty grade list leaves every grid except the
		 * first untouched.
		 */
		public void initCourseAndStage(){
			
			listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getAllCourseAndStage();
			seekGradeAdapter = new SeekGradeAdapter(VideoClassActivity.this);
			seekGradeAdapter.getAdapterData().addAll(listGrade);
			mGridView1.setAdapter(seekGradeAdapter);
			if(listGrade.size() == 0){
				
			}else {
				classCode = listGrade.get(0).grade_code;
				
				listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeSubject(classCode);
				seekSubjectAdapter = new SeekSubjectAdapter(VideoClassActivity.this);
				seekSubjectAdapter.getAdapterData().addAll(listSubject);
				mGridView2.setAdapter(seekSubjectAdapter);
				if(listSubject.size() == 0){
					
				}else {
					subjectCode = listSubject.get(0).subject_code;
					new GetBookTypeAsyncTask().execute(Constant.getBooks+ "subject="+ subjectCode +"&grade="+ classCode);
				}							
			}
			
		}
		
		/**
		 * Fetches the books for one subject and grade. s holds the response body and msg the error
		 * text. doInBackground runs off the main thread and onPostExecute on it.
		 */
		class GetBookTypeAsyncTask extends AsyncTask<String, Integer, Boolean> {
			
			String s;
			String msg;
			@Override
			protected Boolean doInBackground(String... params) {
				
				Boolean b = true;
				// Each failure maps to a message: an ApiException gives the server's message, a
				// JSONException gives the fixed address-error text and an IOException gives the
				// network text.
				try {
					Log.e(TAG, "请求教材   请求   = " + params[0]);
					s = HttpUtils.get(params[0]);
					Log.e(TAG, "请求教材   结果   = " + s);
					
				} catch (HttpUtils.ApiException e) {
					e.printStackTrace();
					msg = e.getMessage();
					b = false;
				} catch (JSONException e) {
					e.printStackTrace();
					msg = "请求地址错误";
					b = false;
				} catch (IOException e) {
					e.printStackTrace();
					msg = "请检查您的网络问题！！！";
					b = false;
				}
				
				return b;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				
				if(result){
					
					// The book adapter is recreated on each response. bookCode defaults to the
					// first book, and an empty list clears bookCode.
					seekBook = ParserUtils.getSeekBook(s);
					seekBookAdapter = new SeekBookAdapter(VideoClassActivity.this);
					seekBookAdapter.getAdapterData().addAll(seekBook);
					mGridView3.setAdapter(seekBookAdapter);
					if(seekBook.size() == 0){
						bookCode = "";
					}else {
						bookCode = seekBook.get(0).code;
					}
					
				}else {
					MyToast.showShort(VideoClassActivity.this, msg);
				}
				
				CustomProgressDialog.dismiss(VideoClassActivity.this);
			}
		}
		
		/**
		 * Fetches one page of courses. s holds the body, msg the error text and code the
		 * ApiException error number, which stays 0 for other failures.
		 */
		class GetVideoClassAsyncTask extends AsyncTask<String, Integer, Boolean> {
			
			String s;
			String msg;
			int code;
			/**
			 * Captures query when the task is created on the main thread, so q names the sort and
			 * filter in force when the request was made.
			 */
			int q = query;
			
			@Override
			protected Boolean doInBackground(String... params) {
				
				Boolean b = true;
				try {
					LogUtil.e(TAG, "请求视频课   请求   = " + params[0]);
					// Only the HTTP call runs in the background. Parsing and all view updates wait
					// for onPostExecute on the main thread.
					s = HttpUtils.get(params[0]);
					LogUtil.e(TAG, "请求视频课   结果   = " + s);
				
					
				} catch (HttpUtils.ApiException e) {
					e.printStackTrace();
					code = e.errno;
					msg = e.getMessage();
					b = false;
				} catch (JSONException e) {
					e.printStackTrace();
					msg = "请求地址错误";
					b = false;
				} catch (IOException e) {
					e.printStackTrace();
					msg = "请检查您的网络问题！！！";
					b = false;
				}
				
				return b;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				
				if (q != query) {
					return;
				}
				if(result){
					showContent();
					
					videoClassList = MainParser.getVideoClass(s);
					// An empty first page clears the list but leaves pageNo and pages as they were.
					if(videoClassList.size() == 0 && pageNo == 1){
						videoClassAdapter = new VideoClassAdapter(VideoClassActivity.this);
						list = videoClassAdapter.getAdapterData();
						list.clear();
						list.addAll(videoClassList);	
						mVideoClassListView.setAdapter(videoClassAdapter);
						
						mVideoClassListView.dismiss();
					}else {
						// pageNo == 1 marks a new query: read the page count and replace the data.
						// Later pages are appended to the same adapter.
						if(pageNo==1){
							pages = ParserUtils.getPages(s);
							videoClassAdapter = new VideoClassAdapter(VideoClassActivity.this);
							list = videoClassAdapter.getAdapterData();
							list.clear();
							list.addAll(videoClassList);	
							mVideoClassListView.setAdapter(videoClassAdapter);
						}else {
							list.addAll(videoClassList);
							videoClassAdapter.notifyDataSetChanged();
						}
						// On the last page only dismiss() is called on the list; on any other
						// page, visible() follows it. For example, with pages "3" and pageNo 2,
						// both are called.
						if(pageNo == Integer.parseInt(pages)){
							
							mVideoClassListView.dismiss();
							
						}else {
							mVideoClassListView.dismiss();
							mVideoClassListView.visible();
						}
						// Incremented after the last-page check, so pageNo again names the next page to
						// fetch.
						pageNo++;
						
						onLoad();
						flag = true;
					}
					
				}else {
					
					// A network failure is recognised by comparing msg with the exact text set by
					// the IOException branch. Changing either string breaks this check.
					if(msg.equals("请检查您的网络问题！！！")){
						showNoNet();
						
						// The retry handler is attached again on each network failure. It requests
						// page 1 without changing query, so its response is still accepted.
						mAfreshLoad.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showReload();
								pageNo = 1;
								new GetVideoClassAsyncTask().execute(Constant.waresList + "subjectCode="+ subjectCodes +"&pageNo=1&pageSize=10&gradeCode="+ classCodes + "&bookTypeCode="
										+ bookCodes + "&curriculumType=2&order="+ order +"&orderType="+ orderType);
							}
						});
						
						CustomToast.showToast(VideoClassActivity.this,"请检查您的网络问题！！！",3000);
					}else {
						// Error number 600002 sends the user to LoginActivity over the content view.
						// Other API errors show the content view with the server message.
						if(code == 600002){
							// The content view is shown before the login screen opens, so that it
							// is the screen left behind when the user returns.
							showContent();
							
							Intent login = new Intent(VideoClassActivity.this,LoginActivity.class);
							startActivity(login);
							MyToast.show(VideoClassActivity.this, "账号异常", Toast.LENGTH_SHORT);
						}else {
							showContent();
							MyToast.showShort(VideoClassActivity.this, msg);
						}
					}
					
				}
				
				// These steps run for every accepted response, success or failure, so the
				// indicators stop and the lock is released even after an error.
				onLoad();
				flag = true;
				findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
				// all_no_message becomes the list's empty view, which the list shows whenever the
				// adapter holds no rows, for example after an empty first page.
				mVideoClassListView.setEmptyView(findViewById(R.id.all_no_message));
				// Closes the progress dialog for this activity, whether or not one is showing.
				CustomProgressDialog.dismiss(VideoClassActivity.this);
			}
		}
		
		
	}
