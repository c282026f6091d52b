/*
 * Shows the user's consumption records, fetched from the server ten per page, in an XListView that
 * supports pull-to-refresh and load-more. onCreate reads the stored user, wires the views and
 * requests page 1. A refresh reaches the main-thread handler, which restarts from page 1, and
 * load-more requests the next page unless the last one is done. GetTradingRecordAsyncTask runs the
 * GET in the background, then either rebuilds the adapter (page 1) or appends rows, advances
 * pageNo and reopens the flag gate. The listeners and the task share pageNo, pages, list and flag.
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
import com.selvolio.edu_student.model.entity.TradingRecord;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.TradingRecordAdapter;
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

public class TradingRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private String TAG = "TradingRecordActivity";
    private XListView mTradingRecordListView;
    private UserEntity userEntity;
    /**
     * The adapter's own data list: page 1 fills it and later pages append to it, so
     * notifyDataSetChanged shows the new rows.
     */
    private List list;
    private TradingRecordAdapter tradingRecordAdapter;
    /**
     * Next page to request: it starts at 1 and rises by one after each successful non-empty fetch,
     * so it is 4 once page 3 has been shown.
     */
    private int pageNo = 1;
    /**
     * Total page count as text, parsed from the response only when page 1 comes back with records;
     * onLoadMore and onPostExecute both read it.
     */
    private String pages;
    private ArrayList<TradingRecord> tradingRecordList;
    /**
     * mReload and mAllNoNet are only looked up here, while mAfreshLoad is the retry button inside
     * the no-network view.
     */
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_trading_record);
        MyApplication.getInstance().addActvity(this);
        //获取用户常量！
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();
        // The loading state shows before the first request, and showContent or showNoNet replaces
        // it when the task finishes.
        showReload();
        // The first page is requested directly without closing the flag gate, so flag stays true
        // during this fetch.
        new GetTradingRecordAsyncTask().execute(Constant.getMyAnswerList + "&pageNo=1&pageSize=10");//请求消费记录
    }

    /**
     * Shared gate for refresh and load-more. It is set false before a fetch, and set true again
     * when the fetch completes or when every page has been loaded.
     */
    private boolean flag = true;//为真时可以加载
    /**
     * Created on the main thread, so messages posted from the refresh thread are handled there,
     * where AsyncTask can be started and pageNo changed; only what == 1 is acted on.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // pageNo is reset to 1 only when flag allows the new request.
                case 1://刷新处理,第一页就可以
                    if (flag) {//如果为真 则可以加载
                        pageNo = 1;
                        flag = false;
                        new GetTradingRecordAsyncTask().execute(Constant.getMyAnswerList + "&pageNo=1&pageSize=10");//请求消费记录
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        //下拉刷新
        new Thread() {
            // Waits 800 ms off the main thread, then hands over to the handler instead of touching
            // the list or pageNo from this thread.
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

    @Override
    public void onLoadMore() {
        if (flag) {//可以加载
            flag = false;//不能加载
            // Example: with pages "3", pageNo is 4 once page 3 has loaded, so 4 - 1 == 3 and no
            // request is sent; the gate simply reopens.
            if ((pageNo - 1) == Integer.parseInt(pages)) {// 已加载全部页
                flag = true;
            } else {// 请求消费记录
                // pageNo only advances in onPostExecute on success, so a failed page is requested
                // again on the next load-more.
                new GetTradingRecordAsyncTask().execute(Constant.getMyAnswerList + "&pageNo=" + pageNo + "&pageSize=10");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void initView() {
        setTitle("消费记录");
        getBtn_Left().setOnClickListener(this);
        hideBtnRight();
        mTradingRecordListView = (XListView) findViewById(R.id.trading_record_listview);
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
    }

    public void registerListener() {
        mTradingRecordListView.setOnItemClickListener(this);
        // The footer is enabled here, and onPostExecute later hides it or shows it again depending
        // on whether more pages remain.
        mTradingRecordListView.setPullLoadEnable(true);//设置默认下拉加载更多，false不可以，true可以
        mTradingRecordListView.setXListViewListener(this);
        mTradingRecordListView.visible();
    }

    /**
     * Stops both the refresh header and the load-more footer, since the task does not track which
     * gesture started it; every outcome of the task calls this.
     */
    private void onLoad() {
        mTradingRecordListView.stopRefresh();
        mTradingRecordListView.stopLoadMore();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    /**
     * 获取消费记录
     */
    class GetTradingRecordAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String msg;
        int code;
        String response;

        @Override
        protected Boolean doInBackground(String... params) {
            // This local flag is separate from the activity's gate field; it only records whether
            // the GET finished without an exception.
            Boolean flag = false;
            try {
                LogUtil.e(TAG, "请求 消费记录   请求   = " + params[0]);
                response = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
                LogUtil.e(TAG, "请求 消费记录   结果   = " + response);
                flag = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                // The server error number is kept so onPostExecute can send code 600002 to the
                // login screen.
                code = e.errno;
                msg = e.getMessage();
                flag = false;
            } catch (JSONException e) {
                e.printStackTrace();
                flag = false;
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                flag = false;
                // onPostExecute compares msg with this exact text to choose the no-network screen,
                // so both strings must stay identical.
                msg = "请检查您的网络问题！！！";
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            if (bool) {//成功获取 消费记录
                showContent();
                tradingRecordList = OrderParser.getTradingRecord(response);//消费记录列表
                // With no records on the first page, an empty adapter is installed, load-more is
                // hidden, and the buy button opens BuyAnswerTimeActivity.
                if (tradingRecordList.size() == 0 && pageNo == 1) {
                    tradingRecordAdapter = new TradingRecordAdapter(TradingRecordActivity.this);
                    list = tradingRecordAdapter.getAdapterData();
                    list.clear();
                    list.addAll(tradingRecordList);
                    mTradingRecordListView.setAdapter(tradingRecordAdapter);
                    mTradingRecordListView.dismiss();
                    onLoad();
                    flag = true;
                    findViewById(R.id.no_message_buy_time).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到购买页面
                            Intent intent = new Intent(TradingRecordActivity.this, BuyAnswerTimeActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A page-1 result, from the first load, a refresh or a retry, gets a new
                    // adapter, which drops rows left from earlier pages.
                    if (pageNo == 1) {//第一次没有包含分页
                        pages = ParserUtils.getPages(response);//获取总页数
                        tradingRecordAdapter = new TradingRecordAdapter(TradingRecordActivity.this);
                        list = tradingRecordAdapter.getAdapterData();
                        list.clear();
                        list.addAll(tradingRecordList);// 不包含分页
                        mTradingRecordListView.setAdapter(tradingRecordAdapter);
                    } else {//包含分页
                        list.addAll(tradingRecordList);
                        tradingRecordAdapter.notifyDataSetChanged();
                    }
                    // Example: with pages "3", the footer is hidden when page 3 arrives; for pages
                    // 1 and 2 it is hidden and then shown again.
                    if (pageNo == Integer.parseInt(pages)) {
                        mTradingRecordListView.dismiss();
                    } else {
                        mTradingRecordListView.dismiss();//首先隐藏加载更多
                        mTradingRecordListView.visible();//看是否有其他页
                    }
                    // Advanced only after the rows are in place; after a refresh pageNo goes from
                    // 1 to 2, so the next load-more asks for page 2.
                    pageNo++;
                    onLoad();
                    flag = true;
                }
            } else {//获取 消费记录 失败
                // Failures also stop the indicators and reopen the gate, so the user can pull
                // again.
                onLoad();
                flag = true;
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showReload();
                            // A retry restarts from page 1, so its result rebuilds the adapter.
                            pageNo = 1;
                            new GetTradingRecordAsyncTask().execute(Constant.getMyAnswerList + "&pageNo=1&pageSize=10");//请求消费记录
                        }
                    });
                    CustomToast.showToast(TradingRecordActivity.this, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    showContent();
                    //重新登录
                    Intent login = new Intent(TradingRecordActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(TradingRecordActivity.this, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(TradingRecordActivity.this, msg, 3000);
                }
            }
            // This runs for every outcome: making the empty view visible and then registering it
            // lets the list show it only when the adapter is empty or not yet set.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mTradingRecordListView.setEmptyView(findViewById(R.id.all_no_message));
            // Closes the shared progress dialog at the end of every outcome.
            CustomProgressDialog.dismiss(TradingRecordActivity.this);
        }
    }

}
