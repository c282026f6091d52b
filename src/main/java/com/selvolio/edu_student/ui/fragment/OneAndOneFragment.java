/*
 * Shows a paged list of one-to-one courses in an XListView, with pull-to-refresh, load-more, a
 * waiting animation, a no-network view with a retry button, and an empty view. Requests run in
 * GetOneAndOneAsyncTask, which fetches one page using the stored user's token and openId.
 * onPostExecute either replaces the adapter with page one or appends a later page and advances
 * pageNo. onResume, the refresh handler and onLoadMore all check the canLoad flag before they
 * start a request. Tapping a course opens its teacher details.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.selvolio.edu_student.model.entity.OneAndOneClass;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.CouresPrivateTeacherDetailsActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.adapter.CourseOneAndOneAdapter;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class OneAndOneFragment extends Fragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private String TAG = "OneAndOneFragment";
    private XListView mOneAndOneListView;
    private CourseOneAndOneAdapter courseOneAndOneAdapter;
    private List<OneAndOneClass> oneAndOneClassList;
    /**
     * Raw text of the most recent response. The background task writes it, and onPostExecute and
     * onItemClick read it on the main thread.
     */
    private String response = null;
    /**
     * Next page to request. It starts at 1 and rises only after a non-empty page has been handled.
     */
    private int pageNo = 1;
    /**
     * Total page count as text, read from the page-one response. It is null until a first page has
     * arrived.
     */
    private String pageCount;
    /**
     * The adapter's own data list, taken from getAdapterData on page one, so adding to it and
     * calling notifyDataSetChanged updates the rows.
     */
    private List dataList;
    private Activity mActivity;
    private View mReload;
    private View mAllNoNet;
    private View mView;
    /**
     * Cleared before a refresh, load-more or onResume request starts. It is set back once the
     * response has been handled or when no pages remain. The retry button starts requests without
     * checking it.
     */
    private boolean canLoad = true;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    private UserEntity userEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_one_and_one, container,
                false);
        initView();
        registerListener();
        return mView;
    }

    /**
     * Shows the waiting view with its frame animation and hides the no-network and content views.
     * The cast requires the drawable to be an AnimationDrawable.
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.one_and_one_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
                .getDrawable();
        animationDrawable.start();
    }

    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.one_and_one_content).setVisibility(View.GONE);
    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.one_and_one_content).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // mView must already be inflated by onCreateView. The retry button is looked up inside the
        // no-network view.
        mActivity = getActivity();
        mOneAndOneListView = (XListView) mView
                .findViewById(R.id.one_and_one_listview);
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
    }

    /**
     * 注册监听事件
     */
    public void registerListener() {
        mOneAndOneListView.setOnItemClickListener(this);
        // Load-more is enabled from the start. onPostExecute later toggles it with dismiss and
        // visible, depending on whether pages remain.
        mOneAndOneListView.setPullLoadEnable(true);
        mOneAndOneListView.setXListViewListener(this);
        mOneAndOneListView.visible();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // dataList is read at position - 1, so a tap at position 1 opens the first course. The
        // details activity receives that index as text, the latest raw response and the teacher
        // id.
        OneAndOneClass oneAndOneClass = (OneAndOneClass) dataList
                .get(position - 1);
        Intent Coures121Details = new Intent(
                mActivity, CouresPrivateTeacherDetailsActivity.class);
        Coures121Details.putExtra("position", "" + (position - 1));
        Coures121Details.putExtra("sjson", response);
        Coures121Details.putExtra("teacherId", oneAndOneClass.teacherId + "");
        startActivity(Coures121Details);
    }

    @Override
    public void onRefresh() {
        // The refresh waits 800 ms on a plain thread and then posts message 1, so the request
        // itself is started from the handler. An interrupt skips the refresh.
        new Thread() {
            public void run() {
                try {
                    sleep(800);
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reset when the request is sent, so the result is handled as page one. A new
                    // adapter replaces the old data and pageCount is read again.
                    if (canLoad) {
                        pageNo = 1;
                        canLoad = false;
                        new GetOneAndOneAsyncTask()
                                .execute(Constant.studentWaresList
                                        + "curriculumType=1&pageNo=" + pageNo + "&pageSize=10");
                    } else {
                        // If a request is already running, the refresh indicator is stopped at
                        // once and no second request is queued.
                        mOneAndOneListView.stopRefresh();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onLoadMore() {
        if (canLoad) {
            canLoad = false;
            // Before the first page arrives, pageCount is null and a request is sent. With
            // pageCount "3", success on page three leaves pageNo at 4, so 4 - 1 == 3 and no
            // request starts; canLoad is set back at once so later refreshes still run.
            if (pageCount != null && pageNo - 1 == Integer.parseInt(pageCount)) {
                canLoad = true;
            } else {
                new GetOneAndOneAsyncTask()
                        .execute(Constant.studentWaresList
                                + "curriculumType=1&pageNo=" + pageNo + "&pageSize=10");
            }
        }
    }

    /**
     * 加载完成刷新页面
     */
    private void onLoad() {
        mOneAndOneListView.stopRefresh();
        mOneAndOneListView.stopLoadMore();
    }

    /**
     * 获取一对一课程列表
     */
    class GetOneAndOneAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String errorMsg = null;
        int errorCode;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result;
            try {
                if (userEntity != null) {
                    response = HttpUtils.get(userEntity.token + "", userEntity.openId + "", params[0]);
                    LogUtil.e(TAG, response);
                }
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                errorCode = e.errno;
                errorMsg = e.getMessage();
                result = false;
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = "请求地址错误";
                result = false;
            } catch (IOException ex) {
                ex.printStackTrace();
                errorMsg = "请检查您的网络问题！！！";
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {
                showContent();
                oneAndOneClassList = CouresParser
                        .getOneAndOneClass(response);
                // An empty page hides the footer, clears the rows if it is page one, and does not
                // advance pageNo.
                if (oneAndOneClassList.size() == 0) {
                    mOneAndOneListView.dismiss();
                    if (pageNo == 1 && dataList != null) {
                        dataList.clear();
                        courseOneAndOneAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Page one builds a new adapter and reads pageCount again, so a refresh drops
                    // the rows of every earlier page.
                    if (pageNo == 1) {
                        pageCount = ParserUtils.getPages(response);
                        courseOneAndOneAdapter = new CourseOneAndOneAdapter(mActivity);
                        dataList = courseOneAndOneAdapter.getAdapterData();
                        dataList.clear();
                        dataList.addAll(oneAndOneClassList);
                        mOneAndOneListView.setAdapter(courseOneAndOneAdapter);
                    } else {
                        dataList.addAll(oneAndOneClassList);
                        courseOneAndOneAdapter.notifyDataSetChanged();
                    }
                    // On the last page load-more is dismissed; otherwise dismiss followed by
                    // visible shows it again. For example, with pageCount "2", page one leaves it
                    // shown and page two hides it.
                    if (pageNo == Integer.parseInt(pageCount)) {
                        mOneAndOneListView.dismiss();
                    } else {
                        mOneAndOneListView.dismiss();
                        mOneAndOneListView.visible();
                    }
                    // pageNo advances only here, after a non-empty page, so the next load-more
                    // asks for the following page.
                    pageNo++;
                    onLoad();
                    canLoad = true;
                }
            } else {
                // The no-network case is detected by comparing errorMsg with the text set for
                // IOException in doInBackground, so the two strings must stay identical.
                if (errorMsg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    // The retry listener is set again on each network failure. A click shows the
                    // waiting view and requests page one.
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            pageNo = 1;
                            new GetOneAndOneAsyncTask()
                                    .execute(Constant.studentWaresList
                                            + "curriculumType=1&pageNo=1&pageSize=10");
                        }
                    });
                    CustomToast.showToast(mActivity,
                            "请检查您的网络问题！！！", 3000);
                } else {
                    // API error code 600002 opens LoginActivity instead of showing the server
                    // message.
                    if(errorCode == 600002){
                        showContent();
                        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(loginIntent);
                        CustomToast.showToast(mActivity, "账号异常", 3000);
                    }else{
                        showContent();
                        CustomToast.showToast(mActivity, errorMsg, 3000);
                    }
                }
            }
            // On failure, this is the only place where the indicators stop and canLoad is set
            // back.
            onLoad();
            canLoad = true;
            // all_no_message becomes the list's empty view, so it shows when the list has no
            // adapter or no rows and is hidden otherwise.
            mView.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mOneAndOneListView.setEmptyView(mView.findViewById(R.id.all_no_message));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment returns to the foreground, the user is read again and, unless a
        // request is still running, the list reloads from page one.
        userEntity = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        if (canLoad) {
            canLoad = false;
            pageNo = 1;
            showReload();
            new GetOneAndOneAsyncTask()
                    .execute(Constant.studentWaresList
                            + "curriculumType=1&pageNo=1&pageSize=10");
        }
    }
}
