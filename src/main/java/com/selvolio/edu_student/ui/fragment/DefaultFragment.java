/*
 * Shows one category of messages as a paged, pull-to-refresh list, where the category query comes
 * from the "key" argument. onResume, the delayed onRefresh path and onLoadMore start
 * getMessageData requests, and they share the canLoad gate so that one load runs at a time. Each
 * response is merged into msgList by pageNo: page 1 replaces the list and later pages append to
 * it. A tap marks the message read through PutReadId and opens its detail screen. A long press
 * asks for confirmation, then DeleteMessage removes that message on the server and afterwards from
 * the list. The reload, no-network and content views are switched so that only one of them shows
 * at a time.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MessageBean;
import com.selvolio.edu_student.model.entity.Msg;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MessageDetailActivity;
import com.selvolio.edu_student.ui.adapter.NewAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultFragment extends Fragment implements XListView.IXListViewListener{
	private Activity mActivity;
	private ImageView mIvAnimation;
	private ImageView mAfreshLoad;
	private View mReload;
	private View mAllNoNet;
	private View view;
	/**
	 * Its first row is at position 1, so the click handlers subtract one to index msgList.
	 */
	private XListView fragment_listview;
	/** 页面数据 */
	private String url;
	/**每一页的条数*/
	private String url_end="&pageNo=1&pageSize=10&isTeacher=1";
	/**页数*/
	private int pages;
	/**消息*/
	private Msg msg;
	/**当前页码*/
	private int pageNo=1;
	/**请求失败的提示信息*/
	private String info;
	/**控制网络访问*/
	private boolean canLoad=true;
	/**数据源*/
	private List<Msg> msgList;
	/**适配器*/
	private NewAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			url=bundle.getString("key");
			LogUtil.e(this, "DefaultFragment---url"+url);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_default, container, false);
		initView();
		/**初始化xlistview*/
		fragment_listview = (XListView) view.findViewById(R.id.fragment_listview);
		// msgList and adapter are created on each view creation, so old rows are dropped until the
		// next load fills them.
		fragment_listview.setDivider(null);
		/**new一个对象*/
		msgList = new ArrayList<Msg>();
		/**创建适配器*/
		adapter = new NewAdapter(mActivity);

		
		fragment_listview.setAdapter(adapter);
		fragment_listview.setPullLoadEnable(true);
		fragment_listview.setXListViewListener(this);
		fragment_listview.visible();
		/** 条目的点击事件 */
		fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// ListView positions are one higher than msgList indexes: position 1 is
				// msgList.get(0).
				int realPosition = position - 1;
				switch (parent.getId())
				{
					case R.id.fragment_listview:
						expressItemClick(realPosition);
						break;

					default:
						break;
				}

			}
		});
		fragment_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			private Dialog dg;

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id)
			{

				// Uses the same offset as a click.
				msg = msgList.get(position - 1);
				// The dialog is built again on each long press; its ok and cancel buttons are
				// looked up in the dialog's window after show().
				dg= new Dialog(mActivity,R.style.dialog);
				dg.setContentView(R.layout.activity_is_delete);	
				dg.getWindow().setBackgroundDrawable(new BitmapDrawable());
				dg.show();
				dg.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dg.dismiss();
					}
				});
				dg.getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dg.dismiss();
						LogUtil.e("tag","我点击的消息的id"+msg.getId());
						new DeleteMessage().execute(String.valueOf(msg.getId()));
						// The entry is removed locally once DeleteMessage gets a response.
					}

				});

				return true;
			}
		});
		return view;
	}
	/**
	 * 获取页数
	 * 
	 * @param responseString
	 * @return int
	 * */
	public int getPages(String responseString)
	{
		int pageCount = 0;
		try
		{
			org.json.JSONObject jsonObject = new JSONObject(responseString);
			pageCount = jsonObject.getInt("pages");

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return pageCount;

	}

	/**
	 * 显示当前正在刷新的圈
	 */
	public void showReload()
	{
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		view.findViewById(R.id.message_content).setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
		animationDrawable.start();
	}

	/**
	 * 显示详情
	 */
	public void showContent()
	{
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		view.findViewById(R.id.message_content).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示没有网络的图显示
	 */
	public void showNoNet()
	{
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		view.findViewById(R.id.message_content).setVisibility(View.GONE);
	}

	/** 初始化界面组件 */
	private void initView()
	{
		// Must run after view is inflated, since every lookup goes through it; mAfreshLoad is
		// searched inside the no-network panel.
		mActivity = getActivity();
		/** 刷新圈 */
		mReload = view.findViewById(R.id.reload);
		/** 圈圈返回的空页面 */
		mAllNoNet = view.findViewById(R.id.all_no_net);
		/** 刷新的圈圈 */
		mIvAnimation = (ImageView) view.findViewById(R.id.iv_animation);
		/** 重新加载数据 */
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
	}

	/**
	 * 条目的点击事件
	 * 
	 * @param position
	 * */
	private void expressItemClick(int position)
	{
		// Starts the read-marking request and opens the detail screen at once, without waiting for
		// the request to finish.
		msg = msgList.get(position);
		new PutReadId().execute(String.valueOf(msg.getId()),Constant.SET_READ_URL);
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", msg);
		Intent intent = new Intent(mActivity, MessageDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Runs on the main thread and receives the delayed message from onRefresh. When a load is
	 * already running it only stops the refresh indicator.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					if (canLoad)
					{
						pageNo = 1;
						canLoad = false;
						
						new getMessageData().execute(url + url_end);
					}
					else
					{
						fragment_listview.stopRefresh();
					}
					break;
			}
		}
	};

	/** 下拉刷新的监听 */
	@Override
	public void onRefresh()
	{
		// The background thread only waits 800 ms; the request itself starts from the handler on
		// the main thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					sleep(800);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/** 加载更多 */
	@Override
	public void onLoadMore()
	{
		if(canLoad)
		{
			canLoad=false;
			// After the last page loads, pageNo is pages + 1, e.g. pages 3 gives pageNo 4 and 4 -
			// 1 == 3, so nothing is requested. Before any page-1 response both sides are 0 (pageNo
			// 1, pages 0), which also stops here.
			if ((pageNo - 1) == pages)
			{
				canLoad=true;
				return;
			
			} else
			{
				
				// Builds the same query as url_end, but with the current pageNo.
				new getMessageData().execute(url + "&pageNo=" + pageNo + "&pageSize=10&isTeacher=1");
			}
		}
		
	}

	/** 请求完成后调用这两个方法来分别显示刷新时间和重置listview的状态 */
	private void onLoad()
	{
		fragment_listview.stopRefresh();
		fragment_listview.stopLoadMore();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads page 1 on every resume, including on return from MessageDetailActivity, unless
		// another request is still in progress.
		if (canLoad)
		{
			canLoad = false;
			pageNo = 1;
			showReload();
			new getMessageData().execute(url + url_end);
		}
	}// onResume End

	/**
	 * 获取消息的异步线程
	 * */
	class getMessageData extends AsyncTask<String, Integer, Boolean>
	{
		private List<Msg> pageMsgList;
		String response;
		int code;
		@Override
		protected Boolean doInBackground(String... params)
		{

			try
			{
				// The stored user is read on the background thread, and its token and openId are
				// sent with the GET.
				UserEntity user = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
				LogUtil.e(this, "请求url---------------"  + params[0]);
				response = HttpUtils.get(user.token, user.openId,params[0]);
				LogUtil.e(this, "返回结果---------------" + response);
				return true;
			} catch (HttpUtils.ApiException e)
			{
				e.printStackTrace();
				// errno is kept so that onPostExecute can pick out the account error 600002.
				code=e.errno;
				info = e.getMessage();
			} catch (JSONException e)
			{
				e.printStackTrace();
				info = "请求地址错误";
			} catch (IOException e)
			{
				e.printStackTrace();
				info = "请检查您的网络问题！！！";
			}
			
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (result)
			{
				showContent();
				// The page's entries come from MessageBean.getList(), and total pages come from
				// getPages on the same response.
				MessageBean entityFromJson = JsonUtil.getEntityFromJson(response, MessageBean.class);
				pageMsgList = entityFromJson.getList();
				
				if (pageMsgList.size() == 0)
				{
					// An empty page hides the list and shows all_no_message. pageNo is not
					// advanced; an empty first page also clears the rows shown before.
					if (pageNo == 1)
					{
						msgList.clear();
						adapter.setList(msgList);
						adapter.notifyDataSetChanged();
					}
					fragment_listview.dismiss();
					view.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
				} else
				{
					view.findViewById(R.id.all_no_message).setVisibility(View.GONE);
					if (pageNo == 1)
					{
						pages = getPages(response);
						msgList.clear();
						msgList.addAll(pageMsgList);
						adapter.setList(msgList);
						// The adapter is set again on page 1, while later pages only notify it.
						fragment_listview.setAdapter(adapter);
					} else
					{
						msgList.addAll(pageMsgList);
						adapter.setList(msgList);
						mActivity.runOnUiThread(new

						Runnable()
						{
							@Override
							public void run()
							{
								adapter.notifyDataSetChanged();
							}
						});

					}
					// When the page just loaded is the last one, only dismiss is called; otherwise
					// visible is called after it.
					if (pageNo == pages)
					{
						fragment_listview.dismiss();
					} else
					{
						fragment_listview.dismiss();
						fragment_listview.visible();
					}

					// pageNo moves to the next page only after a non-empty page has been merged.
					pageNo++;
					onLoad();
					canLoad=true;
				}
			} else if (info.equals("请检查您的网络问题！！！"))
			{
				showNoNet();
				mAfreshLoad.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						showReload();
						new getMessageData().execute(url + url_end);
					}
				});
				CustomToast.showToast(mActivity, "请检查您的网络问题！！！", 3000);
			} 
			else if(code==600002 )
			{
				showContent();
				Intent login=new Intent(mActivity,LoginActivity.class);
				mActivity.startActivity(login);
				CustomToast.showToast(mActivity, "账号异常", 3000);
			}
			else
			{
				showContent();
				CustomToast.showToast(mActivity, info, 3000);
			}
			// Runs after every outcome, so the dialog is closed, the indicators stopped and the gate
			// reopened even on failure.
			CustomProgressDialog.dismiss(mActivity);
			onLoad();
			canLoad=true;
		}
	}

	/**
	 * 设置已读——提交异步线程
	 * */
	class PutReadId extends AsyncTask<String, android.R.integer, String>
	{
		/**
		 * The user is read when the task is constructed, on the main thread.
		 */
		final UserEntity user = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		String response;
		private JSONArray array;
		JSONObject json;

		/**
		 * params[0] is the message id and params[1] is the target URL. It PUTs {"ids":[id]} with
		 * the user's token and openId. Any exception is printed and leaves response null, and
		 * onPostExecute ignores the result.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				List<Integer> list=new ArrayList<Integer>();
				list.add(Integer.valueOf(params[0]));
				json = new JSONObject();
				array = new JSONArray();
				array.put(list.get(0));
				json.put("ids", array);
				response = HttpUtils.doPut(user.token, user.openId, params[1], json.toString());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			LogUtil.e(this,"json---"+json);
			LogUtil.e(this,"PutReadId---"+response);
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{

		}
	}

	/**
	 * 删除消息异步线程
	 * */
	class DeleteMessage extends AsyncTask<String, Integer, String>
	{
		/**
		 * The message is captured when the task is created, so a later click that changes msg does
		 * not change which row is removed.
		 */
		final Msg target = msg;
		final UserEntity user = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		String response;

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// The message type is 1 when url contains "msgType=1" and 2 otherwise. It is sent
				// with the id as a GET, and an exception leaves response null.
				response = HttpUtils.get(user.token, user.openId,Constant.DELETE_MESSAGE_URL + params[0]+"&msgType="+(url.contains("msgType=1")?1:2));
				LogUtil.e(this, (url.contains("msgType=1")?1:2) + " ------------------");
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			LogUtil.e("tag","DeleteMessage------"+response);
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Only a null response counts as failure; any returned body is treated as success, and
			// the row is removed.
			if (result == null)
			{
				CustomToast.showToast(mActivity, "删除失败", 3000);
				return;
			}
			CustomToast.showToast(mActivity, "删除成功", 3000);
			msgList.remove(target);
			adapter.notifyDataSetChanged();
		}

	}
}
