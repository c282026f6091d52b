/*
 * Shows a paged list of small-class course entries fetched from the server, with pull-to-refresh
 * and load-more on an XListView. Resuming, pull-to-refresh, load-more and the retry button each
 * start a GetMyAnswerAsyncTask for the current pageNo. Its background step stores the raw reply in
 * the shared response field. onPostExecute parses that reply, then replaces or appends to the
 * adapter's list, advances pageNo and switches between the loading, no-network and content views.
 * The canLoad flag is cleared before a request on the resume, refresh and load-more paths and set
 * again once any result is handled, so those paths do not start overlapping requests.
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
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.adapter.CourseSmallClassAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;

public class SmallClassFragment extends Fragment implements XListView.IXListViewListener {
    private String TAG = "SmallClassFragment";
    private Activity mActivity;
    private UserEntity userEntity;
    private String response = "";
    private List<CourseSmallClass> courseSmallClassList;
    private CourseSmallClassAdapter courseSmallClassAdapter;
    /**
     * The adapter's own backing list, obtained from getAdapterData; it is changed in place and
     * then announced with notifyDataSetChanged.
     */
    private List list;
    /**
     * Next page to request. It is reset to 1 for a reload and incremented after each non-empty
     * page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNo = 1;
    /**
     * Total page count as text, read from the first non-empty page; it stays null until then.
     */
    private String pages;
    private boolean canLoad = true;
    private ImageView mAfreshLoad;
    private XListView mSmallClassListView;

    private View mView;
    private View mReload;//加载进度节目
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private View mAllNoMessage;

    @Override
    // 实例化布局文件
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the view this method returns.
        mView = inflater.inflate(R.layout.fragment_small_class, container, false);
        initView();
        registerListener();
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        return mView;
    }

    //显示加载进度动画
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.small_class_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast only holds if animation_waiting is an animation-list drawable, and it must
        // follow setImageResource so the new drawable is the one started.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    //显示没网络界面
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.small_class_content).setVisibility(View.GONE);

    }

    //显示正常的内容界面
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        mView.findViewById(R.id.small_class_content).setVisibility(View.VISIBLE);
    }

    //初始化组件
    public void initView() {
        mActivity = getActivity();
        mSmallClassListView = (XListView) mView.findViewById(R.id.small_class_listview);
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);

        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

    }

    //注册监听器
    public void registerListener() {
        mSmallClassListView.setPullLoadEnable(true);
        mSmallClassListView.setXListViewListener(this);
        mSmallClassListView.visible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager field by reflection; if the field is
            // absent, the checked exceptions are rethrown as RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Waits 800 ms off the UI thread and then posts what=1, so the handler does the actual
        // page-1 request.
        new Thread() {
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

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // canLoad guards against overlapping requests. It is false while a request is in flight and
        // goes back to true once its response has been handled.
        if (canLoad) {
            canLoad = false;
            // Stops once the last page is loaded. With pages "3", loading page 3 leaves pageNo at
            // 4, so 4 - 1 == 3 and no request is made; canLoad is restored at once because no task
            // will reset it.
            if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
                canLoad = true;
            } else {
                new GetMyAnswerAsyncTask().execute(Constant.studentWaresList + "curriculumType=0&pageNo=" + pageNo + "&pageSize=10");//请求下一页页的网络数据
            }
        }
    }

    /**
     * Ends both the pull-down and the load-more indicators of the list.
     */
    private void onLoad() {
        mSmallClassListView.stopRefresh();
        mSmallClassListView.stopLoadMore();
    }

    /**
     * 接收消息
     * 用于刷新列表
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (canLoad) {
                        pageNo = 1;
                        // 下拉刷新，重新请求第一页
                        canLoad = false;
                        new GetMyAnswerAsyncTask().execute(Constant.studentWaresList + "curriculumType=0&pageNo=" + pageNo + "&pageSize=10");
                    } else {
                        // A request is already running, so only the pull indicator is stopped; the
                        // running task resets canLoad when it finishes.
                        mSmallClassListView.stopRefresh();
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume. If no user is stored, doInBackground sends nothing but still
        // returns true, so the previous response is parsed again.
        userEntity = PreferenceUtils.getObject(mActivity, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // Each resume, unless a request is still running, reloads from the first page and shows the
        // waiting animation until the result arrives.
        if (canLoad) {
            pageNo = 1;
            canLoad = false;
            showReload();
            new GetMyAnswerAsyncTask().execute(Constant.studentWaresList + "curriculumType=0&pageNo=" + pageNo + "&pageSize=10");//网络请求数据
        }
    }

    class GetMyAnswerAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * msg and code are set only on failure; code stays 0 unless an ApiException supplied its
         * errno.
         */
        String msg = null;
        int code;

        @Override
        protected Boolean doInBackground(String... urls) {
            Boolean result = false;
            try {
                if (userEntity != null) {
                    // String concatenation turns a null token or openId into the text "null"
                    // rather than throwing.
                    response = HttpUtils.get("" + userEntity.token, "" + userEntity.openId, urls[0]);
                    LogUtil.e(TAG, response);
                }
                result = true;
            } catch (HttpUtils.ApiException e) {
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
            if (result) {
                showContent();
                courseSmallClassList = CouresParser.getCourseSmallClass(response);
                // An empty page hides the list footer. On page 1 it also clears any rows shown
                // before, so a reload that returns nothing empties the list.
                if (courseSmallClassList.size() == 0) {
                    mSmallClassListView.dismiss();
                    if (pageNo == 1 && list != null) {
                        list.clear();
                        courseSmallClassAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (pageNo == 1) {
                        // Page 1 builds a fresh adapter and reads the total page count. The
                        // adapter's list is cleared and refilled with the parsed items before it
                        // is attached to the list view.
                        pages = ParserUtils.getPages(response);
                        courseSmallClassAdapter = new CourseSmallClassAdapter(mActivity, response);
                        list = courseSmallClassAdapter.getAdapterData();
                        list.clear();
                        list.addAll(courseSmallClassList);
                        mSmallClassListView.setAdapter(courseSmallClassAdapter);
                    } else {
                        list.addAll(courseSmallClassList);
                        courseSmallClassAdapter.notifyDataSetChanged();
                    }
                    // With pages "2", finishing page 2 only hides the footer; earlier pages hide
                    // it and then show it again so more can be loaded.
                    if (pageNo == Integer.parseInt(pages)) {
                        mSmallClassListView.dismiss();
                    } else {
                        mSmallClassListView.dismiss();
                        mSmallClassListView.visible();
                    }
                    pageNo++;
                    onLoad();
                    canLoad = true;
                }
            } else if (msg.equals("请检查您的网络问题！！！")) {// 连接异常连接不稳定的话让他再次刷新一下
                showNoNet();
                // Each network failure installs a new retry listener, which reloads from page 1
                // with the waiting animation.
                mAfreshLoad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showReload();
                        pageNo = 1;
                        new GetMyAnswerAsyncTask().execute(Constant.studentWaresList + "curriculumType=0&pageNo=" + pageNo + "&pageSize=10");//网络请求数据
                    }
                });
                CustomToast.showToast(mActivity, "请检查您的网络问题！！！", 3000);
            } else if (code == 600002){
                // An ApiException with errno 600002 opens LoginActivity and shows a toast, without
                // changing which view is visible.
                Intent login = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(login);
                CustomToast.showToast(mActivity,"账号异常",3 * 1000);
            } else {
                showContent();
                CustomToast.showToast(mActivity, msg, 3000);
            }
            // Runs after every outcome. It stops both indicators, reopens canLoad, sets the
            // no-message view as the list's empty view and dismisses any progress dialog.
            onLoad();
            canLoad = true;
            mView.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mSmallClassListView.setEmptyView(mView.findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(mActivity);
        }
    }
}
