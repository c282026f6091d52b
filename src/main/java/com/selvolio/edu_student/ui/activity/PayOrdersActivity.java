/*
 * Shows an order's number, time and total from the launching Intent and lets the user pay it with
 * Alipay or WeChat Pay. A tap on the commit button, or an OrderEvent arriving on the default
 * EventBus, starts one of two AsyncTasks. Each fetches signed payment data using the token and
 * openId of the user stored in preferences. The Alipay task runs PayTask on a worker thread and
 * returns the status to mHandler, which opens PayResultActivity. The WeChat task builds a PayReq
 * for the IWXAPI registered in onCreate.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.OrderEvent;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.entity.WxMsgs;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PayResult;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class PayOrdersActivity extends BaseActivity implements View.OnClickListener{

    private  final String TAG="PayAnswerActivity";
    private LinearLayout mPayWx,mPayAlipay;
    /**
     * 1 selects Alipay and 2 selects WeChat. It defaults to 1, and only the two row taps in
     * onClick change it.
     */
    private int flag=1;
    private TextView mPayOrderNumber,mPayOrderTime,mPayOrderAllCost,mPayOrderCommit;
    private ImageView alipay_bt,wx_bt;
    private String orderNumber,cost,time;
    /**
     * Marks the Message that carries the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    /**
     * Read in onCreate. If it is null, both tasks return code 600002 without sending a request.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_orders);
        MyApplication.getInstance().addActvity(this);
        // This screen reads the order number from the extra "OrderNumber", with a capital O,
        // alongside "Cost" and "Time".
        orderNumber = getIntent().getStringExtra("OrderNumber");
        cost=getIntent().getStringExtra("Cost");
        time=getIntent().getStringExtra("Time");
        userEntity=PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);
        // APP_ID is an instance field assigned at construction, so it holds its value here even
        // though it is declared lower in the class.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        initView();
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Type 1 runs the Alipay task and type 2 the WeChat task, using the same query strings as the
     * commit button; other types do nothing. Unlike the commit button, this path does not write
     * ORDER_ID.
     */
    @Subscribe
    public void onEvent(OrderEvent event) {
        if (event.getType()==1)

            new GetPayInfoAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payType=1&payMent=1");
        else if (event.getType()==2) {
            new GetWxPayAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payMent=2&payType=1");
        }
    }

    private void initView(){
        setTitle("支付方式");
        getBtn_Left().setOnClickListener(this);
        hideBtnRight();
        alipay_bt=(ImageView)findViewById(R.id.alipay_bt);
        wx_bt=(ImageView)findViewById(R.id.wx_bt);
        mPayWx=(LinearLayout)findViewById(R.id.pay_wx);
        mPayWx.setOnClickListener(this);
        mPayAlipay=(LinearLayout)findViewById(R.id.pay_alipay);
        mPayAlipay.setOnClickListener(this);
        mPayOrderNumber=(TextView)findViewById(R.id.pay_order_number);
        mPayOrderNumber.setText(orderNumber);
        mPayOrderTime=(TextView)findViewById(R.id.pay_order_time);
        mPayOrderTime.setText(time);
        mPayOrderAllCost=(TextView)findViewById(R.id.pay_order_allcost);
        // A cost extra of "12.5" displays as "¥12.5".
        mPayOrderAllCost.setText("¥"+cost);
        mPayOrderCommit=(TextView)findViewById(R.id.pay_order_commit);
        mPayOrderCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.pay_alipay:
                // The row taps only store the choice and swap the selected and unselected images.
                flag=1;
                alipay_bt.setBackgroundResource(R.drawable.pay_chose_button);
                wx_bt.setBackgroundResource(R.drawable.pay_no_chose_button);
                Log.i(TAG,flag+"");
                break;
            case R.id.pay_wx:
                flag=2;
                wx_bt.setBackgroundResource(R.drawable.pay_chose_button);
                alipay_bt.setBackgroundResource(R.drawable.pay_no_chose_button);
                Log.i(TAG,flag+"");
                break;
            case R.id.pay_order_commit:
                // payMent picks the channel (1 Alipay, 2 WeChat) and payType stays 1. Order "B7"
                // with flag 2 gives a query ending "orderNo=B7&payMent=2&payType=1".
                if(flag==1){
                    new GetPayInfoAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payType=1&payMent=1");
                }else if(flag==2){
                    // The order number is kept on the application object before the WeChat request
                    // starts.
                    MyApplication.getInstance().ORDER_ID=orderNumber;
                    new GetWxPayAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payMent=2&payType=1");
                }
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so messages from the Alipay worker thread are
     * handled where starting activities is allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The status is taken from the parsed PayResult; resultInfo is read but not
                    // used in any branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的结果信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent itent=new Intent(PayOrdersActivity.this,PayResultActivity.class);
                        itent.putExtra("result","sc");
                        startActivity(itent);
                    } else {
                        // "8000"代表支付结果还在等待确认，此时不做处理
                        if (TextUtils.equals(resultStatus, "8000")) {

                        } else {
                            // 其他值判断为支付失败
                            Intent itent=new Intent(PayOrdersActivity.this,PayResultActivity.class);
                            itent.putExtra("result","ce");
                            startActivity(itent);

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Holds its response and error details in fields, so that onPostExecute on the main thread can
     * act on what doInBackground produced. A fresh instance is needed per payment attempt.
     */
    class GetPayInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if(null!=userEntity){
                    // A null token or openId is passed on as the text "null" because of the
                    // concatenation with "".
                    s = HttpUtils.get(userEntity.token + "", userEntity.openId + "", params[0]);
                } else {
                    code = 600002;
                    return false;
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
        protected void onPostExecute(final Boolean result) {
            if (result) {
                // The Alipay call blocks, so it is wrapped in a Runnable for a separate thread. It
                // must not call UI methods directly, and it posts its result to mHandler instead.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayOrdersActivity.this);
                        LogUtil.e(TAG,s);
                        String result = alipay.pay(s);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else {
                // Only the missing-user code leads to the login screen; every other failure code
                // only shows msg as a toast.
                if (code == 600002) {
                    Intent itent = new Intent(PayOrdersActivity.this, LoginActivity.class);
                    startActivity(itent);
                    CustomToast.showToast(PayOrdersActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(PayOrdersActivity.this, msg, 3000);
                }
            }
        }
    }
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Sends the same query with payMent=2; on success the response is parsed into a WeChat request
     * rather than passed to Alipay.
     */
    class GetWxPayAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                System.out.println(params[0]);
                if(null==userEntity){
                    code = 600002;
                    return false;
                }
                s = HttpUtils.get(userEntity.token + "", userEntity.openId + "", params[0]);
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
                // Every PayReq field comes from the parsed WxMsgs except packageValue, which is
                // always "Sign=WXPay".
                WxMsgs wxMsgs = OrderParser.getWxMsgs(s);
                PayReq request = new PayReq();
                request.appId = wxMsgs.appid;
                request.partnerId = wxMsgs.partnerid;
                request.prepayId= wxMsgs.prepayid;
                request.packageValue = "Sign=WXPay";
                request.nonceStr= wxMsgs.noncestr;
                request.timeStamp= wxMsgs.timestamp;
                request.sign= wxMsgs.sign;
                // The request goes to the WeChat app; this task does not handle the payment
                // outcome.
                api.sendReq(request);
            } else {
                if (code == 600002) {
                    Intent itent = new Intent(PayOrdersActivity.this, LoginActivity.class);
                    startActivity(itent);
                    CustomToast.showToast(PayOrdersActivity.this, "账号异常", 3000);
                }
                else {
                    CustomToast.showToast(PayOrdersActivity.this, msg, 3000);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration, so OrderEvents are no longer delivered to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
