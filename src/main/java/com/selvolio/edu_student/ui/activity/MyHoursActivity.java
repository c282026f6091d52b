/*
 * Shows the signed-in user's purchased answer packages in a paged pull-to-refresh list, and opens
 * SendsAnswerActivity when a package is tapped. Each load runs GetBuyTeacherTimeAsyncTask against
 * Constant.getMyPackages with the stored user's token and openId, ten items per page. Its
 * onPostExecute parses the reply, builds a new adapter for page 1 or appends to the shared data
 * list for later pages, and then advances pageIndex. Refresh and load-more check and clear the
 * flag field before starting a task, and every task end sets it back, so those two paths do not
 * start a request while one of theirs is pending. A network failure swaps in a no-network view
 * whose button restarts from page 1.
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
import com.selvolio.edu_student.model.entity.MyPackages;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.MyHoursAdapter;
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

public class MyHoursActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, XListView.IXListViewListener {
    private String TAG = "SelectTeacherActivity";
    private View mReload, mAllNoNet;
    private ImageView mIvAnimation, mAfreshLoad;
    private XListView mSelectTeacherListView;
    private MyHoursAdapter myHoursAdapter;
    private UserEntity userEntity;
    private ArrayList<MyPackages> myPackagesList;
    /**
     * Holds the adapter's own data list, taken from getAdapterData, so appending to it and then
     * calling notifyDataSetChanged updates the rows; onItemClick reads packages from it.
     */
    private List list;
    /**
     * Total page count as a string. It is parsed only from a non-empty first-page reply and
     * compared with pageIndex to tell when paging is done.
     */
    private String pages;
    /**
     * Number of the next page to request. It starts at 1 and is incremented after each non-empty
     * page, so after page 1 loads it holds 2.
     */
    private int pageIndex = 1;
    /**
     * Guards against overlapping page requests. It is cleared before a request starts and set back
     * to true once a request has ended, or when no further page is left.
     */
    private boolean flag = true;

    /**
     * 下拉刷新：重新加载第一页
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Runs on the main thread after onRefresh's delay. If no request is pending,
                    // it restarts at page 1; otherwise it only ends the refresh indicator, so the
                    // running task's result stands.
                    if (flag) {
                        flag = false;
                        pageIndex = 1;
                        new GetBuyTeacherTimeAsyncTask().execute(Constant.getMyPackages
                                + "pageNo=" + 1 + "&pageSize=" + 10);
                    } else {
                        mSelectTeacherListView.stopRefresh();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_teacher);
        MyApplication.getInstance().addActvity(this);
        // The stored UserEntity must be read before any task starts, because doInBackground passes
        // its token and openId to HttpUtils.get.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();
        // Keeps the loading state up until onPostExecute switches to showContent or showNoNet.
        showReload();
        new GetBuyTeacherTimeAsyncTask().execute(Constant.getMyPackages + "pageNo=" + 1 + "&pageSize=" + 10);
    }

    public void initView() {
        setTitle("我的答疑课时");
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
    }

    public void registerListener() {
        mSelectTeacherListView.setOnItemClickListener(this);
        mSelectTeacherListView.setPullLoadEnable(true);
        mSelectTeacherListView.setXListViewListener(this);
        mSelectTeacherListView.visible();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to map the list view position onto the data list, so the row at position 1
        // reads element 0.
        MyPackages myPackages = (MyPackages) list.get(position - 1);
        Intent sendsAnswer = new Intent(MyHoursActivity.this, SendsAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sendAnswer", myPackages);
        // Passes the package as a Serializable extra under "sendAnswer", with its teaOpenId as a
        // separate extra and intent_tag 1.
        sendsAnswer.putExtra("teaOpenId", myPackages.teaOpenId);
        sendsAnswer.putExtra("intent_tag", 1);
        sendsAnswer.putExtras(bundle);
        startActivity(sendsAnswer);
    }

    /**
     * Ends both the refresh and load-more indicators; every outcome of a task calls it so that
     * neither indicator is left running.
     */
    private void onLoad() {
        mSelectTeacherListView.stopRefresh();
        mSelectTeacherListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Waits 800 ms on a worker thread and then posts message 1, so the restart itself runs on
        // the main thread in handler.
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

    @Override
    public void onLoadMore() {
        if (flag) {
            flag = false;
            // Stops once the last page has loaded. With pages "3", loading pages 1 to 3 raises
            // pageIndex to 4; 4 - 1 == 3 then sends no request and sets flag back at once.
            if ((pageIndex - 1) == Integer.parseInt(pages)) {
                flag = true;
            } else {
                new GetBuyTeacherTimeAsyncTask().execute(Constant.getMyPackages + "pageNo=" + pageIndex + "&pageSize=" + 10);
            }
        }
    }


    class GetBuyTeacherTimeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        int code;
        String response;
        String msg;

        @Override
        protected Boolean doInBackground(String... voids) {
            try {
                LogUtil.e(TAG, "请求已购买答疑老师   请求   = " + voids[0]);
                LogUtil.e(TAG, "openId    " + userEntity.openId);

                // Runs on the background thread. Any ApiException, JSONException or IOException is
                // caught, recorded in msg (and in code for ApiException), and the method returns
                // false for onPostExecute to read.
                response = HttpUtils.get(userEntity.token, userEntity.openId, voids[0]);
                LogUtil.e(TAG, "请求已购买答疑老师   结果   = " + response);
                return true;

            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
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
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                showContent();
                myPackagesList = OrderParser.getMyPackages(response);
                // Handles an empty page. On page 1, a fresh empty adapter replaces the old one so
                // stale rows vanish; on later pages the list is left as it is. pageIndex is not
                // advanced, and no_message_buy_time is wired to open BuyAnswerTimeActivity.
                if (myPackagesList.size() == 0) {
                    if (pageIndex == 1) {
                        myHoursAdapter = new MyHoursAdapter(MyHoursActivity.this);
                        list = myHoursAdapter.getAdapterData();
                        list.clear();
                        list.addAll(myPackagesList);
                        mSelectTeacherListView.setAdapter(myHoursAdapter);
                    }
                    mSelectTeacherListView.dismiss();
                    onLoad();
                    flag = true;
                    findViewById(R.id.no_message_buy_time).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyHoursActivity.this, BuyAnswerTimeActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (pageIndex == 1) {
                        // pages is read only from the first page's reply and is reused for every
                        // later page.
                        pages = ParserUtils.getPages(response);
                        myHoursAdapter = new MyHoursAdapter(MyHoursActivity.this);
                        list = myHoursAdapter.getAdapterData();
                        list.clear();
                        list.addAll(myPackagesList);
                        mSelectTeacherListView.setAdapter(myHoursAdapter);
                    } else {
                        list.addAll(myPackagesList);
                        myHoursAdapter.notifyDataSetChanged();
                    }
                    // The last page leaves the list in its dismiss state; earlier pages call
                    // visible afterwards, as registerListener does at start.
                    if (pageIndex == Integer.parseInt(pages)) {
                        mSelectTeacherListView.dismiss();
                    } else {
                        mSelectTeacherListView.dismiss();
                        mSelectTeacherListView.visible();
                    }
                    // Incremented only after a non-empty page, so a failed or empty load asks for
                    // the same page number next time.
                    pageIndex++;
                    onLoad();
                    flag = true;
                }
            } else {
                onLoad();
                flag = true;
                // Compares against the exact text set in the IOException branch of doInBackground,
                // so the two strings must change together. A match shows the no-network view and
                // arms its button to reload page 1.
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            pageIndex = 1;
                            new GetBuyTeacherTimeAsyncTask().execute(Constant.getMyPackages + "pageNo=" + 1 + "&pageSize=" + 10);
                        }
                    });
                    // 展示自定义Toast
                    CustomToast.showToast(MyHoursActivity.this, "请检查您的网络问题！！！", 3000);
                } else if (code == 600002) {
                    showContent();
                    // Error code 600002 from an ApiException sends the user to LoginActivity along
                    // with a toast.
                    Intent login = new Intent(MyHoursActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(MyHoursActivity.this, "账号异常", 3000);
                } else {
                    showContent();
                    // 展示自定义Toast
                    CustomToast.showToast(MyHoursActivity.this, msg, 3000);
                }
            }
            // Runs for every outcome. setEmptyView hands the all_no_message view to the list,
            // which shows it only while the adapter has no rows.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mSelectTeacherListView.setEmptyView(findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(MyHoursActivity.this);
        }
    }
}
