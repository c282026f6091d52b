/*
 * Shows the teachers the logged-in student follows in a paged pull-to-refresh list and lets the
 * student unfollow one. onCreate shows a waiting animation and fetches page 1.
 * GetOneTeacherAsyncTask then switches between the reload, no-network and content views, builds a
 * new adapter for page 1 or appends later pages, and advances pageNo. The Handler is the shared
 * entry point: message 1 from onRefresh re-fetches page 1, and message 2 (a row position in arg1,
 * a teacher id in obj) opens a confirm dialog that runs DelAttentionTask. The fields pageNo,
 * pages, flag and list are read and written only on the main thread, in handler callbacks,
 * listeners and onPostExecute.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyAttention;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.model.parser.UserParser;
import com.selvolio.edu_student.ui.adapter.MyAttentionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的关注
 *
 */
public class MyAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private String TAG = "MyAttentionActivity";
	private XListView mAttentionListView;//教师列表
	private MyAttentionAdapter myAttentionAdapter;//适配器
	private View mAllNoNet;//无网络
	private ArrayList<MyAttention> myAttentionList;//教师数据集合
	/**
	 * Holds whatever getAdapterData returns; rows are added to or removed from it and then
	 * notifyDataSetChanged is called on the adapter.
	 */
	private List list;//适配器数据集合
	private ImageView mAfreshLoad;//重新加载被点击的按钮
	/**
	 * Total page count as text, read by ParserUtils.getPages only when page 1 loads and parsed
	 * with Integer.parseInt in onPostExecute and onLoadMore, so load-more depends on page 1 having
	 * loaded with rows.
	 */
	private String pages;
	/**
	 * Number of the next page to request: after page 1 loads with rows it becomes 2, so the next
	 * onLoadMore asks for pageNo=2.
	 */
	private int pageNo = 1;
	/**
	 * Row position and teacher id from the last message 2, kept in fields because the dialog click
	 * and DelAttentionTask read them after the message is handled.
	 */
	private int pos;
	private String id;
	private UserEntity userEntity;
	private boolean flag = true;

	private View mReload;
	private ImageView mIvAnimation;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// A refresh starts only when no load-more request is pending; otherwise it
					// just stops the refresh indicator.
					if (flag) {
						// Resetting to 1 makes onPostExecute treat the result as a first page and
						// rebuild the adapter instead of appending.
						pageNo = 1;
						new GetOneTeacherAsyncTask().execute(Constant.getAttentionTeach + "pageNo=" + "1" + "&pageSize=10");
					} else {
						onLoad();
					}
					break;
				case 2:
					pos = msg.arg1;
					id = (String) msg.obj;
					final MyDialog dialog = new MyDialog(MyAttentionActivity.this, R.style.MenuDialogStyle, "确定取消关注?");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					dialog.findViewById(R.id.dialog_affim).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							CustomProgressDialog.show(MyAttentionActivity.this);
							Log.e(TAG, "取消 ID " + id);
							// The student is identified by openId from the stored user and the
							// teacher by the id taken from message 2.
							new DelAttentionTask().execute(Constant.delAttention + "studentId=" + userEntity.openId + "&teacherId=" + id);
						}
					});
					dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_attention);
		MyApplication.getInstance().addActvity(this);
		// Every request in this screen takes its token and openId from this stored user.
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
		// The waiting view is shown before the first request so content is hidden until a result
		// arrives.
		showReload();
		new GetOneTeacherAsyncTask().execute(Constant.getAttentionTeach + "pageNo=" + "1" + "&pageSize=10");//发送请求
	}


	@Override
	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.my_attention_content).setVisibility(View.GONE);

		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		// The cast requires animation_waiting to be an animation drawable; start runs it until
		// another view state hides it.
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		findViewById(R.id.my_attention_content).setVisibility(View.GONE);
	}

	@Override
	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		findViewById(R.id.my_attention_content).setVisibility(View.VISIBLE);
	}

	public void initView() {
		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
		setTitle("我的关注");

		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAttentionListView = (XListView) findViewById(R.id.attention_listview);
	}

	public void registerListener() {
		mAttentionListView.setOnItemClickListener(this);
		mAttentionListView.setPullLoadEnable(true);
		mAttentionListView.setXListViewListener(this);
		mAttentionListView.visible();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// 列表有头部，位置需减一
		MyAttention homeTeacherContent = (MyAttention) list.get(i - 1);
		Intent intent = new Intent(this, TeacherShopActivity.class);
		// Concatenating with "" passes the teacher's openId as a String extra.
		intent.putExtra("teacherOpenId", "" + homeTeacherContent.userOpenId);
		startActivity(intent);
	}

	/**
	 * 获取关注的教师列表
	 */
	class GetOneTeacherAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String response;
		int code;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// On any of the three caught exceptions the task returns false and leaves a
				// message, plus an errno for API errors, for onPostExecute to branch on.
				response = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
				LogUtil.e(TAG, "关注" + response);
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
				// onPostExecute compares msg against this exact text to choose the no-network
				// view, so the two strings must stay identical.
				msg = "请检查您的网络问题！！！";
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				myAttentionList = UserParser.getSmallClassAnswer(response);
				if (myAttentionList.size() == 0) {
					// When the first page is empty, an empty adapter is still set so the list clears,
					// and the load-more footer is hidden.
					if (pageNo == 1) {
						// Building a new adapter on page 1 discards any rows from earlier pages.
						myAttentionAdapter = new MyAttentionAdapter(MyAttentionActivity.this, handler);
						list = myAttentionAdapter.getAdapterData();
						list.clear();
						list.addAll(myAttentionList);
						mAttentionListView.setAdapter(myAttentionAdapter);
					}
					mAttentionListView.dismiss();
					onLoad();
					flag = true;
				} else {
					if (pageNo == 1) {
						//加载下拉数据
						pages = ParserUtils.getPages(response);//获得页码
						myAttentionAdapter = new MyAttentionAdapter(MyAttentionActivity.this, handler);
						list = myAttentionAdapter.getAdapterData();//获得适配器集合引用
						list.clear();
						list.addAll(myAttentionList);
						mAttentionListView.setAdapter(myAttentionAdapter);

					} else {
						list.addAll(myAttentionList);
						myAttentionAdapter.notifyDataSetChanged();
					}
					// Example: with pages "3", after page 3 loads pageNo equals 3 and the
					// load-more footer stays hidden; on pages 1 and 2 it is hidden and shown again
					// so it resets.
					if (pageNo == Integer.parseInt(pages)) {
						mAttentionListView.dismiss();
					} else {
						mAttentionListView.dismiss();
						mAttentionListView.visible();
					}
					// Only a non-empty page advances pageNo; an empty result leaves pageNo as it
					// was.
					pageNo++;
					onLoad();
					flag = true;
				}
			} else {
				onLoad();
				flag = true;
				// Network failures show the no-network view with a retry button; other failures
				// keep the content view and show a toast.
				if (msg.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// The retry listener is set on each failure; a click shows the waiting view
					// and starts again from page 1.
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showReload();
							pageNo = 1;
							new GetOneTeacherAsyncTask().execute(Constant.getAttentionTeach + "pageNo=" + "1" + "&pageSize=10");
						}
					});
					CustomToast.showToast(MyAttentionActivity.this, "请检查您的网络问题！！！", 3000);
				} else if (code == 600002) {
					showContent();
					Intent intent = new Intent(MyAttentionActivity.this, LoginActivity.class);
					startActivity(intent);
					CustomToast.showToast(MyAttentionActivity.this, "账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(MyAttentionActivity.this, msg, 3000);
				}
			}
			// The no-message view is made visible and registered as the empty view after every
			// result, so it appears only while the list has no rows.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mAttentionListView.setEmptyView(findViewById(R.id.all_no_message));
		}
	}

	/****下拉刷新*****/
	@Override
	public void onRefresh() {
		// 结果要更新适配器等
		new Thread() {

			@Override
			public void run() {
				try {
					// The 800 ms delay runs on a worker thread; the Handler was created on the
					// main thread, so message 1 is handled there.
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

	//加载更多数据
	@Override
	public void onLoadMore() {
		// flag lets only one paging request run at a time. It is cleared here and set back when
		// a paging result arrives or when no pages remain, and a pull-to-refresh is skipped
		// while it is false.
		if (flag) {
			flag = false;
			// Example: with pages "2", after page 2 loads pageNo is 3, so 3 - 1 == 2 sends no
			// request and flag is set back at once.
			if ((pageNo - 1) == Integer.parseInt(pages)) {
				flag = true;
			} else {
				new GetOneTeacherAsyncTask().execute(Constant.getAttentionTeach + "pageNo=" + pageNo + "&pageSize=10");
			}
		}
	}

	/**
	 * Stops both the pull-to-refresh and the load-more indicators, so it is called after every
	 * result, whichever kind started it.
	 */
	private void onLoad() {
		mAttentionListView.stopRefresh();
		mAttentionListView.stopLoadMore();
	}

	class DelAttentionTask extends AsyncTask<String, Void, Boolean> {
		String results;
		int code;
		String message;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (userEntity != null) {
					results = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
				}
				LogUtil.e(TAG, results);
				return true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The response text itself is shown as the toast, and row pos is then removed from
				// the adapter data without reloading the list.
				CustomToast.showToast(MyAttentionActivity.this, results, 3000);
				//刷新listview
				list.remove(pos);
				myAttentionAdapter.notifyDataSetChanged();
			} else {
				// Same branching as the list task; retrying from here reloads the list from page 1
				// instead of repeating the unfollow.
				if (message.equals("请检查您的网络问题！！！")) {
					showNoNet();
					getmAfreshLoad().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showReload();
							pageNo = 1;
							new GetOneTeacherAsyncTask().execute(Constant.getAttentionTeach + "pageNo=" + "1" + "&pageSize=10");
						}
					});
					CustomToast.showToast(MyAttentionActivity.this, "请检查您的网络问题！！！", 3000);
				} else if (code == 600002) {
					Intent intent = new Intent(MyAttentionActivity.this, LoginActivity.class);
					startActivity(intent);
					CustomToast.showToast(MyAttentionActivity.this, "账号异常", 3000);
				} else {
					showContent();
					CustomToast.showToast(MyAttentionActivity.this, message, 3000);
				}
			}
			// Closes the progress dialog opened at the confirm click, whatever the outcome.
			CustomProgressDialog.dismiss(MyAttentionActivity.this);
			super.onPostExecute(result);
		}
	}
}
