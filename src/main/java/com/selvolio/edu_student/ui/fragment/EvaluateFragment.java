/*
 * Loads the course reviews for the curriculum of the host SmallClassDetailsActivity into a paged
 * list that supports load-more only. onCreateView requests page 1 at once, and onLoadMore requests
 * later pages until pageNo passes the page count. GetEvaluateAsyncTask builds a new adapter on
 * page 1 and appends to the adapter's own data list on later pages. pageNo and the canLoad gate
 * are shared so that only one request runs at a time.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DetailsEvaluate;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.adapter.DetailsEvaluateAdapter;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class EvaluateFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener
{

	private XListView mDetailsEvaluateListView;
	/**
	 * Page count as returned by ParserUtils.getPages, kept as a String and parsed where it is
	 * compared.
	 */
	private String pages;
	private View mView;
	private UserEntity userEntity;
	private Activity mActivity;
	
	private String TAG="EvaluateFragment";

	private DetailsEvaluateAdapter detailsEvaluateAdapter;
	/**
	 * The same list object the adapter returns from getAdapterData, so adding to it changes the
	 * rows shown.
	 */
	private List list;
	private int pageNo=1;
	private boolean canLoad=true;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_evaluate, null);
		initView();
		registerListener();
		userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		pageNo=1;
		// mActivity is cast to SmallClassDetailsActivity, so this fragment must be hosted there.
		canLoad=false;
		new GetEvaluateAsyncTask().execute(Constant.getAllEvaluateCurriculumId + "curriculumId="
				+ ((SmallClassDetailsActivity) mActivity).smallClassDetails.id + "&pageNo=1&pageSize=10");

		return mView;
	}

	public void initView()
	{
		mActivity = getActivity();
		mDetailsEvaluateListView = (XListView) mView.findViewById(R.id.details_evaluate_listView);
		// The header is hidden, and onRefresh is left empty to match.
		mDetailsEvaluateListView.dismissHeaderView();
	}


	public void registerListener()
	{
		mDetailsEvaluateListView.setPullLoadEnable(true);
		mDetailsEvaluateListView.setXListViewListener(this);
		mDetailsEvaluateListView.visible();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
	}

	/**
	 * 获取所有课程评论数据
	 * */
	class GetEvaluateAsyncTask extends AsyncTask<String, Integer, Boolean>
	{
		String msg = null;
		String response = null;
		int code;

		@Override
		protected Boolean doInBackground(String... params)
		{

			try
			{
				// This GET sends no user token, unlike the message requests.
				response = HttpUtils.get(params[0]);
				LogUtil.e(TAG, response);
				return true;
			} catch (HttpUtils.ApiException e)
			{
				e.printStackTrace();
				code=e.errno;
				msg = e.getMessage();
			} catch (JSONException e)
			{
				e.printStackTrace();
				msg = "请求地址错误";
			} catch (IOException e)
			{
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{

			if (result)
			{

				List<DetailsEvaluate> detailsEvaluateList = OrderParser.getDetailsEvaluate(response);
				// Page 1 replaces the adapter, which drops any earlier rows, and rebinds list to
				// the new adapter's data.
				if (pageNo == 1)
				{
					pages = ParserUtils.getPages(response);
					detailsEvaluateAdapter = new DetailsEvaluateAdapter(mActivity);
					list = detailsEvaluateAdapter.getAdapterData();
					list.addAll(detailsEvaluateList);
					mDetailsEvaluateListView.setAdapter(detailsEvaluateAdapter);
				} else
				{
					list.addAll(detailsEvaluateList);
					detailsEvaluateAdapter.notifyDataSetChanged();

				}
				// On the last page only dismiss is called; otherwise visible is called after it.
				// For example, pages "2" with pageNo 2 calls only dismiss.
				if (pageNo == Integer.parseInt(pages))
				{
					mDetailsEvaluateListView.dismiss();
				} else
				{
					mDetailsEvaluateListView.dismiss();
					mDetailsEvaluateListView.visible();
				}

				// pageNo advances after each successful page, so the next onLoadMore asks for the
				// following page.
				pageNo++;
				onLoad();
				canLoad = true;

			} else
			{
				if(code==600002 )
				{
					// Error 600002 opens LoginActivity; any other failure shows its message as a
					// toast.
					Intent login=new Intent(mActivity,LoginActivity.class);
					mActivity.startActivity(login);
					CustomToast.showToast(mActivity, "账号异常", 3000);
				}
				else
				{
				CustomToast.showToast(mActivity, msg, 3000);			
				}
			}
			// Runs after success and after failure, so a failed request still stops the indicators
			// and reopens the gate.
			onLoad();
			canLoad = true;
			// 告诉listview 没有数据从空页面
			mView.findViewById(R.id.all_no_message);
			// all_no_message shows whenever the adapter has no rows.
			mDetailsEvaluateListView.setEmptyView(mView.findViewById(R.id.all_no_message));

		}
	}

	/** 下拉刷新的监听 */
	@Override
	public void onRefresh()
	{

	}
	/** 加载更多 */
	@Override
	public void onLoadMore()
	{
		if(canLoad)
		{
			canLoad=false;
			// Same stop rule as the first page, e.g. pages "3" with pageNo 4. Until a page-1
			// response has set pages, the page is requested.
			if (pages != null && (pageNo - 1) == Integer.parseInt(pages))
			{
				canLoad=true;
				return;
			} else
			{
				
				new GetEvaluateAsyncTask().execute(Constant.getAllEvaluateCurriculumId + "curriculumId="
						+ ((SmallClassDetailsActivity) mActivity).smallClassDetails.id + "&pageNo=" + pageNo
						+ "&pageSize=10");
			}
		}
		
	}
	/** 请求完成后调用这两个方法来分别显示刷新时间和重置listview的状态 */
	private void onLoad()
	{
		mDetailsEvaluateListView.stopRefresh();
		mDetailsEvaluateListView.stopLoadMore();
	}


}
