/*
 * Lists one teacher's courses for one course category and opens a course's details when a row is
 * tapped. onCreate reads the teacher's openId and the category code from the launching Intent,
 * shows the loading view and starts GetOneTeacherAsyncTask with a URL built for that category. The
 * task downloads the response off the UI thread; onPostExecute parses it into SmallClass rows and
 * fills a SmallClassAdapter, or shows a no-network view with a retry button, sends the user to
 * login, or shows a toast. showReload, showNoNet and showContent switch between the loading,
 * no-network and content views, each leaving exactly one of them visible.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.SmallClassAdapter;
import com.selvolio.edu_student.ui.base.MyBaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 名家讲堂　小班课 一对一的直播课详情页 大班课的课程详情页面
 * 名家讲堂的页面
 *
 */
public class TeacherShopDetailsActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Tag for the request and response logging in GetOneTeacherAsyncTask.
	 */
	private static String TAG = "AnswerQuestionsDetailsActivity";

	/**
	 * 课程详情的返回按钮
	 */
	private Button mCourseDetailsBack;

	private TextView title;

	/**
	 * Category code from the Intent, default 0; a value outside 1 to 4 matches no switch case, so
	 * no request starts and the loading view stays. onPostExecute also reads it to pick the
	 * adapter category, and the retry button reads it to rebuild the URL.
	 */
	private int couresState;

	/**
	 * 名加讲坛的課程列表 展示不同类型的好课列表  小班课一对一  大班课   名家讲坛
	 */
	private ListView listview;

	/**
	 * ListView适配器
	 */
	private SmallClassAdapter smallClassAdapter;

	/**
	 * 集合的数据
	 */
	private List list;

	/**
	 * Sent as the teacherId query parameter, both in onCreate and in the retry handler.
	 */
	private String teacherOpenId;


	//分页加载
	private String pages;
	/**
	 * 1 means the next response builds a new adapter; a higher value means rows are appended to
	 * the existing list. The retry handler resets it to 1.
	 */
	private int pageNo = 1;
	//是否加载完成
	private boolean flag = true;

	/**
	 * Holds only the rows parsed from the latest response; onItemClick indexes it by row position.
	 */
	private ArrayList<SmallClass> listSmallClass;

	//刷新
	private View mReload;
	private View mAllNoNet;

	//刷新图
	private ImageView mIvAnimation;
	private ImageView mAfreshLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_shop_details);
		MyApplication.getInstance().addActvity(this);
		Intent intent = getIntent();
		/**
		 * 从另一个界面穿过来的值 老师的openId
		 */
		teacherOpenId = intent.getStringExtra("teacherOpenId");
		/**
		 *  课程分类
		 *  1 一对一直播课  2 小班直播课  3 大班直播课  4 名家开讲
		 */
		couresState = intent.getIntExtra("couresState", 0);
		getIntent().putExtra("teacherOpenId",teacherOpenId);
		// Must run before registerListener and showReload, which use the views it looks up.
		initView();

		registerListener();
		//刷新
		showReload();
		/**
		 * curriculumType  1 一对一  3 小班课  4 大班课  6 名家开讲
		 * 把不同的课程请求后台获得不同的数据
		 */
		switch (couresState) {
		// Codes map to curriculumType as 1→1, 2→3, 3→4, 4→6; for example, code 2 appends
		// "teacherId=<id>&curriculumType=3&status=1" directly to Constant.waresList.
		case 1:
			title.setText("一对一直播课");
			new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=1" + "&status=1");
			break;
		case 2:
			title.setText("小班直播课");
			new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=3" + "&status=1");
			break;
		case 3:
			title.setText("大班直播课");
			new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=4" + "&status=1");
			break;
		case 4:
			title.setText("名家开讲");
			new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=6" + "&status=1");
			break;
		}

	}

	public void initView() {
		mCourseDetailsBack = (Button) findViewById(R.id.course_details_back);
		title = (TextView) findViewById(R.id.title);
		listview = (ListView) findViewById(R.id.listview);

		//刷新
		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);

		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		// Looked up inside mAllNoNet, so the id resolves within the no-network layout.
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

	}

	public void registerListener() {
		mCourseDetailsBack.setOnClickListener(this);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_details_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The course id is sent as a string, together with the fixed tag "small".
		Intent smallClassDetails = new Intent(TeacherShopDetailsActivity.this, SmallClassDetailsActivity.class);
		//课程Id
		smallClassDetails.putExtra("SmallClassId", "" + listSmallClass.get(position).id);
		smallClassDetails.putExtra("details_tag", "small");
		startActivity(smallClassDetails);
	}

	/**
	 * 分页加載
	 */
	private void onLoad() {
	}

	/**
	 * 获取数据显示不同的界面
	 */
	class GetOneTeacherAsyncTask extends AsyncTask<String, Integer, Boolean> {

		String s;
		int code;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				LogUtil.e(TAG, "请求小班课   请求   = " + params[0]);
				// Failures set msg; an ApiException also keeps the server errno in code, which
				// onPostExecute checks for 600002.
				s = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "请求小班课   结果   = " + s);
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
				// onPostExecute compares against this exact text to choose the no-network view, so
				// both places must change together.
				msg = "请检查您的网络问题！！！";
				return false;
			}
			return true;
		}


		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The content view is shown before parsing, even when no rows come back.
				showContent();
				listSmallClass = MainParser.getSmallClassList(s);
				// Even an empty result gets a fresh adapter so the empty view can show. pages is
				// not read here and pageNo is not advanced.
				if (listSmallClass.size() == 0) {
					smallClassAdapter = new SmallClassAdapter(TeacherShopDetailsActivity.this);
					list = smallClassAdapter.getAdapterData();
					list.clear();
					list.addAll(listSmallClass);
					// Category 2 is used for code 4 (名家开讲), and 1 for every other code.
					if (couresState == 4) {
						smallClassAdapter.setCategory(2);

					} else {
						smallClassAdapter.setCategory(1);

					}
					listview.setAdapter(smallClassAdapter);
				} else {
					// For the first page, the page count is read and a new adapter replaces any
					// earlier one; later pages are appended to the adapter's list and the ListView
					// is notified.
					if (pageNo == 1) {
						pages = ParserUtils.getPages(s);
						smallClassAdapter = new SmallClassAdapter(TeacherShopDetailsActivity.this);
						list = smallClassAdapter.getAdapterData();
						list.clear();
						list.addAll(listSmallClass);
						if (couresState == 4) {
							smallClassAdapter.setCategory(2);

						} else {
							smallClassAdapter.setCategory(1);

						}
						listview.setAdapter(smallClassAdapter);
					} else {
						list.addAll(listSmallClass);
						smallClassAdapter.notifyDataSetChanged();
					}
					if (pageNo == Integer.parseInt(pages)) {
					}
					// After the first page is shown, pageNo becomes 2.
					pageNo = pageNo + 1;
					onLoad();
					flag = true;
				}
			} else {
				// Network failure: shows the no-network view and sets a retry listener that shows
				// the loading view, resets pageNo and repeats the same request as onCreate.
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					//刷新
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showReload();
							pageNo = 1;
							switch (couresState) {
							case 1:
								title.setText("一对一直播课");
								new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=1" + "&status=1");
								break;
							case 2:
								title.setText("小班直播课");
								new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=3" + "&status=1");
								break;
							case 3:
								title.setText("大班直播课");
								new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=4" + "&status=1");
								break;
							case 4:
								title.setText("名家开讲");
								new GetOneTeacherAsyncTask().execute(Constant.waresList + "teacherId=" + teacherOpenId + "&curriculumType=6" + "&status=1");
								break;
							}
						}
					});

					CustomToast.showToast(TeacherShopDetailsActivity.this, msg, 3000);
				} else if (code == 600002) {
					showContent();
					Intent login = new Intent(TeacherShopDetailsActivity.this, LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(TeacherShopDetailsActivity.this, "账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(TeacherShopDetailsActivity.this, msg, 3000);
				}
			}
			// Runs on every outcome. Once it is the ListView's empty view, the ListView shows it
			// only while no adapter is set or the adapter has no rows.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			listview.setEmptyView(findViewById(R.id.all_no_message));
			CustomProgressDialog.dismiss(TeacherShopDetailsActivity.this);
		}
	}
	//刷新
	/**
	 * 加载中显示
	 */
	public void showReload() {
		// Loading state: hides the no-network and content views and starts the waiting animation.
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.teacher_shop_oneanone_content).setVisibility(View.GONE);
		//动画
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		// The cast requires R.drawable.animation_waiting to be an animation-list drawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
		animationDrawable.start();
	}

	/**
	 * 没网络显示
	 */
	public void showNoNet() {
		// Keeps the content view hidden so only the retry layout shows.
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		findViewById(R.id.teacher_shop_oneanone_content).setVisibility(View.GONE);
	}

	/**
	 * 显示视图
	 */
	public void showContent() {
		// Hides both the loading and no-network views so the list area shows.
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.teacher_shop_oneanone_content).setVisibility(View.VISIBLE);
	}
}
