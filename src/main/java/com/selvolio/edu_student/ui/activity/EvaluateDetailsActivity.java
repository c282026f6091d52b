/*
 * Shows a paged list of evaluations for course type "C", filtered by one of four tabs, and loads
 * each page of 10 with an AsyncTask that calls HttpUtils.get and parses the body with OrderParser.
 * Tab clicks, pull-to-refresh and pull-up load-more all build the same query from appraiseType and
 * pageNo. The task's onPostExecute then replaces the adapter on page 1 or appends to it, and
 * advances pageNo. The UI callbacks and the task share the activity fields: flag is false while a
 * request is pending, pages holds the total page count read from a first page, and list points at
 * the current adapter's data. Errors are turned into a message and code in the background and
 * handled on the main thread: a network failure shows a reload button, code 600002 opens the login
 * screen, and anything else shows a toast.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.DetailsEvaluateAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 评价详情
 */
public class EvaluateDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Log tag passed to LogUtil.e for each request URL and each response body.
     */
    private String TAG = "EvaluateDetailsActivity";
    /**
     * 全部
     */
    private TextView mEvaluateDetailsAll;
    /**
     * 好
     */
    private TextView mEvaluateDetailsGood;
    /**
     * 中
     */
    private TextView mEvaluateDetailsCentre;
    /**
     * 差
     */
    private TextView mEvaluateDetailsBad;
    /**
     * 数据展示listview
     */
    private XListView mEvaluateDetailsListView;
    /**
     * 评价类型，默认0
     **/
    private int appraiseType = 0;
    /**
     * 课程类型，默认C
     **/
    private String curriculumType = "C";
    /**
     * Same list object the current adapter returns from getAdapterData; a page-1 load rebinds it
     * to a new adapter's list and later pages append to it, so the rows shown are all pages loaded
     * since the last page-1 load.
     */
    private List list;
    /**
     * Created anew on each successful page-1 response, so a tab switch or refresh drops the
     * previous rows.
     */
    private DetailsEvaluateAdapter mEvaluateAdapter;
    private UserEntity userEntity;
    /**
     * page 索引
     */
    private int pageNo = 1;
    /**
     * 上拉标示符
     */
    private boolean flag = true;
    /**
     * 总页数
     */
    private String pages;
    /**
     * 切换评价类型或加载更多时发起的请求，切换时取消
     */
    private GetAllEvaluateAsyncTask mEvaluateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_evaluate_details);
        // 添加Activity
        MyApplication.getInstance().addActvity(this);
        // 初始化
        initView();
        registerLintener();
        // The reload layout stays until the first response arrives; a successful response switches
        // to the content through showContent.
        showReload();
        // First page of 10 items for appraiseType 0 and curriculumType "C"; the later requests in
        // this class build the same query with the current pageNo.
        new GetAllEvaluateAsyncTask().execute(Constant.getAllEvaluate + "appraiseType=" + appraiseType + "&curriculumType=" + curriculumType + "&pageNo=" + pageNo + "&pageSize=" + 10);
    }

    /**
     * 初始化控件组件
     */
    public void initView() {
        // 设置抬标题
        setTitle("评价详情");
        // 设置按钮右按钮隐藏
        hideBtnRight();
        // 设置左按钮的点击事件
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 全部
        mEvaluateDetailsAll = (TextView) findViewById(R.id.evaluate_details_all);
        // 好
        mEvaluateDetailsGood = (TextView) findViewById(R.id.evaluate_details_good);
        // 中
        mEvaluateDetailsCentre = (TextView) findViewById(R.id.evaluate_details_centre);
        // 差
        mEvaluateDetailsBad = (TextView) findViewById(R.id.evaluate_details_bad);
        // 数据展示XListView
        mEvaluateDetailsListView = (XListView) findViewById(R.id.evaluate_details_listview);
    }

    /**
     * 添加控件的监听
     */
    public void registerLintener() {
        // 全部
        mEvaluateDetailsAll.setOnClickListener(this);
        // 好
        mEvaluateDetailsGood.setOnClickListener(this);
        // 中
        mEvaluateDetailsCentre.setOnClickListener(this);
        // 差
        mEvaluateDetailsBad.setOnClickListener(this);
        // Pull-up loading is enabled from the start; onLoadMore decides whether a page is left.
        mEvaluateDetailsListView.setPullLoadEnable(true);
        // Routes the list's onRefresh and onLoadMore callbacks to this activity.
        mEvaluateDetailsListView.setXListViewListener(this);
        mEvaluateDetailsListView.visible();
    }

    @Override
    public void onClick(View v) {
        // Each tab case highlights only the clicked tab (red background, white text), resets the
        // other three to white with the title color and sets its appraiseType (0 全部, 1 好, 2 中, 3 差);
        // the list then loads again from page 1.
        switch (v.getId()) {
            case R.id.evaluate_details_all:
                appraiseType = 0;
                mEvaluateDetailsAll.setBackgroundResource(R.color.all_red);
                mEvaluateDetailsAll.setTextColor(getResources().getColor(R.color.all_white));
                mEvaluateDetailsGood.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsGood.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsCentre.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsCentre.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsBad.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsBad.setTextColor(getResources().getColor(R.color.main_title));
                break;
            case R.id.evaluate_details_good:
                appraiseType = 1;
                mEvaluateDetailsAll.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsAll.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsGood.setBackgroundResource(R.color.all_red);
                mEvaluateDetailsGood.setTextColor(getResources().getColor(R.color.all_white));
                mEvaluateDetailsCentre.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsCentre.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsBad.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsBad.setTextColor(getResources().getColor(R.color.main_title));
                break;
            case R.id.evaluate_details_centre:
                appraiseType = 2;
                mEvaluateDetailsAll.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsAll.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsGood.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsGood.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsCentre.setBackgroundResource(R.color.all_red);
                mEvaluateDetailsCentre.setTextColor(getResources().getColor(R.color.all_white));
                mEvaluateDetailsBad.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsBad.setTextColor(getResources().getColor(R.color.main_title));
                break;
            case R.id.evaluate_details_bad:
                appraiseType = 3;
                mEvaluateDetailsAll.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsAll.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsGood.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsGood.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsCentre.setBackgroundResource(R.color.all_white);
                mEvaluateDetailsCentre.setTextColor(getResources().getColor(R.color.main_title));
                mEvaluateDetailsBad.setBackgroundResource(R.color.all_red);
                mEvaluateDetailsBad.setTextColor(getResources().getColor(R.color.all_white));
                break;
        }
        // Every tab click reloads from page 1, even a click on the tab already selected; flag
        // false marks the request as pending, so load-more and refresh do nothing until it
        // completes.
        pageNo = 1;
        flag = false;
        // cancel(true) stops a load-more or earlier tab request kept in mEvaluateTask, and a
        // cancelled AsyncTask skips onPostExecute, so its page is not appended to the new tab's
        // list; requests from onCreate, a refresh or the reload button are not kept in this field.
        if (mEvaluateTask != null) {
            mEvaluateTask.cancel(true);
        }
        // Kept so that the next tab click can cancel it.
        mEvaluateTask = new GetAllEvaluateAsyncTask();
        mEvaluateTask.execute(Constant.getAllEvaluate + "appraiseType=" + appraiseType + "&curriculumType=" + curriculumType + "&pageNo=" + pageNo + "&pageSize=" + 10);
    }


    @Override
    public void onRefresh() {
        // The 800 ms sleep runs on a plain thread, and the Handler message brings the reload back
        // to the main thread, where the handler was created.
        new Thread() {
            public void run() {
                try {
                    sleep(800);
                    // 向Handler发送消息,重新加载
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

        // flag false means a tab, refresh or load-more request is still pending, so this pull is
        // ignored.
        if (flag) {
            // Marks a request as pending before the page check; either the check or the task's
            // onPostExecute sets it back. pages stays null until a first page succeeds, so before
            // that every pull requests a page.
            flag = false;
            // Runs only when no request is in flight (flag false means one is pending). With pages
            // "3" and pageNo at 4, 4 - 1 == 3, so no request is made and flag goes back to true for the
            // next pull.
            if (pages != null && (pageNo-1) == Integer.parseInt(pages)) {
                flag = true;

            } else {
                // pageNo already points at the next page, because onPostExecute increments it
                // after each success; after page 1 it is 2, so this asks for page 2 of the current
                // tab.
                mEvaluateTask = new GetAllEvaluateAsyncTask();
                mEvaluateTask.execute(Constant.getAllEvaluate + "appraiseType=" + appraiseType + "&curriculumType=" + curriculumType + "&pageNo=" + pageNo + "&pageSize=" + 10);
            }
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * activity, the main thread; only message 1, sent by onRefresh, is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A refresh restarts from the first page; it is skipped entirely if
                    // flag shows another request still pending.
                    if (flag) {
                        pageNo = 1;
                        flag = false;
                        // This task is not kept in mEvaluateTask, so a later tab click does not
                        // cancel it.
                        new GetAllEvaluateAsyncTask().execute(Constant.getAllEvaluate + "appraiseType=" + appraiseType + "&curriculumType=" + curriculumType + "&pageNo=" + pageNo + "&pageSize=" + 10);
                    }
                    break;
            }
        }
    };

    /**
     * Stops both the pull-down and pull-up indicators; onPostExecute calls it after every
     * response, whatever the result.
     */
    private void onLoad() {
        mEvaluateDetailsListView.stopRefresh();
        mEvaluateDetailsListView.stopLoadMore();
    }

    /**
     * 全部评价的网络加载
     */
    class GetAllEvaluateAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * 返回结果
         */
        String s;
        /**
         * 异常code
         */
        int code;
        /**
         * 异常msg
         */
        String msg;

        /**
         * Runs on a worker thread. result is true only when HttpUtils.get returns without
         * throwing, and the body is kept in s for onPostExecute. Each caught exception fills msg,
         * but only ApiException fills code, which otherwise stays 0; other exception types are not
         * caught here.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                LogUtil.e(TAG, "请求所有评价  请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求所有评价   结果   = " + s);
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                // The server's errno is kept so that onPostExecute can tell code 600002 apart from
                // other errors.
                code = e.errno;
                msg = e.getMessage();
                result = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                result = false;
            } catch (IOException e) {
                e.printStackTrace();
                // onPostExecute compares msg with this exact text to choose the reload layout, so
                // the two strings must stay equal.
                msg = "请检查您的网络问题！！！";
                result = false;
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground, but not for a task that was cancelled.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                showContent();
                // Page 1 sets a new adapter; later pages append to its list.
                if (pageNo == 1) {
                    // The total page count is read only from a page-1 response, so it is refreshed
                    // on each tab switch, refresh or retry.
                    pages = ParserUtils.getPages(s);
                    mEvaluateAdapter = new DetailsEvaluateAdapter(EvaluateDetailsActivity.this);
                    list = mEvaluateAdapter.getAdapterData();
                    mEvaluateDetailsListView.setAdapter(mEvaluateAdapter);
                }
                list.addAll(OrderParser.getDetailsEvaluate(s));
                mEvaluateAdapter.notifyDataSetChanged();
                // With pages "3", the page-3 response takes the first branch and calls only
                // dismiss, while pages 1 and 2 call dismiss and then visible. Integer.parseInt
                // throws NumberFormatException if pages is not a number.
                if (pageNo == Integer.parseInt(pages)) {
                    mEvaluateDetailsListView.dismiss();
                } else {
                    mEvaluateDetailsListView.dismiss();
                    mEvaluateDetailsListView.visible();
                }
                // After page 3 of 3 this makes pageNo 4, which onLoadMore reads as the end of the
                // list.
                pageNo++;
                onLoad();
                flag = true;
                // A ListView shows its empty view only while the adapter has no items, so the
                // no-message layout appears only for an empty result.
                findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                mEvaluateDetailsListView.setEmptyView(findViewById(R.id.all_no_message));
            } else if (msg.equals("请检查您的网络问题！！！")) {
                // 显示失败布局
                showReload();
                // The reload button requests page pageNo, so resetting it makes a retry start from the
                // first page.
                pageNo = 1;
                // 设置重新加载的点击事件
                getmAfreshLoad().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 全部评价的网络加载
                        new GetAllEvaluateAsyncTask().execute(Constant.getAllEvaluate + "appraiseType=" + appraiseType + "&curriculumType=" + curriculumType + "&pageNo=" + pageNo + "&pageSize=" + 10);
                    }
                });
                // 显示Toast提示框
                CustomToast.showToast(EvaluateDetailsActivity.this, "请检查您的网络问题！！！", 3000);
            } else if (code == 600002) { // 账号异常
                // Error code 600002 sends the user to the login screen, over the content layout.
                showContent();
                Intent login = new Intent(EvaluateDetailsActivity.this, LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(EvaluateDetailsActivity.this, "账号异常", 3000);
            } else {
                showContent();
                // 显示Toast提示框
                CustomToast.showToast(EvaluateDetailsActivity.this, msg, 3000);
            }
            // These lines run for every result, so on success the indicators are stopped and flag
            // is restored a second time; on failure, flag true lets the next pull or refresh try
            // again.
            onLoad();
            flag = true;
            CustomProgressDialog.dismiss(EvaluateDetailsActivity.this);
        }
    }
}
