/*
 * Shows the details of one course whose id comes from the launching intent, and handles collecting
 * and buying it. onCreate starts GetWaresInfoAsyncTask. On success it parses the course, loads its
 * cover and starts two more requests: the teacher shop request and a "click" popularity request.
 * ViewPager and its three fragments are built only after the teacher shop request succeeds. Until
 * then viewPager and the fragment fields stay null. The tab row appears twice, once in the page
 * and once in a sticky header shown after scrolling past the cover image, and page changes update
 * both rows. The collect field links FindcollectAsyncTask, which must succeed before the collect
 * button does anything, and CollectAsyncTask, which resets it.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.TeacherParser;
import com.selvolio.edu_student.ui.base.MyBaseActivity;
import com.selvolio.edu_student.ui.fragment.CatalogueFragment;
import com.selvolio.edu_student.ui.fragment.EvaluateFragment;
import com.selvolio.edu_student.ui.fragment.ParticularsFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ObservableScrollView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
* @Description: (小课程详情)
*/
public class SmallClassDetailsActivity extends MyBaseActivity implements View.OnClickListener {
	/** TAG */
	private String TAG = "SmallClassDetailsActivity";
	/** 课程网络请求的返回值  */
	public SmallClassDetails smallClassDetails;
	/** 老师店铺网络请求的返回值 */
	public TeacherShop teacherShop;
	/** 课程目录button */
	private TextView mSmallClassDetailsCatalogues;
	/** 课程详情button */
	private TextView mSmallClassDetailsDetailss;
	/** 课程评价button */
	private TextView mSmallClassDetailsEvaluates;
	/** 下部的立即购买button */
	private TextView mDetailsBuy;
	/**课程目录布局 */
	private LinearLayout small_class_details_catalogue;
	/**课程详情布局 */
	private LinearLayout small_class_details_details;
	/**课程评价布局 */
	private LinearLayout small_class_details_evaluate;
	/** 收藏button */
	private TextView details_collect;
	/** 顶部的图片 */
	private ImageView mSmallClassDetailsImg;
	/** 立即购买 */
	private TextView details_buy;
	/** 下划线的ImageView */
	private ImageView img_bottom_line;
	/** ViewPager */
	public ViewPager viewPager;
	/** fragment */
	private CatalogueFragment catalogueFragment;
	/**
	 * Created in initViewPager and used by onBackPressed when the screen is not in portrait; null
	 * before the teacher shop request succeeds.
	 */
	private ParticularsFragment particularsFragment;
	private EvaluateFragment evaluateFragment;
	/** 集合 */
	private List<Fragment> views;

	/** 动画图片偏移量 */
	private int offset = 0;
	/** 当前页卡编号 */
	private int currIndex = 0;
	/** 下划线的宽度 */
	private int bmpW;
	/** 顶部的backButton*/
	private Button mSmallClassDetailsBack;
	/** ScrollView */
	private ObservableScrollView mScrollView;
	/** ScrollView上拉或者下拉的距离*/
	public int scrollY;
	/** 吸顶的课程目录按钮布局 */
	private LinearLayout small_class_details_catalogue_gone;
	/** 吸顶的课程详情按钮布局 */
	private LinearLayout small_class_details_details_gone;
	/** 吸顶的课程评价按钮布局 */
	private LinearLayout small_class_details_evaluate_gone;
	/** 吸顶的课程目录button */
	private TextView mSmallClassDetailsCataloguesGone;
	/** 吸顶的课程详情button */
	private TextView mSmallClassDetailsDetailssGone;
	/** 吸顶的课程评价button */
	private TextView mSmallClassDetailsEvaluatesGone;
	/** 吸顶的下划线的ImageView */
	private ImageView img_bottom_line_gone;
	/** 吸顶的顶部的backButton */
	private Button mSmallClassDetailsBackGone;
	/** 吸顶的顶部的title */
	private TextView tvCenter;
	/** 课程的Id */
	private String smallClassId="";
	/** 分类 */
	private int category;
	/** 是否是第一次登录状态    */
	private boolean isFirstLogin;
	/** 用户的登录信息*/
	private UserEntity userEntity;
	/** 0 没查看收藏接口      1 查看收藏接口  */
	private int collect=0;
	
	/** 
	* @Description:  (生命周期-onCreate)
	* @param savedInstanceState 
	* @return void
	*/
	protected void onCreate(Bundle savedInstanceState) {
		// Setup runs in order: read the intent and stored preferences, bind views, attach
		// listeners, then fire the network requests that fill the screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_class_details);
		MyApplication.getInstance().addActvity(this);
		// The course id is appended to every request URL below: details, collect check, collect
		// and popularity.
		smallClassId=getIntent().getStringExtra("SmallClassId");
		// Falls back to 1 when the caller passes no category; the value is only forwarded to
		// AffirmOrdersActivity on purchase.
		category=getIntent().getIntExtra("category", 1);
		// May be null when nothing is stored; the collect tasks then skip their authenticated
		// request.
		userEntity=PreferenceUtils.getObject(this,  "USER_ENTITY",  "USER_ENTITY",  UserEntity.class);
		// Defaults to true, so a missing preference is treated as not logged in, and collect and
		// buy open LoginActivity instead.
		isFirstLogin=PreferenceUtils.getPrefBoolean(this, Constant.FIRST_LOGIN_FLAG, true);
		// Runs before initView because it reads the underline's layout width and sets the matrix
		// used by the tab animation.
		initImageView();
		initView();
		registerListener();
		// Dismissed by whichever later task reaches its dismiss call first, on success or failure.
		CustomProgressDialog.show(this);
		new GetWaresInfoAsyncTask().execute(new String[]{(Constant.waresInfo+"id="+smallClassId)});
		// The collect state is only checked for logged-in users; otherwise collect stays 0 and the
		// collect button has no effect beyond the login redirect.
		if (!isFirstLogin) {
			new FindcollectAsyncTask().execute(new String[]{(Constant.findcollect+"waresId="+smallClassId)});
		}
	}
	
	/** 
	* @Description: (初始化View)
	* @return void
	*/
	public void initView(){
		mSmallClassDetailsCatalogues = (TextView) findViewById(R.id.small_class_details_catalogues);
		mSmallClassDetailsDetailss = (TextView) findViewById(R.id.small_class_details_detailss);
		mSmallClassDetailsEvaluates = (TextView) findViewById(R.id.small_class_details_evaluates);
		mDetailsBuy= (TextView) findViewById(R.id.details_buy);
		small_class_details_catalogue = (LinearLayout) findViewById(R.id.small_class_details_catalogue);
		small_class_details_details = (LinearLayout) findViewById(R.id.small_class_details_details);
		small_class_details_evaluate = (LinearLayout) findViewById(R.id.small_class_details_evaluate);
		details_collect = (TextView) findViewById(R.id.details_collect);
		mSmallClassDetailsImg = (ImageView) findViewById(R.id.small_class_details_img);
		details_buy= (TextView) findViewById(R.id.details_buy);
		mSmallClassDetailsBack = (Button) findViewById(R.id.class_details_back);
		mSmallClassDetailsBackGone = (Button) findViewById(R.id.class_details_back_gone);
		small_class_details_catalogue_gone = (LinearLayout) findViewById(R.id.small_class_details_catalogue_gone);
		small_class_details_details_gone = (LinearLayout) findViewById(R.id.small_class_details_details_gone);
		small_class_details_evaluate_gone = (LinearLayout) findViewById(R.id.small_class_details_evaluate_gone);
		mSmallClassDetailsCataloguesGone= (TextView) findViewById(R.id.small_class_details_catalogues_gone);
		mSmallClassDetailsDetailssGone= (TextView) findViewById(R.id.small_class_details_detailss_gone);
		mSmallClassDetailsEvaluatesGone= (TextView) findViewById(R.id.small_class_details_evaluates_gone);
		
		// The scroll listener toggles the sticky header with the duplicated tab row and back
		// button.
		mScrollView= (ObservableScrollView) findViewById(R.id.class_details_scrollView);
		mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Stores the previous scroll position in a public field, so other classes can read
				// the last scroll distance.
				scrollY=oldy;
				// The sticky header appears once the scroll passes the cover height minus the
				// title bar height. For example, with a 600px image and a 120px title bar it is
				// shown from y = 480 upward and hidden below that.
				if ( y>=mSmallClassDetailsImg.getHeight()-findViewById(R.id.linear_title1).getHeight()) {
					findViewById(R.id.linear_title).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.linear_title).setVisibility(View.GONE);
				}
			}
		});
	}
	
	/** 
	* @Description: (注册监听)
	* @return void
	*/
	public void registerListener(){
		// Both the in-page tab layouts and their sticky duplicates route to the same onClick, so
		// either row switches pages.
		small_class_details_catalogue.setOnClickListener(this);
		small_class_details_details.setOnClickListener(this);
		small_class_details_evaluate.setOnClickListener(this);
		small_class_details_catalogue_gone.setOnClickListener(this);
		small_class_details_details_gone.setOnClickListener(this);
		small_class_details_evaluate_gone.setOnClickListener(this);
		mDetailsBuy.setOnClickListener(this);
		details_collect.setOnClickListener(this);
		mSmallClassDetailsBack.setOnClickListener(this);
		mSmallClassDetailsBackGone.setOnClickListener(this);
	}

	/** 
	* @Description: (初始化ImageView)
	* @return void
	*/
	public void initImageView(){
		img_bottom_line=(ImageView) findViewById(R.id.img_bottom_line);
		img_bottom_line_gone=(ImageView) findViewById(R.id.img_bottom_line_gone);
		// Reads the underline width from its layout params. The layout must give the underline a
		// fixed pixel width, or the offset below is computed from a non-pixel value.
		bmpW = img_bottom_line.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the underline inside one third of the screen. For example, screen 1080 and bmpW
		// 60 give (360 - 60) / 2 = 150.
		offset = (screenW/3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		// The same matrix goes to both underlines so the page row and the sticky row start aligned
		// under the first tab.
		matrix.postTranslate(offset, 0);
		img_bottom_line.setImageMatrix(matrix);
		img_bottom_line_gone.setImageMatrix(matrix);
	}
	
	/** 
	* @Description: (初始化ViewPager)
	* @return void
	*/
	public void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Page order matters: index 0 is the catalogue, 1 the particulars and 2 the evaluations.
        // onClick and onPageSelected use these indices.
        views = new ArrayList<Fragment>();
        catalogueFragment=new CatalogueFragment();
        particularsFragment=new ParticularsFragment();
        evaluateFragment=new EvaluateFragment();
        views.add(catalogueFragment);
        views.add(particularsFragment);
        views.add(evaluateFragment);
        // Uses the support fragment manager; the adapter returns the fragments from this list by
        // position.
        viewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), views));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Opens on the particulars page, the middle tab.
        viewPager.setCurrentItem(1);
	}
	
	@Override
	public void onClick(View v) {
		// Two view ids exist for each tab, one for each tab row, and they map to the same page
		// index.
		switch (v.getId()) {
		case R.id.small_class_details_catalogue:
			// viewPager is still null until the teacher shop request succeeds, so taps before then
			// are ignored.
			if (viewPager != null) viewPager.setCurrentItem(0);
			break;
		case R.id.small_class_details_details:
			if (viewPager != null) viewPager.setCurrentItem(1);
			break;
		case R.id.small_class_details_evaluate:
			if (viewPager != null) viewPager.setCurrentItem(2);
			break;
		case R.id.class_details_back:
			finish();
			break;
		case R.id.class_details_back_gone:
			finish();
			break;
		case R.id.small_class_details_catalogue_gone:
			if (viewPager != null) viewPager.setCurrentItem(0);
			break;
		case R.id.small_class_details_details_gone:
			if (viewPager != null) viewPager.setCurrentItem(1);
			break;
		case R.id.small_class_details_evaluate_gone:
			if (viewPager != null) viewPager.setCurrentItem(2);
			break;
		case R.id.details_collect:
			// Users not yet logged in are sent to LoginActivity instead of collecting.
			if (isFirstLogin) {
				Intent login=new Intent(SmallClassDetailsActivity.this, LoginActivity.class);
				startActivity(login);
			}else{
				// Collecting needs loaded course details, a non-empty curriculumType, and collect
				// == 1, which is set only when the collect check succeeded. CollectAsyncTask sets
				// collect back to 0, so repeated taps after a collect do nothing.
				if (smallClassDetails != null && !TextUtils.isEmpty(smallClassDetails.curriculumType) && collect==1) {
				CustomProgressDialog.show(SmallClassDetailsActivity.this);
				LogUtil.e(TAG, smallClassDetails.curriculumType);//用来看课程类型的
				// The curriculum type from the parsed details is sent as the type parameter of the
				// collect request.
				new CollectAsyncTask().execute(new String[]{(Constant.collect+"waresId="+smallClassId+"&type="+smallClassDetails.curriculumType)});
				}
			}
			break;
		case R.id.details_buy:
			if (isFirstLogin) {
				Intent login=new Intent(SmallClassDetailsActivity.this, LoginActivity.class);
				startActivity(login);
			}else{
				// Buying needs only the parsed details with a curriculum type; the collect state
				// is not involved.
				if (smallClassDetails != null && !TextUtils.isEmpty(smallClassDetails.curriculumType)) {
					Intent details=new Intent(SmallClassDetailsActivity.this, AffirmOrdersActivity.class);
					details.putExtra("category", category);
					Bundle mBundle =new Bundle();
					// The whole details object travels as a Serializable extra, with the category
					// and an OrderType of "0".
					mBundle.putSerializable("SmallClassDetails", smallClassDetails);
					details.putExtras(mBundle);
					details.putExtra("OrderType", "0");
					startActivity(details);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description Fragment设置
	 */
	class MyViewPageAdapter extends FragmentPagerAdapter {
		/**
		 * Holds the activity's fragment list; page count and page contents come straight from it.
		 */
		private List<Fragment> listViews;

		public MyViewPageAdapter(FragmentManager fm, List<Fragment> listViews) {
			super(fm);
			this.listViews = listViews;// arrayList
		}

		@Override
		public Fragment getItem(int position) {
			return listViews.get(position);// 显示第几个页面
		}

		@Override
		public int getCount() {
			return listViews.size();// 有几个页面
		}
	}
	
	/**
	 * Description 页卡切换监听
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between two tab positions: twice the side offset plus the underline width,
		 * which is one third of the screen. With offset 150 and bmpW 60, one = 360.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = offset * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Moves from the current tab's x to the selected tab's x. For example, going from page
			// 0 to page 2 with one = 360 animates from 0 to 720.
			animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
			// currIndex is updated only after the animation is built, because the start position
			// needs the old index.
			currIndex = arg0;
			// Without fill-after the underline would jump back to its matrix position when the
			// animation ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			img_bottom_line.startAnimation(animation);
			// The same animation runs on both underlines so the sticky row mirrors the page row.
			img_bottom_line_gone.startAnimation(animation);
			// Each branch paints the selected tab red and the other two with the title color, in
			// both tab rows.
			if (viewPager.getCurrentItem() == 0) {
				mSmallClassDetailsCatalogues.setTextColor(getResources().getColor(R.color.all_red));
				mSmallClassDetailsDetailss.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsEvaluates.setTextColor(getResources().getColor(R.color.main_title));

				mSmallClassDetailsCataloguesGone.setTextColor(getResources().getColor(R.color.all_red));
				mSmallClassDetailsDetailssGone.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsEvaluatesGone.setTextColor(getResources().getColor(R.color.main_title));
			} else if (viewPager.getCurrentItem() == 1) {
				mSmallClassDetailsCatalogues.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsDetailss.setTextColor(getResources().getColor(R.color.all_red));
				mSmallClassDetailsEvaluates.setTextColor(getResources().getColor(R.color.main_title));

				mSmallClassDetailsCataloguesGone.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsDetailssGone.setTextColor(getResources().getColor(R.color.all_red));
				mSmallClassDetailsEvaluatesGone.setTextColor(getResources().getColor(R.color.main_title));
			} else if (viewPager.getCurrentItem() == 2) {
				mSmallClassDetailsCatalogues.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsDetailss.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsEvaluates.setTextColor(getResources().getColor(R.color.all_red));

				mSmallClassDetailsCataloguesGone.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsDetailssGone.setTextColor(getResources().getColor(R.color.main_title));
				mSmallClassDetailsEvaluatesGone.setTextColor(getResources().getColor(R.color.all_red));
			}
		}
	}
	
	
	/**
	 * ----------------------------------------------监听系统按钮-------------------------------------------------------
	 */
	@Override
	public void onBackPressed() {
		// In any orientation other than portrait, back calls particularsFragment.videoVisible()
		// instead of closing the screen.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			particularsFragment.videoVisible();
		} else {
			finish();
		}

	}
	
	
	/**
	 * ----------------------------------------------------网络请求---------------------------------------------------------
	 */
	/**
	 * Description (获取课程的详细信息的网络连接)
	 */
	class GetWaresInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * These fields are written in doInBackground and read in onPostExecute; AsyncTask makes
		 * background writes visible to the UI thread callback.
		 */
		String msg = null;
		String s = null;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			// Becomes true only when the GET returns without throwing; each exception type maps to
			// its own toast message.
			Boolean result = false;
			try {
				LogUtil.e(TAG, "直播课详情--请求----" + params[0]);
				s = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "直播课详情--结果----" + s);
				result = true;

			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				// The server error number is kept so onPostExecute can tell error code 600002
				// apart from other failures.
				code = e.errno;
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Parsing happens on the UI thread after the raw response arrives. Later code
				// reads cover, teacherId and curriculumType from the result.
				smallClassDetails=MainParser.smallClassDetails(s);
				ImageLoader.getInstance().displayImage(""+smallClassDetails.cover,mSmallClassDetailsImg);
				// The teacher shop request depends on teacherId from the parsed details, so it can
				// only start here.
				new GetTeacherShopInfoAsyncTask().execute(new String[]{(Constant.getTeacherStore+"teacherId="+smallClassDetails.teacherId)});
				// Records a "click" popularity hit. Its onPostExecute also dismisses the progress
				// dialog, so the dialog can close before the teacher shop request finishes.
				new GetAddPopularityAsyncTask().execute(new String[]{(Constant.addPopularity+"waresId="+smallClassId+"&popType=click")});
			} else {
				// Code 600002 sends the user to LoginActivity with a fixed toast; every other
				// failure shows the message chosen in doInBackground.
				if (code == 600002) {
					Intent login=new Intent(SmallClassDetailsActivity.this,  LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(SmallClassDetailsActivity.this, "账号异常", 3000);
					CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
				} else {
					CustomToast.showToast(SmallClassDetailsActivity.this, msg, 3000);
					CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
				}
			}
		}
	}
	
	/**
	* @ClassName: GetTeacherShopInfoAsyncTask 
	* @Description: (请求老师店铺网络请求)
	 */
	class GetTeacherShopInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg;
		String s;
		int code;
		
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result=false;
			try {
				LogUtil.e(TAG, "请求老师店铺   请求   = "+params[0]);
				s=HttpUtils.get(params[0]);
				LogUtil.e(TAG, "请求老师店铺   结果   = "+s);
				result=true;
				
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code=e.errno;
				msg=e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg="请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg="请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The parsed teacher shop is stored in a public field, readable from outside this
				// class.
				teacherShop=TeacherParser.getTeacherShopMessage(s);
				// The pager and fragments are built only here. If this request fails, the tabs
				// never get pages and tab taps stay ignored.
				initViewPager();
			}else {
				if (code==600002) {
					Intent login=new Intent(SmallClassDetailsActivity.this,  LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(SmallClassDetailsActivity.this, "账号异常", 3000);
				}else{
					CustomToast.showToast(SmallClassDetailsActivity.this, msg, 3000);
				}
				
			}
			// Runs on both success and failure, so the dialog from onCreate closes once this
			// chained request ends.
			CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
		}		
	}
	
	/**
	 * Description (告诉服务器该课程收藏的网络连接)
	 */
	class CollectAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg;
		String s;
		int code;
		
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result=false;
			try {
				// With no stored user no request is made, but result is still set to true
				// afterwards.
				if (userEntity!=null) {
					LogUtil.e(TAG, "收藏课程 请求---"+params[0]);
					// Uses the authenticated GET variant, passing the stored token and openId
					// before the URL.
					s=HttpUtils.get(userEntity.token+"", userEntity.openId+"", params[0]);
					LogUtil.e(TAG, "收藏课程 结果---"+s);
				}
				result=true;
					
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code=e.errno;
				msg=e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg="请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg="请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The raw server response is shown to the user as the toast text.
				CustomToast.showToast(SmallClassDetailsActivity.this, s, 3000);
				// Resetting collect to 0 blocks the onClick collect branch from firing again.
				collect=0;
				details_collect.setText("已收藏");
				details_collect.setClickable(false);
				// A successful collect also records an "enshrine" popularity hit, whose completion
				// dismisses the dialog again.
				new GetAddPopularityAsyncTask().execute(new String[]{(Constant.addPopularity+"waresId="+smallClassId+"&popType=enshrine")});
			}else{
				if (code==600002) {
					Intent login=new Intent(SmallClassDetailsActivity.this,  LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(SmallClassDetailsActivity.this, "账号异常", 3000);
				}else{
					CustomToast.showToast(SmallClassDetailsActivity.this, msg, 3000);
				}
			}
			CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
		}	
		
	}
	
	/**
	 * Description (告诉服务器检查该课程是否被收藏的网络连接)
	 */
	class FindcollectAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg=null;
		String s=null;
		int code;
		
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result=false;
			try {
				if (userEntity!=null) {
					// Sends the same authenticated GET as the collect task, but to the
					// collect-check endpoint.
					s=HttpUtils.get(userEntity.token+"", userEntity.openId+"", params[0]);
					LogUtil.e(TAG, s);
				}
				result=true;
					
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				msg=e.getMessage();
				code=e.errno;
			} catch (JSONException e) {
				e.printStackTrace();
				msg="请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg="请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// A completed check, with either answer, enables the collect button in onClick.
				collect=1;
				// Only the exact response body "true" counts as already collected. Any other body,
				// including null when no request ran, leaves the button as a plain collect button.
				if (TextUtils.equals(s, "true")) {
					details_collect.setText("已收藏");
					details_collect.setClickable(false);
				}else{
					details_collect.setText("收藏");
				}
			}else{
				// This specific error message is also treated as already collected, so the button
				// is disabled without a toast.
				if ("已收藏该课程".equals(msg)) {
					collect=0;
					details_collect.setText("已收藏");
					details_collect.setClickable(false);
				}else{
					if (code==600002) {
						// The dialog is dismissed only in these error branches; a successful check
						// leaves closing it to the other tasks.
						CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
						Intent login=new Intent(SmallClassDetailsActivity.this,  LoginActivity.class);
						startActivity(login);
						CustomToast.showToast(SmallClassDetailsActivity.this, "账号异常", 3000);
					}else{
						CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
						CustomToast.showToast(SmallClassDetailsActivity.this, msg, 3000);
					}
				}
				
			}
		}	
		
	}
	
	/**
	 * Description (告诉服务器该课程增加人气的网络连接)
	 */
	class GetAddPopularityAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg=null;
		String s=null;
		
		@Override
		protected Boolean doInBackground(String... params) {
			// Same pattern as the other tasks, except that the error number is not kept, so
			// failures here never redirect to login.
			Boolean result=false;
			try {
				LogUtil.e(TAG, "增加人气--请求----" + params[0]);
				s=HttpUtils.get(params[0]);
				LogUtil.e(TAG, "增加人气--结果----" + s);
				result=true;
			
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				msg=e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg="请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg="请检查您的网络问题！！！";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// A successful popularity update is only logged, not shown to the user.
				LogUtil.e("zhaoqing", "增加人气     "+s);
			}else{
				// A failed popularity update toasts the message chosen in doInBackground.
				CustomToast.showToast(SmallClassDetailsActivity.this, msg, 3000);
			}
			// Dismisses on both outcomes. Because this task runs after both the details and the
			// collect requests, it may close the dialog while another request is still running.
			CustomProgressDialog.dismiss(SmallClassDetailsActivity.this);
		}
		
	}
	
}
