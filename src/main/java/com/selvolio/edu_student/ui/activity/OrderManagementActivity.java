/*
 * Shows the user's orders as seven AllOrderFragment tabs in a ViewPager, opening on the tab given
 * by the "position" extra. On creation, if the application-wide WARES_ID is non-empty,
 * GetAddPopularityAsyncTask sends it to Constant.addPopularity with popType=sell and clears it on
 * success. Both the back key and the on-screen back button open MainActivity on TAB_ME and finish
 * this activity instead of returning to the previous screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.fragment.AllOrderFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class OrderManagementActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private ViewPageIndicator mIndicator;
    /**
     * Seven titles, paired by index with the seven fragments built in initView.
     */
    private static final List<String> mTitles = Arrays.asList("所有", "待付款", "已付款", "取消/退款",
            "待退款", "待评价", "已评价");
    private List<Fragment> mViews;
    private int position;
    private String TAG = "OrderManagementActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        setContentView(R.layout.activity_order_management);
        // 增加人气处理
        LogUtil.e("devtest","aaaaaaaaaaaaaaaaaa                    "+ MyApplication.getInstance().WARES_ID);
        // An empty WARES_ID sends nothing; any other value triggers one popularity request per
        // creation of this activity.
        if(!MyApplication.getInstance().WARES_ID.equals("")){
            // 请求服务器
            new GetAddPopularityAsyncTask().execute(Constant.addPopularity + "waresId=" +
                    MyApplication.getInstance().WARES_ID + "&popType=sell");
        }
        // Defaults to 0, the "所有" tab, when the starting intent carries no position.
        position = getIntent().getIntExtra("position", 0);
        initView();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves for MainActivity with main_tag TAB_ME instead of returning to the previous
        // screen, matching the back button in initView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent main = new Intent(OrderManagementActivity.this, MainActivity.class);
            main.putExtra("main_tag", MainActivity.TAB_ME);
            startActivity(main);
            finish();
        }
        return false;
    }

    private void initView() {
        findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OrderManagementActivity.this, MainActivity.class);
                main.putExtra("main_tag", MainActivity.TAB_ME);
                startActivity(main);
                OrderManagementActivity.this.finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.order_viewpager);
        mIndicator = (ViewPageIndicator) findViewById(R.id.order_indicator);

        mIndicator.setVisibleTabCount(4);
        mIndicator.setTabItemTitles(mTitles);

        mViews = new ArrayList<>();

        // Each fragment receives a string argument, empty for the first one; the fragment at each
        // index sits under the title at the same index in mTitles.
        mViews.add(new AllOrderFragment(""));
        mViews.add(new AllOrderFragment("1"));
        mViews.add(new AllOrderFragment("2"));
        mViews.add(new AllOrderFragment("10"));
        mViews.add(new AllOrderFragment("3"));
        mViews.add(new AllOrderFragment("2"));
        mViews.add(new AllOrderFragment("7"));

        mAdapter = new OrderAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);

        // Both calls use the same position, so the pager and the highlighted title start on the
        // tab named by the intent.
        mIndicator.setViewPager(mViewPager, position);
        mIndicator.setTabItemTitle(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private OrderAdapter mAdapter;

    private class OrderAdapter extends FragmentPagerAdapter {
        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }
    }

    // 增加人气
    class GetAddPopularityAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String response = null;
        String msg = null;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "增加人气--请求----" + params[0]);
                // This GET passes only the URL, with no user token or openId.
                response = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "增加人气--结果----" + response);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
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
                // Clearing WARES_ID on success stops the next onCreate from adding popularity for
                // the same item again. On failure the value is kept, so a later creation sends the
                // request again.
                MyApplication.getInstance().WARES_ID = "";
                LogUtil.e("devtest", "增加人气     " + response);
            } else {
                // 展示自定义Toast
                CustomToast.showToast(OrderManagementActivity.this, msg,
                        3000);
            }
            // Runs after either outcome and closes any progress dialog tied to this activity.
            CustomProgressDialog.dismiss(OrderManagementActivity.this);
        }
    }

}
