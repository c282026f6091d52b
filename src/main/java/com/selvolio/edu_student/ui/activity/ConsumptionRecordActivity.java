/*
 * Shows the user's invite records as a paged list, 10 rows per page, using pull-to-refresh and
 * load-more. onCreate requests page 1, load-more requests currentPage, and refresh restarts from
 * page 1 through the handler. Every reply goes through
 * GetConsumptionRecordAsyncTask.onPostExecute. There it is parsed, and page 1 builds a new adapter
 * and reads the total page count into pages, while later pages are appended to the same list.
 * currentPage, pages, list and flag are shared between these paths; a request is only sent while
 * flag is true.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ConsumptionRecord;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.model.parser.UserParser;
import com.selvolio.edu_student.ui.adapter.ConsumptionRecordAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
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
 * 邀请记录
 */
public class ConsumptionRecordActivity extends BaseActivity implements XListView.IXListViewListener {

	private List list;
	private String pages;
	private UserEntity userEntity;
	private ConsumptionRecordAdapter consumptionRecordAdapter;//适配器
	private List<ConsumptionRecord> consumptionRecordList;//集合
	private String TAG = "ConsumptionRecordActivity";
	private XListView mConsumptionRecordListView;// 课程消费记录ListView
	private int currentPage=1;//当前页
	/**
	 * Gate that keeps at most one page request in flight. It is cleared before a request starts
	 * and set back once the reply has been handled.
	 */
	private boolean flag = true;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_consumption_record);
		MyApplication.getInstance().addActvity(this);
		// Loaded once here and read by every request for its token and openId, so it must be set
		// before any task runs.
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
		showReload();
		new GetConsumptionRecordAsyncTask().execute(Constant.findInviteUser + "&pageNo=1&pageSize=10");
	}

	public void initView() {

		setTitle("邀请记录");

		getBtn_Left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish
				finish();
			}
		});

		mConsumptionRecordListView = (XListView) findViewById(R.id.consumption_record_listview);
	}

	public void registerListener() {
		mConsumptionRecordListView.setPullLoadEnable(true);
		mConsumptionRecordListView.setXListViewListener(this);
		mConsumptionRecordListView.visible();

	}

	@Override
	public void onRefresh() {
		// Waits 800 ms on a worker thread, then posts message 1 so the page-1 request is started
		// from the handler on the main thread, where AsyncTask.execute must be called.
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
		if (flag) {
			flag = false;
			// currentPage is one past the last page handled, so when it is the page count plus one
			// every page is loaded. For example, with pages "3", after page 3 currentPage is 4 and
			// (4-1)==3, so nothing is requested and the gate reopens. pages is still null until a
			// non-empty first page arrives.
			if (pages == null || (currentPage-1)==Integer.parseInt(pages)) {
				flag = true;
			}else {
				new GetConsumptionRecordAsyncTask().execute(Constant.findInviteUser+ "pageNo=" + currentPage+"&pageSize=10");
			}
		}
	}
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Reset once the gate is open, so the reply is handled as a first page and
				// rebuilds the adapter.
				if (flag) {
					currentPage=1;
					flag = false;
					new GetConsumptionRecordAsyncTask().execute(Constant.findInviteUser + "pageNo=1&pageSize=10");
				}
				break;
			}
		}
	};
	private void onLoad() {
		mConsumptionRecordListView.stopRefresh();
		mConsumptionRecordListView.stopLoadMore();
	}

	class GetConsumptionRecordAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String response;
		String msg;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = true;
			try {
				LogUtil.e(TAG,"我的邀请记录   请求   = " + params[0]);/////////////////////////日志
				response = HttpUtils.get(userEntity.token, userEntity.openId,params[0]);
				LogUtil.e(TAG, "我的邀请记录   结果   = " + response);/////////////////////////日志
				b = true;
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
			if (result) {
				// Parsed on the main thread after the request succeeds; this list replaces or
				// extends the adapter rows below.
				consumptionRecordList = UserParser.getInviteUser(response);//解析集合
				showContent();
				// An empty first reply installs an adapter with no rows and hides the footer.
				// currentPage is left as it was.
				if(consumptionRecordList.size()==0 && currentPage == 1){
					consumptionRecordAdapter = new ConsumptionRecordAdapter(ConsumptionRecordActivity.this);
					list = consumptionRecordAdapter.getAdapterData();
					list.clear();
					list.addAll(consumptionRecordList);
					mConsumptionRecordListView.setAdapter(consumptionRecordAdapter);
					mConsumptionRecordListView.dismiss();
					onLoad();
					flag = true;
				}else{
					if (currentPage == 1) {
						// The page count is read only from the first page's reply and reused for
						// every later load-more check.
						pages = ParserUtils.getPages(response);
						consumptionRecordAdapter = new ConsumptionRecordAdapter(ConsumptionRecordActivity.this);
						list = consumptionRecordAdapter.getAdapterData();
						list.clear();
						list.addAll(consumptionRecordList);
						mConsumptionRecordListView.setAdapter(consumptionRecordAdapter);
					} else {
						list.addAll(consumptionRecordList);
						consumptionRecordAdapter.notifyDataSetChanged();
					}
					// On the last page the load-more footer is hidden. Otherwise it is hidden and
					// shown again. pages must parse as an integer here.
					if (currentPage == Integer.parseInt(pages)) {
						mConsumptionRecordListView.dismiss();
					} else {
						mConsumptionRecordListView.dismiss();
						mConsumptionRecordListView.visible();
					}
					// Advanced only after a non-empty reply, so the next load-more asks for the
					// following page.
					currentPage++;
					onLoad();
					flag = true;
				}	
			} else {
				// Whatever the error, the refresh and load-more indicators stop and the gate
				// reopens, so the user can try again.
				onLoad();
				flag = true;
				// Matches the exact text set in the IOException branch of doInBackground, which is
				// how a network failure is told apart here.
				if(msg.equals("请检查您的网络问题！！！")){
					showNoNet();
					getmAfreshLoad().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showReload();
							currentPage=1;
							// The retry restarts from page 1, so its reply is handled as a first
							// page and rebuilds the adapter.
							new GetConsumptionRecordAsyncTask().execute(Constant.findInviteUser + "pageNo=1&pageSize=10");
						}
					});
					CustomToast.showToast(ConsumptionRecordActivity.this,"请检查您的网络问题！！！", 3000);
				}else if (code == 600002) {
					showContent();
					Intent login = new Intent(ConsumptionRecordActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(ConsumptionRecordActivity.this,
							"账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(ConsumptionRecordActivity.this, msg,
							3000);
				}
			}
			// Runs after every reply, so the list shows this view whenever its adapter has no
			// rows.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mConsumptionRecordListView.setEmptyView(findViewById(R.id.all_no_message));
			CustomProgressDialog.dismiss(ConsumptionRecordActivity.this);
		}
	}
}
