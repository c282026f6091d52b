/*
 * Receives the payment SDK's result for an order, confirms it with the server and shows the
 * outcome. onCreate loads the saved user and hands the launching intent to the SDK, which calls
 * onResp; onNewIntent does the same when this instance is reused. A success code starts
 * GetOrdersDetalisTask, which fetches the order by MyApplication's ORDER_ID in the background and
 * parses it on the main thread with getOrdersDetails. Only a parsed status of "2" shows success
 * and opens order management three seconds later, while the failure codes show the failure image
 * and the return button.
 */
package com.selvolio.edu_student.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.OrderEvent;
import com.selvolio.edu_student.model.entity.OrderDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.OrderManagementActivity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付 回调
 *
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private TextView mPayResultText;
    private ImageView mPayResultImg;
    private TextView PayResultBtn;
    private UserEntity userEntity;
    private String APP_ID = "YOUR_WX_APP_ID"; // APPID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.pay_result);
        // Loaded before any request because the background task sends this user's token and
        // openId, and sends nothing when it is null.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        // initView must run first because onResp, reached through handleIntent, writes to the
        // views it looks up.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    public void initView() {
        setTitle("支付结果");
        hideBtnLeft();
        hideBtnRight();
        mPayResultText = (TextView) findViewById(R.id.pay_result_text);
        mPayResultImg = (ImageView) findViewById(R.id.pay_result_img);
        PayResultBtn = (TextView) findViewById(R.id.pay_result_btn);
        // The button is made visible only by the failure branches of onResp; it closes the screen
        // and posts OrderEvent(2) for any subscriber.
        PayResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayEntryActivity.this.finish();
                EventBus.getDefault().post(new OrderEvent(2));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result instead of the one from
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // In the SDK's BaseResp codes, 0 is success, -1 a general error and -2 a user cancel; both
        // failures get the same screen, and any other code leaves the screen unchanged.
        if (resp.errCode == 0) {
            // The order number comes from the application object, so it must be set before payment
            // starts; for example, order 1001 gives Constant.IP + "orderByorderNo?orderNo=1001".
            new GetOrdersDetalisTask().execute(Constant.IP + "orderByorderNo?orderNo="+MyApplication.getInstance().ORDER_ID);
        } else if (resp.errCode == -1) {
            mPayResultText.setText("支付失败");
            mPayResultImg.setBackgroundResource(R.drawable.pay_ce);
            PayResultBtn.setVisibility(View.VISIBLE);
        } else if (resp.errCode == -2) {
            mPayResultText.setText("支付失败");
            mPayResultImg.setBackgroundResource(R.drawable.pay_ce);
            PayResultBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * responseBody and message carry the server reply or the error text from doInBackground to
     * onPostExecute.
     */
    class GetOrdersDetalisTask extends AsyncTask<String, Void, Boolean> {
        String responseBody;
        String message;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // With no stored user, no request is sent, responseBody stays null, and the task
                // still returns true; the screen then stays as it was.
                if (null != userEntity) {
                    responseBody = HttpUtils.get(userEntity.token, userEntity.openId,
                            params[0]);
                }
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                message = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                message = "io异常";
            } catch (JSONException e) {
                e.printStackTrace();
                message = "json解析异常";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean re) {
            // A true result with a null body, which happens when no user is stored, matches
            // neither branch, so only the dialog is dismissed.
            if (re && null != responseBody) {
                OrderDetails orderDetails = getOrdersDetails(responseBody);
                // Any status other than "2" leaves the screen as it was, with no failure text.
                if (orderDetails.orderStatus.equals("2")) {
                    mPayResultText.setText("支付成功\n自动跳转中...");
                    mPayResultImg.setBackgroundResource(R.drawable.pay_sc);
                    // The three-second wait runs on its own thread so the main thread is not
                    // blocked; the isFinishing check skips navigation if the screen is already
                    // closing.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(3000);
                                if (WXPayEntryActivity.this.isFinishing()) return;
                                Intent i = new Intent(WXPayEntryActivity.this, OrderManagementActivity.class);
                                i.putExtra("position", 2);
                                startActivity(i);
                                WXPayEntryActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            } else if (!re) {
                // Only this exact server message opens the login screen; any other error is shown
                // as a short toast.
                if ("token过期,请重新登录".equals(message)) {
                    Intent intent1 = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    MyToast.show(WXPayEntryActivity.this, message, 0);
                } else {
                    MyToast.showShort(WXPayEntryActivity.this, message);
                }
            }
            // This runs for every outcome, so the progress dialog is always closed.
            CustomProgressDialog.dismiss(WXPayEntryActivity.this);
            super.onPostExecute(re);
        }

    }

    /**
     * Parsing through JSONObject first makes malformed text raise JSONException; in that case the
     * default-constructed OrderDetails is returned instead of null.
     */
    public OrderDetails getOrdersDetails(String result) {
        OrderDetails orderDetails = new OrderDetails();
        try {
            JSONObject json = new JSONObject(result);
            Gson gson = new Gson();
            orderDetails = gson.fromJson(json.toString(),
                    new TypeToken<OrderDetails>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderDetails;
    }
}
