/*
 * Shows the user's purchased diagnoses as a paged list, loaded ten per page with a GET that
 * carries the stored user's token and openId. A first load runs on create, pull-to-refresh reloads
 * page 1 after an 800 ms delay, and load-more asks for the next page. The shared flag lets only
 * one request run at a time, and onPostExecute sets it back. Tapping a row opens its details and
 * remembers that row. A later StatusInfo event with flag 1 restyles the remembered row as done.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserDiaglist;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.adapter.BuyDiagnoseAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 已购买诊断
 */

public class BuyedDiagnoseActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private String TAG = "BuyedDiagnoseActivity";

    private XListView BuyDiagnoseListView;
    private UserEntity userEntity;
    private BuyDiagnoseAdapter buyDiagnoseAdapter;
    /**
     * The adapter's own data list, so rows appended here appear after notifyDataSetChanged.
     */
    private List list;
    /**
     * Total page count as text, parsed only from a page-1 response and null until then.
     */
    private String pages;
    /**
     * Number of the next page to request; after page 3 loads successfully it holds 4.
     */
    private int pageNo = 1;
    /**
     * True when no request is in flight; load-more and refresh do nothing while it is false.
     */
    private boolean flag = true;
    private List<UserDiaglist> userDiaglist;
    /**
     * Status view and entry of the last clicked row, set in onItemClick and updated by the event
     * handler.
     */
    private TextView mView;
    private UserDiaglist mUserDiaglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_buyed_diagnose);
        MyApplication.getInstance().addActvity(this);
        EventBus.getDefault().register(this);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();
        showReload();
        // First load asks for page 1 while the reload state set just above is showing.
        new GetBuyDiagnoseAsyncTask().execute(Constant.getUserDiaglist + "pageNo=1&pageSize=10");
    }

    public void initView() {
        setTitle("已购买诊断");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BuyDiagnoseListView = (XListView) findViewById(R.id.buy_diagnose_listview);

    }

    public void registerListener() {
        BuyDiagnoseListView.setOnItemClickListener(this);
        BuyDiagnoseListView.setPullLoadEnable(true);
        BuyDiagnoseListView.setXListViewListener(this);
        BuyDiagnoseListView.visible();
    }

    @Override
    public void onRefresh() {

        // The delay runs on a plain thread, so the reload itself is started from the handler
        // instead.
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
            // Here pageNo minus one is the last page loaded, so with pages "3" and pageNo 4
            // nothing is fetched and the gate opens again.
            if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
                flag = true;
            } else {
                new GetBuyDiagnoseAsyncTask().execute(Constant.getUserDiaglist + "pageNo=" + pageNo + "&pageSize=10");
            }
        }
    }

    /**
     * Message 1 from the refresh thread starts the page-1 reload on the thread that built this
     * handler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (flag) {
                        // Resetting to page 1 makes onPostExecute build a new adapter instead of
                        // appending.
                        pageNo = 1;
                        flag = false;
                        new GetBuyDiagnoseAsyncTask().execute(Constant.getUserDiaglist + "pageNo=1&pageSize=10");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //事件订阅者方法
    @Subscribe
    public void onEventMainThread(PaperUtil.StatusInfo statusInfo) {
        // Only flag 1 is handled, and it changes the row last opened from the list.
        if (statusInfo.flag == 1) {
            mView.setText(statusInfo.string);
            mUserDiaglist.status = String.valueOf(1);
            mView.setBackgroundResource(R.drawable.diagnose_green_green);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mView = (TextView) view.findViewById(R.id.buy_diagnose_btn);
        // The entry index is position minus one, so position 1 opens the first entry.
        mUserDiaglist = (UserDiaglist) list.get(position - 1);
        Intent diagnoseDetails = new Intent(BuyedDiagnoseActivity.this, DiagnoseDetailsActivity.class);
        diagnoseDetails.putExtra("DiagnoseId", "" + mUserDiaglist.paperId);
        diagnoseDetails.putExtra("DiagnoseType", "" + mUserDiaglist.status);
        startActivity(diagnoseDetails);
    }


    //请求已购买诊断列表
    class GetBuyDiagnoseAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean b = false;
            try {
                // Requests and raw responses are logged at error level for every call.
                LogUtil.e(TAG, "请求已购买答疑老师   请求   = " + params[0]);
                s = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
                LogUtil.e(TAG, "请求已购买答疑老师   结果   = " + s);
                b = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                // Only API errors record an error code; the other failures set just a message.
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
                showContent();
                userDiaglist = DiagnoseParser.getUserDiaglist(s);
                // An empty first page gets a fresh empty adapter, and pageNo stays 1 so the next
                // load asks for page 1 again.
                if (userDiaglist.size() == 0 && pageNo == 1) {
                    buyDiagnoseAdapter = new BuyDiagnoseAdapter(BuyedDiagnoseActivity.this);
                    list = buyDiagnoseAdapter.getAdapterData();
                    list.clear();
                    list.addAll(userDiaglist);
                    BuyDiagnoseListView.setAdapter(buyDiagnoseAdapter);
                    BuyDiagnoseListView.dismiss();
                } else {
                    if (pageNo == 1) {
                        pages = ParserUtils.getPages(s);
                        buyDiagnoseAdapter = new BuyDiagnoseAdapter(BuyedDiagnoseActivity.this);
                        list = buyDiagnoseAdapter.getAdapterData();
                        list.clear();
                        list.addAll(userDiaglist);
                        BuyDiagnoseListView.setAdapter(buyDiagnoseAdapter);
                    } else {
                        list.addAll(userDiaglist);
                        buyDiagnoseAdapter.notifyDataSetChanged();
                    }
                    // On the last page, such as page 3 of 3, the footer is only dismissed; earlier
                    // pages dismiss it and show it again.
                    if (pageNo == Integer.parseInt(pages)) {
                        BuyDiagnoseListView.dismiss();
                    } else {
                        BuyDiagnoseListView.dismiss();
                        BuyDiagnoseListView.visible();
                    }
                    // pageNo moves on only after rows were loaded, so the next load-more asks for
                    // the following page.
                    pageNo++;
                    BuyDiagnoseListView.stopRefresh();
                    BuyDiagnoseListView.stopLoadMore();
                    flag = true;
                }
            } else if (msg.equals("请检查您的网络问题！！！")) {
                showNoNet();
                // The retry button starts again at page 1, because the failed page's state is not
                // kept.
                getmAfreshLoad().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReload();
                        pageNo = 1;
                        new GetBuyDiagnoseAsyncTask().execute(Constant.getUserDiaglist + "pageNo=1&pageSize=10");
                    }
                });
                CustomToast.showToast(BuyedDiagnoseActivity.this, "请检查您的网络问题！！！", 3000);
            } else if (code == 600002) {
                showContent();
                Intent login = new Intent(BuyedDiagnoseActivity.this, LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(BuyedDiagnoseActivity.this, "账号异常", 3000);
            } else {
                showContent();
                CustomToast.showToast(BuyedDiagnoseActivity.this, msg, 3000);
            }
            // These steps run for every outcome, and the no-message view becomes the list's empty
            // view, shown when the adapter has no rows.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            BuyDiagnoseListView.setEmptyView(findViewById(R.id.all_no_message));
            BuyDiagnoseListView.stopRefresh();
            BuyDiagnoseListView.stopLoadMore();
            flag = true;
            CustomProgressDialog.dismiss(BuyedDiagnoseActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped if this screen is not registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
