/*
 * Shows a paged list of the user's purchased answer-time teachers, ten per page. Every load runs
 * through GetBuyTeacherTimeAsyncTask, and all requests build their URL from pageNo. onPostExecute
 * either builds a new adapter (page 1) or appends to the shared list (later pages), then advances
 * pageNo. The flag field keeps pull-to-refresh and load-more from starting a second request while
 * one is running. Tapping a row opens SendsAnswerActivity with that entry.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.SelectTeacherAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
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
 * 选择老师页
 */
public class SelectTeacherActivity extends BaseActivity implements  AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
    private String TAG = "SelectTeacherActivity";
    private UserEntity userEntity;
    private SelectTeacherAdapter selectTeacherAdapter;
    private XListView mSelectTeacherListView;
    private ArrayList<BuyTeacherTime> BuyTeacherTimeList;
    private List list;
    /**
     * Number of the next page to request; it is 1 before the first result and grows by one after
     * each non-empty success.
     */
    private int pageNo = 1;
    /**
     * True when no request is running; onLoadMore and the refresh handler clear it before starting
     * a task, and every onPostExecute path sets it back.
     */
    private boolean flag = true;
    /**
     * Total page count as text, taken from the first page's reply; it stays null until a non-empty
     * first page arrives.
     */
    private String pages;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_teacher);
        MyApplication.getInstance().addActvity(this);
        MyApplication.getInstance().addAnswerActvity(this);
        // 取得用户信息
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        tegisterListener();
//        得到已购买答疑老师分页列表信息
        showReload();
        // First load; showReload puts up the loading state that showContent or showNoNet replaces
        // in onPostExecute.
        new GetBuyTeacherTimeAsyncTask().execute(Constant.getBuyTeacherTime + "pageNo=1&pageSize=10");

    }
    public void initView(){
        setTitle("选择老师");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        mSelectTeacherListView = (XListView) findViewById(R.id.select_listview);
        //跳转至购买答疑
        findViewById(R.id.no_message_buy_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectTeacherActivity.this, BuyAnswerTimeActivity.class);
                startActivity(intent);
            }
        });
    }

    public void tegisterListener(){
        mSelectTeacherListView.setOnItemClickListener(this);
        //设置加载项可显示
        mSelectTeacherListView.setPullLoadEnable(true);
        // 设置监听器
        mSelectTeacherListView.setXListViewListener(this);
        mSelectTeacherListView.visible();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 接口调用
     */
    class GetBuyTeacherTimeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String msg;
        int code;
        String s;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求已购买答疑老师   请求   = " + params[0]);
                LogUtil.e(TAG,userEntity.openId);
                // The token and openId come from the stored user entity loaded in onCreate.
                s = HttpUtils.get(userEntity.token,userEntity.openId,params[0]);
                LogUtil.e(TAG, "请求已购买答疑老师   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                // errno is kept only for API errors; for JSON and IO failures code stays 0, so the
                // 600002 branch can match only an API error.
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                showContent();
                BuyTeacherTimeList = AnswerParser.getBuyTeacherTime(s);
                // An empty first page still gets a fresh, empty adapter, so a refresh that returns
                // nothing clears rows from an earlier load.
                if (BuyTeacherTimeList.size() == 0 && pageNo == 1) {
                    selectTeacherAdapter = new SelectTeacherAdapter(SelectTeacherActivity.this);
                    list = selectTeacherAdapter.getAdapterData();
                    list.clear();
                    list.addAll(BuyTeacherTimeList);
                    mSelectTeacherListView.setAdapter(selectTeacherAdapter);
                    mSelectTeacherListView.dismiss();
                    onLoad();
                    flag = true;
                } else {
                    // Page 1 replaces the adapter and list and re-reads pages; later pages append
                    // to the same list object the adapter holds.
                    if (pageNo == 1) {
                        pages = ParserUtils.getPages(s);
                        selectTeacherAdapter = new SelectTeacherAdapter(SelectTeacherActivity.this);
                        list = selectTeacherAdapter.getAdapterData();
                        list.clear();
                        list.addAll(BuyTeacherTimeList);
                        mSelectTeacherListView.setAdapter(selectTeacherAdapter);
                    } else {
                        list.addAll(BuyTeacherTimeList);
                        //通知listView 刷新数据
                        selectTeacherAdapter.notifyDataSetChanged();
                    }
                    // Example with pages "3": after page 3 pageNo equals 3, so the load-more
                    // footer is dismissed. On earlier pages it is dismissed and shown again.
                    if (pageNo == Integer.parseInt(pages)) {
                        mSelectTeacherListView.dismiss();
                    } else {
                        mSelectTeacherListView.dismiss();
                        mSelectTeacherListView.visible();
                    }
                    // After page 3 of 3, pageNo becomes 4. onLoadMore then sees pageNo - 1 == 3
                    // and starts no request.
                    pageNo++;
                    onLoad();
                    flag = true;
                }
            } else {
                onLoad();
                flag = true;
                // On a network failure the no-network view's retry resets pageNo to 1 and reloads
                // page 1, which rebuilds the adapter.
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            pageNo=1;
                            new GetBuyTeacherTimeAsyncTask().execute(Constant.getBuyTeacherTime + "pageNo=1&pageSize=10");
                        }
                    });
                    CustomToast.showToast(SelectTeacherActivity.this, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    showContent();
                    Intent login = new Intent(SelectTeacherActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(SelectTeacherActivity.this, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(SelectTeacherActivity.this, msg, 3000);
                }
            }
            // Registered after every result, success or failure; the list view shows this view
            // only while its adapter has no rows.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mSelectTeacherListView.setEmptyView(findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(SelectTeacherActivity.this);
        }
    }

    /**跳转至发送答疑
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is treated as one ahead of the index in list, hence i-1.
        BuyTeacherTime buyTeacherTime = (BuyTeacherTime) list.get(i-1);
        Intent sendsAnswer = new Intent(this,SendsAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sendAnswer", buyTeacherTime);
        // The teacher's openId goes as its own extra as well as inside the serialized entry;
        // intent_tag 2 is passed unexplained to the next screen.
        sendsAnswer.putExtra("teaOpenId",buyTeacherTime.teaOpenId);
        sendsAnswer.putExtra("intent_tag",2);
        sendsAnswer.putExtras(bundle);
        startActivity(sendsAnswer);
    }

    private void onLoad() {
        mSelectTeacherListView.stopRefresh();
        mSelectTeacherListView.stopLoadMore();
    }

    /**
     * 下拉或刷新
     */
    @Override
    public void onRefresh() {
        // Waits 800 ms off the main thread, then posts message 1. The handler, created on the main
        // thread, does the actual reload there.
        new Thread() {
            @Override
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
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        if (flag) {
            flag = false;
            // pages is null until a non-empty first page has loaded; until then every load-more
            // request is sent.
            if (pages != null && (pageNo - 1) == Integer.parseInt(pages)) {
                // On the last page no task runs, so flag is restored here directly.
                flag = true;
            } else {
                new GetBuyTeacherTimeAsyncTask().execute(Constant.getBuyTeacherTime + "pageNo=" + pageNo + "&pageSize=10");
            }
        }
    }
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 下拉刷新要执行的代码
                case 1:
                    // If a load is already running, refresh only stops its spinner; otherwise it
                    // restarts from page 1, and that task's result replaces the whole list.
                    if (flag) {
                        pageNo = 1;
                        flag = false;
                        new GetBuyTeacherTimeAsyncTask().execute(Constant.getBuyTeacherTime + "pageNo=1"+"&pageSize=10");
                    } else {
                        mSelectTeacherListView.stopRefresh();
                    }
                    break;

            }

        }
    };
}
