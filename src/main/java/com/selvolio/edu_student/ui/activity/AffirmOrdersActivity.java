/*
 * Shows a confirmation screen for buying either a small class or a diagnosis, then submits a
 * CreateOrder request and routes the user by whether the order must be paid. onCreate reads the
 * saved user and the intent extras into fields that initView and both async tasks share. initView
 * picks one of three layouts from orderType and category. The commit button shows a progress
 * dialog and starts GetOederIdAsyncTask, which posts the order off the main thread and, in
 * onPostExecute, opens the payment screen, the order list, the login screen or an error toast.
 * GetVerifyTimeAsyncTask runs a yes/no check against a URL and, on "true", chains into the same
 * order submission.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnosisDetails;
import com.selvolio.edu_student.model.entity.Order;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TimeUtil;

import java.io.IOException;
import java.math.BigDecimal;

import org.json.JSONException;

/**
 * 确认订单
 */
public class AffirmOrdersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references looked up in initView and filled according to the order type.
     */
    private TextView mOrderDetailsTime, mOrderDetailsName, mOrderDetailsTeaName, mOrderDetailsCost,
            mOrderDetailsCosts, mOrderDetailsAllCost, mOrderDetailsCommit, mOrderDetailsWaresType;
    private ImageView mOrderDetailsImg, iv;

    /**
     * initView reads smallClassDetails when orderType is "0" or category is 2, and
     * diagnosisDetails when orderType is "1", so the caller must supply the extra that matches the
     * order type.
     */
    private SmallClassDetails smallClassDetails;
    private DiagnosisDetails diagnosisDetails;
    /**
     * Stays null when no user was saved; the order task checks it before building a request.
     */
    private UserEntity userEntity;

    /**
     * Must be present in the intent because it is compared with equals. "0" takes the small-class
     * path and commodity type "1"; "1" takes the diagnosis path and commodity type "3".
     */
    private String orderType;
    private int category;

    private String TAG = "AffirmOrdersActivity";

    private int pendingRequests = 0;
    private Boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_affirm_orders);

        MyApplication.getInstance().addActvity(this);

        // 读取保存的用户对象
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);

        // 如果是小班课
        smallClassDetails = (SmallClassDetails) getIntent().getSerializableExtra("SmallClassDetails");
        // 如果是会诊
        diagnosisDetails = (DiagnosisDetails) getIntent().getSerializableExtra("DiagnosisDetails");
        orderType = getIntent().getStringExtra("OrderType");
        // Defaults to 1 when the extra is absent.
        category = getIntent().getIntExtra("category", 1);

        // initView must run first because it looks up the commit view that registerListener
        // attaches to.
        initView();

        registerListener();
    }

    public void initView() {
        setTitle("提交订单");
        hideBtnRight();

        // The back button leaves without submitting anything.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        mOrderDetailsTime = (TextView) findViewById(R.id.order_details_time);
        mOrderDetailsImg = (ImageView) findViewById(R.id.order_details_img);
        mOrderDetailsName = (TextView) findViewById(R.id.order_details_name);
        mOrderDetailsWaresType = (TextView) findViewById(R.id.order_details_warestype);
        mOrderDetailsTeaName = (TextView) findViewById(R.id.order_details_teaname);
        mOrderDetailsCost = (TextView) findViewById(R.id.order_details_cost);
        mOrderDetailsCosts = (TextView) findViewById(R.id.order_details_costs);
        mOrderDetailsAllCost = (TextView) findViewById(R.id.order_details_allcost);
        mOrderDetailsCommit = (TextView) findViewById(R.id.order_details_commit);
        iv = (ImageView) findViewById(R.id.iv);

        // The branches are checked in order. For example, orderType "0" with category 1 takes the
        // first branch, while orderType "0" with category 2 skips the first two and reaches the
        // dated-class layout. orderType "1" takes the diagnosis branch whatever the category.
        if (orderType.equals("0") && category == 1) {

            iv.setImageResource(R.drawable.main_course_img);
            // The concatenation hands the loader a String even when cover is null; a null cover
            // becomes the text "null".
            ImageLoader.getInstance().displayImage("" + smallClassDetails.cover, mOrderDetailsImg);
            mOrderDetailsTime.setText(smallClassDetails.createTime);
            mOrderDetailsName.setText(smallClassDetails.curriculumName);
            mOrderDetailsTeaName.setText("主讲:" + smallClassDetails.teacherName);
            // Each call to charged() recomputes the same string, so all three labels match.
            mOrderDetailsCost.setText("¥" + charged());
            mOrderDetailsCosts.setText("总价:¥" + charged());
            mOrderDetailsAllCost.setText("¥" + charged());

            // The curriculumType selects a badge background. Type "6" instead writes createTime
            // into the badge and switches the icon. Any other value keeps the image set above.
            if (smallClassDetails.curriculumType.equals("1")) {
                mOrderDetailsWaresType.setBackgroundResource(R.drawable.main_course_bg1);
                findViewById(R.id.iv).setBackgroundResource(R.drawable.main_course_img);
            } else if (smallClassDetails.curriculumType.equals("2")) {
                mOrderDetailsWaresType.setBackgroundResource(R.drawable.main_course_bg2);
                findViewById(R.id.iv).setBackgroundResource(R.drawable.main_course_img);
            } else if (smallClassDetails.curriculumType.equals("3")) {
                mOrderDetailsWaresType.setBackgroundResource(R.drawable.main_course_bg3);
                findViewById(R.id.iv).setBackgroundResource(R.drawable.main_course_img);
            } else if (smallClassDetails.curriculumType.equals("4")) {
                mOrderDetailsWaresType.setBackgroundResource(R.drawable.main_course_bg4);
                findViewById(R.id.iv).setBackgroundResource(R.drawable.main_course_img);
            } else if (smallClassDetails.curriculumType.equals("6")) {
                mOrderDetailsWaresType.setText(smallClassDetails.createTime);
                findViewById(R.id.iv).setBackgroundResource(R.drawable.main_course_img_ming);
            }
        } else if (orderType.equals("1")) {
            // Diagnosis orders hide the time, badge and icon and show the raw price, with no
            // discount logic.
            mOrderDetailsTime.setVisibility(View.GONE);
            mOrderDetailsName.setText(diagnosisDetails.paperName);
            mOrderDetailsTeaName.setText(diagnosisDetails.createName);
            mOrderDetailsCost.setText("¥" + diagnosisDetails.price);
            mOrderDetailsCosts.setText("总价:¥" + diagnosisDetails.price);
            mOrderDetailsAllCost.setText("¥" + diagnosisDetails.price);

            mOrderDetailsWaresType.setVisibility(View.GONE);
            findViewById(R.id.iv).setVisibility(View.GONE);
        } else if (category == 2) {
            // startDate is parsed to a timestamp, then formatted as Chinese date text and shown in
            // the badge.
            String data = TimeUtil.getDateCN_2(TimeUtil.getStringToLong(smallClassDetails.startDate));

            iv.setImageResource(R.drawable.main_course_img_ming);

            mOrderDetailsWaresType.setText(data);
            ImageLoader.getInstance().displayImage("" + smallClassDetails.cover, mOrderDetailsImg);
            mOrderDetailsTime.setText(smallClassDetails.createTime);
            mOrderDetailsName.setText(smallClassDetails.curriculumName);
            mOrderDetailsTeaName.setText("主讲:" + smallClassDetails.teacherName);
            mOrderDetailsCost.setText("¥" + charged());
            mOrderDetailsCosts.setText("总价:¥" + charged());
            mOrderDetailsAllCost.setText("¥" + charged());
        }
    }

    /** The amount a small class is charged: its priceDiscount when it is discounted (isDiscount 1). */
    private String charged() {
        // With isDiscount 1 and priceDiscount 99.50, valueOf gives 99.5 and the result is "99.5".
        // With 100.0, stripTrailingZeros gives 1E+2 and toPlainString turns it back into "100".
        // Otherwise the stored price string is returned unchanged.
        return smallClassDetails.isDiscount == 1
                ? BigDecimal.valueOf(smallClassDetails.priceDiscount).stripTrailingZeros().toPlainString()
                : smallClassDetails.price;
    }

    public void registerListener() {
        // Only the commit view is wired here; clicks reach this activity's onClick.
        mOrderDetailsCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_commit:
                if (orderType.equals("1")) {
                    // The progress dialog shown here is dismissed in the task's onPostExecute.
                    CustomProgressDialog.show(this);
                    new GetOederIdAsyncTask().execute("");
                } else {
                    CustomProgressDialog.show(this);
                    new GetOederIdAsyncTask().execute("");
                }
                break;

            default:
                break;
        }
    }

    class GetOederIdAsyncTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * These are written in doInBackground and read in onPostExecute; AsyncTask makes
         * background writes visible to onPostExecute.
         */
        String response;
        String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {

            // This fails early with an account error and leaves response null. onPostExecute still
            // works because a false result short-circuits before response is read.
            if (userEntity == null) {
                msg = "账号异常";
                return false;
            }

            // The same generated value goes into the request's tag and into the post call.
            String s_tag = StringUtil.makeNumbers();

            // ---------提交参数--------------
            Order orders = new Order();
            orders.setCmd("CreateOrder");
            orders.setOpenId("" + userEntity.openId);
            orders.setTag(s_tag);
            orders.setToken("" + userEntity.token);
            com.selvolio.edu_student.model.entity.Params orderdata = new com.selvolio.edu_student.model.entity.Params();

            // A small class sends its list price plus priceDiscount. A diagnosis sends its price
            // with a discount of 0.0. Any other orderType leaves the params unset.
            if (orderType.equals("0")) {
                orderdata.setCommodityType("1");
                orderdata.setCommodity_id("" + smallClassDetails.id);
                orderdata.setOrder_price("" + smallClassDetails.price);
                orderdata.setOpen_id("" + userEntity.openId);
                orderdata.setDiscount_price(smallClassDetails.priceDiscount);
            } else if (orderType.equals("1")) {
                orderdata.setCommodityType("3");
                orderdata.setCommodity_id("" + diagnosisDetails.id);
                orderdata.setOrder_price("" + diagnosisDetails.price);
                orderdata.setOpen_id("" + userEntity.openId);
                orderdata.setDiscount_price(0.0);
            }

            orders.setParams(orderdata);

            String data = ConverUtil.objectToJson(orders);

            try {

                if (userEntity != null) {
                    response = HttpUtils.postAsyncExecute(s_tag, "" + userEntity.token,
                            "" + userEntity.openId, data);
                }

            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                code = e.errno;
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            pendingRequests = 0;

            // Success needs both a true result and a non-empty body. An empty body falls through
            // to the error branch with code unset and a general failure message.
            if (msg == null) {
                msg = "订单提交失败";
            }
            // The && skips the response check entirely when result is false.
            if (result && !response.equals("")) {
                LogUtil.e(TAG, response);

                // An isFree of "1" leads to payment and "0" to the order list. Any other value
                // starts no activity, but the dialog is still dismissed below.
                String isFree = OrderParser.isFree(response);
                String orderNumber = OrderParser.getTransNum(response);

                if ("1".equals(isFree)) {
                    // 如果是收费的
                    Intent intent = new Intent(AffirmOrdersActivity.this, PayOrdersActivity.class);
                    intent.putExtra("OrderNumber", "" + orderNumber);
                    if (orderType.equals("0")) {
                        // The payment screen receives the charged amount. For example, with price
                        // "120" and a discounted priceDiscount of 99.5, the request sent "120" as
                        // order_price, but Cost here is "99.5".
                        intent.putExtra("Cost", "" + charged());
                        // WARES_ID is recorded for small classes on both the paid and free paths.
                        MyApplication.getInstance().WARES_ID = smallClassDetails.id;
                    } else if (orderType.equals("1")) {
                        intent.putExtra("Cost", "" + diagnosisDetails.price);
                    }
                    intent.putExtra("Time", "" + TimeUtil.getDateEN());
                    startActivity(intent);

                    CustomProgressDialog.dismiss(AffirmOrdersActivity.this);
                } else if ("0".equals(isFree)) {
                    // 免费
                    Intent intent = new Intent(AffirmOrdersActivity.this, OrderManagementActivity.class);

                    if (orderType.equals("0")) {
                        MyApplication.getInstance().WARES_ID = smallClassDetails.id;
                    }
                    startActivity(intent);
                }
            } else {
                // Error code 600002 opens the login screen with an account-error toast; every
                // other failure shows msg.
                if (code == 600002) {
                    Intent intent = new Intent(AffirmOrdersActivity.this, LoginActivity.class);
                    startActivity(intent);
                    CustomToast.showToast(AffirmOrdersActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(AffirmOrdersActivity.this, msg, 3000);
                }
            }
            // This dismiss runs for every outcome of the order request.
            CustomProgressDialog.dismiss(AffirmOrdersActivity.this);
        }
    }

    class GetVerifyTimeAsyncTask extends AsyncTask<String, Integer, Boolean> {

        String response = null;
        String msg = null;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                if (userEntity != null) {
                    // Only spaces are percent-encoded, and the regex replaces every space in
                    // params[0]; other characters pass through unchanged.
                    response = HttpUtils.get("" + userEntity.token, "" + userEntity.openId, params[0]
                            .replaceAll(" ", "%20"));
                }

            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Only a body of exactly "true" counts as no conflict. The chained order task then
                // owns the still-visible progress dialog.
                if (response.equals("true")) {
                    // 时间没有冲突，可以购买
                    new GetOederIdAsyncTask().execute("");
                } else {
                    CustomToast.showToast(AffirmOrdersActivity.this, "您选择的课程时间有冲突！！！", 3000);
                    CustomProgressDialog.dismiss(AffirmOrdersActivity.this);
                }
            } else {
                // The same 600002 check as the order task sends the user to login.
                if (code == 600002) {
                    Intent intent = new Intent(AffirmOrdersActivity.this, LoginActivity.class);
                    startActivity(intent);
                    CustomToast.showToast(AffirmOrdersActivity.this, "账号异常", 3000);
                } else {
                    CustomProgressDialog.dismiss(AffirmOrdersActivity.this);
                    CustomToast.showToast(AffirmOrdersActivity.this, msg, 3000);
                }
            }
        }
    }
}
