/*
 * Shows one teacher's answer-time package for a grade, lets the student pick a duration and places
 * an order for it. onCreate reads teacherId and gradeCode from the intent and the stored
 * UserEntity, binds the views, then starts GetPackageByIdAsyncTask. That task's onPostExecute
 * fills the header views and the duration list, and preselects the first entry. Row taps and that
 * preselection write packageId, totalPrice and packageName, which GetOederIdAsyncTask reads when
 * the buy view is clicked. Both tasks send error code 600002 to LoginActivity and show any other
 * failure as a toast.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Order;
import com.selvolio.edu_student.model.entity.PackageByGrade;
import com.selvolio.edu_student.model.entity.Params;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.ui.adapter.AnswerTimeAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TimeUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Handles the back button and the buy view through onClick, and the duration rows through
 * onItemClick.
 */
public class BuyAnswerPackageDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String TAG = "BuyAnswerPackageDetailActivity";
    private TextView buy_time_tv;
    private ImageView mAnswerDetailsImg;
    private TextView mAnswerDetailsName;
    private TextView mAnswerDetailsInfo;
    private TextView mAnswerDetailsCost;
    private TextView mAnswerDetailsContent;
    private ScrollView mAnswerDetailsScrollView;
    private ListView mAnswerDetailsListView;
    private TextView mBuyTimeCost;

    /**
     * Stays null until the package request succeeds; while it is null, the buy click in onClick
     * does nothing.
     */
    private PackageByGrade packageByGrade;
    private AnswerTimeAdapter answerTimeAdapter;
    private String teacherId = "";
    private String gradeCode = "";
    private UserEntity userEntity;
    /**
     * Holds the adapter's own data list, so adding to it fills the rows, and an onItemClick
     * position indexes it directly.
     */
    private List list;
    /**
     * packageId, packageName and totalPrice hold the current duration choice and are the only
     * selection data sent with the order.
     */
    private String packageId;
    private String packageName;
    private String totalPrice;
    private String discountPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.buy_answer_detail_activity);
        MyApplication.getInstance().addActvity(BuyAnswerPackageDetailActivity.this);
        teacherId = getIntent().getStringExtra("teacherId");
        gradeCode = getIntent().getStringExtra("gradeCode");
        userEntity = PreferenceUtils.getObject(BuyAnswerPackageDetailActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        // The query is appended as plain text; for example, teacherId "T1" and gradeCode "G7"
        // request Constant.getPackageByGrade followed by "teacherId=T1&gradeCode=G7".
        new GetPackageByIdAsyncTask().execute(Constant.getPackageByGrade + "teacherId=" + teacherId + "&gradeCode=" + gradeCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as selected and redraws the list so the highlight moves.
        answerTimeAdapter.setSelectItem(position);
        answerTimeAdapter.notifyDataSetChanged();
        // A cast is needed because the list is raw. Rows were added in durationList order, so the
        // position maps straight to that entry.
        PackageByGrade.DurationList durationList = (PackageByGrade.DurationList) list.get(position);
        packageId = durationList.packageId;
        totalPrice = durationList.totalPrice;
        packageName = durationList.packageName;
        // Prefixes the price with the yen/yuan sign, so totalPrice "30" shows as "¥30".
        mBuyTimeCost.setText("\u00A5" + totalPrice);

    }

    private void initView() {
        hideBtnRight();
        setTitle("购买答疑包");
        // The base class's back button is matched in onClick by R.id.base_btn_back.
        getBtn_Left().setOnClickListener(this);

        buy_time_tv = (TextView) findViewById(R.id.buy_time_tv);
        buy_time_tv.setOnClickListener(this);
        //包信息

        mAnswerDetailsImg = (ImageView) findViewById(R.id.answer_details_img);
        mAnswerDetailsName = (TextView) findViewById(R.id.answer_details_name);
        mAnswerDetailsInfo = (TextView) findViewById(R.id.answer_details_info);
        mAnswerDetailsCost = (TextView) findViewById(R.id.answer_details_cost);
        mAnswerDetailsContent = (TextView) findViewById(R.id.answer_details_content);
        mBuyTimeCost = (TextView) findViewById(R.id.buy_time_cost);
        mAnswerDetailsScrollView = (ScrollView) findViewById(R.id.answer_details_scrollView);
        mAnswerDetailsListView = (ListView) findViewById(R.id.answer_details_listview);
        mAnswerDetailsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and buy_time_tv are handled; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.buy_time_tv:
                if (packageByGrade != null && packageByGrade.teaOpenId != null) {
                    // A student whose openId equals the package's teacher openId gets a refusal
                    // toast instead of an order.
                    if (userEntity.openId.equals(packageByGrade.teaOpenId)) {
                        CustomToast.showToast(BuyAnswerPackageDetailActivity.this, "您不能购买自己的商品哦！", 3000);
                    } else {
                        // The dialog shown here is dismissed by GetOederIdAsyncTask.onPostExecute
                        // on each of its outcomes, including the duplicate-order early return.
                        CustomProgressDialog.show(BuyAnswerPackageDetailActivity.this);
                        // The empty argument is not read; the task builds its request from the
                        // selection fields and userEntity.
                        new GetOederIdAsyncTask().execute("");
                    }
                }
                break;
        }
    }

    /**
     * Fetches the package JSON off the UI thread and returns true only when HttpUtils.get did not
     * throw. The msg and code fields carry failure details to onPostExecute.
     */
    class GetPackageByIdAsyncTask extends AsyncTask<String, Integer, Boolean> {

        private String msg = null;
        private String s = null;
        private int code;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, params[0]);
                s = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
                LogUtil.e(TAG, s);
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
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Parsing runs on the UI thread here, after the raw response has been stored in s
                // by doInBackground.
                packageByGrade = AnswerParser.getPackageByGrade(s);
                mAnswerDetailsName.setText(packageByGrade.gradeName + packageByGrade.subjectName + "答疑时长包");
                mAnswerDetailsInfo.setText(packageByGrade.gradeName + "   " + packageByGrade.subjectName);
                mAnswerDetailsCost.setText("\u00A5" + packageByGrade.price + "/分钟");
                mAnswerDetailsContent.setText(packageByGrade.goodRange);
                // Concatenating with "" turns a null storePic into the text "null" before it is
                // passed to ImageLoader.
                ImageLoader.getInstance().displayImage(packageByGrade.storePic + "", mAnswerDetailsImg);
                answerTimeAdapter = new AnswerTimeAdapter(BuyAnswerPackageDetailActivity.this);
                list = answerTimeAdapter.getAdapterData();
                // The rows are added to the adapter's data before the adapter is attached, so the
                // list's first layout already shows every duration.
                list.addAll(packageByGrade.durationList);
                mAnswerDetailsListView.setAdapter(answerTimeAdapter);

                // The first duration is preselected so the buy button has an id, price and name
                // before any row is tapped, when durationList holds at least one entry.
                if (!packageByGrade.durationList.isEmpty()) {
                    packageId = packageByGrade.durationList.get(0).packageId;
                    totalPrice = packageByGrade.durationList.get(0).totalPrice;
                    packageName = packageByGrade.durationList.get(0).packageName;
                    mBuyTimeCost.setText("\u00A5" + totalPrice);
                }
            } else {
                // Error code 600002 opens LoginActivity with an account-error toast. Any other
                // failure shows msg.
                if (code == 600002) {
                    Intent login = new Intent(BuyAnswerPackageDetailActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(BuyAnswerPackageDetailActivity.this, "账号异常", 3000);

                } else {
                    CustomToast.showToast(BuyAnswerPackageDetailActivity.this, msg, 3000);
                }
            }
            // Runs on both outcomes: it closes any progress dialog and scrolls the page to y=20.
            CustomProgressDialog.dismiss(BuyAnswerPackageDetailActivity.this);
            mAnswerDetailsScrollView.smoothScrollTo(0, 20);
        }

    }

    /**
     * Posts a CreateOrder request built from the current selection. onPostExecute then routes by
     * the isFree value in the response.
     */
    class GetOederIdAsyncTask extends AsyncTask<String, Integer, Boolean> {
        private String s;
        private String msg;
        private int code;

        @Override
        protected Boolean doInBackground(String... params) {
            // The same generated tag goes into the order body and into postAsyncExecute, so the
            // request and its payload share one identifier.
            String oTag = StringUtil.makeNumbers();
            Order order = new Order();
            order.setCmd("CreateOrder");
            order.setOpenId(userEntity.openId + "");
            order.setTag(oTag);
            order.setToken(userEntity.token + "");
            Params p = new Params();
            p.setCommodityType("2");
            p.setCommodity_id(packageId + "");
            p.setOrder_price(totalPrice + "");
            p.setOpen_id(userEntity.openId + "");
            // The discount is always sent as 0.0, whatever the selection.
            p.setDiscount_price(0d);
            order.setParams(p);
            // The order is serialised before the try block, so only the network call and its
            // response handling can reach the catch branches.
            String str = ConverUtil.objectToJson(order);
            try {
                if (userEntity != null) {
                    s = HttpUtils.postAsyncExecute(oTag, userEntity.token + "", userEntity.openId + "", str);
                }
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
        protected void onPostExecute(Boolean result) {
            if (result) {
                LogUtil.e(TAG, s);
                // Both values come from the same response. "1" opens PayAnswerActivity, "0" opens
                // OrderManagementActivity, and any other value only dismisses the dialog.
                String isFree = OrderParser.isFree(s);
                String orderNumber = OrderParser.getTransNum(s);
                if ("1".equals(isFree)) {

                    Intent payAnswer = new Intent(BuyAnswerPackageDetailActivity.this, PayAnswerActivity.class);
                    // PayAnswerActivity receives the order number, the selected package name, the
                    // date from TimeUtil.getDateEN and the selected total price.
                    payAnswer.putExtra("orderNumber", orderNumber + "");
                    payAnswer.putExtra("Name", packageName);
                    payAnswer.putExtra("Time", TimeUtil.getDateEN() + "");
                    payAnswer.putExtra("Cost", totalPrice);
                    startActivity(payAnswer);

                    CustomProgressDialog.dismiss(BuyAnswerPackageDetailActivity.this);
                } else if ("0".equals(isFree)) {
                    Intent orderManagement = new Intent(BuyAnswerPackageDetailActivity.this, OrderManagementActivity.class);
                    startActivity(orderManagement);
                }
                CustomProgressDialog.dismiss(BuyAnswerPackageDetailActivity.this);
            } else {
                if (code == 600002) {
                    Intent login = new Intent(BuyAnswerPackageDetailActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(BuyAnswerPackageDetailActivity.this, "账号异常", 3000);

                } else {
                    // A "重复订单" message shows a toast pointing the user to order management. It
                    // then dismisses the dialog itself and returns before the generic toast.
                    if (msg.equals("重复订单")) {
                        CustomToast.showToast(BuyAnswerPackageDetailActivity.this, "请到订单管理支付。。。", 3000);
                        CustomProgressDialog.dismiss(BuyAnswerPackageDetailActivity.this);
                        return;
                    }
                    CustomToast.showToast(BuyAnswerPackageDetailActivity.this, msg, 3000);
                }
                CustomProgressDialog.dismiss(BuyAnswerPackageDetailActivity.this);
            }
        }


    }
}
