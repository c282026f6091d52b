/*
 * Shows the answer-package order passed in by the launching Intent (name, cost, time) and lets the
 * user pay it through Alipay or WeChat Pay. A tap on the pay button, or an OrderEvent arriving on
 * the default EventBus, starts one of two AsyncTasks. Each task fetches signed payment data from
 * the server with the stored user's token and openId. The Alipay path gives that string to PayTask
 * on a worker thread and routes the outcome through mHandler to PayResultActivity. The WeChat path
 * parses it into a PayReq and sends it through the IWXAPI created in onCreate.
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

public class PayAnswerActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG="PayAnswerActivity";
    private LinearLayout mAnswerPayWx,mAnswerPayAlipay;
    /**
     * Chosen payment method: 1 is Alipay and 2 is WeChat. It starts at 1, so the pay button uses
     * Alipay until the WeChat row is tapped. onClick only ever sets these two values.
     */
    private int flag=1;
    private TextView mPayTv,mPayAnswerCost,mPayAnswerTime,mPayAnswerName,buy_time_tv;
    private ImageView alipay_bt,wx_bt;
    private String orderNumber,name,cost,time;
    /**
     * The what value the Alipay worker thread puts on its Message, and the only case mHandler acts
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created and registered in onCreate, and used only by GetWxPayAsyncTask to hand the PayReq to
     * WeChat.
     */
    private IWXAPI api;

    /**
     * Loaded once in onCreate. When no user is stored it is null, and both tasks then fail with
     * code 600002, which sends the user to LoginActivity.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.pay_answer_activity);
        MyApplication.getInstance().addActvity(this);
        // Extra keys are case-sensitive: the order number is read from "orderNumber", while the
        // other fields use capitalised keys.
        orderNumber = getIntent().getStringExtra("orderNumber");
        name=getIntent().getStringExtra("Name");
        cost=getIntent().getStringExtra("Cost");
        time=getIntent().getStringExtra("Time");
        userEntity=PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);
        Log.i(TAG,orderNumber);
        // APP_ID is declared further down, but as an instance field it is already assigned when
        // the object is constructed, before onCreate runs.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        initView();
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Type 1 starts the Alipay task and type 2 the WeChat task, with the same URLs as the pay
     * button; any other type is ignored. With the default thread mode this runs on the posting
     * thread, and AsyncTask.execute is meant for the main thread.
     */
    @Subscribe
    public void onEvent(OrderEvent event) {
        if (event.getType()==1)
            new GetPayInfoAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payType=1&payMent=1");
        else if (event.getType()==2) {
            // Puts the order number on the shared application object before the WeChat request, as
            // the pay-button path does.
            MyApplication.getInstance().ORDER_ID=orderNumber;
            new GetWxPayAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payMent=2&payType=1");
        }

    }

    private void initView(){
        setTitle("购买答疑包");
        getBtn_Left().setOnClickListener(this);
        hideBtnRight();
        alipay_bt=(ImageView)findViewById(R.id.alipay_bt);
        wx_bt=(ImageView)findViewById(R.id.wx_bt);
        mAnswerPayAlipay=(LinearLayout)findViewById(R.id.answer_pay_alipay);
        mAnswerPayAlipay.setOnClickListener(this);
        mAnswerPayWx=(LinearLayout)findViewById(R.id.answer_pay_wx);
        mAnswerPayWx.setOnClickListener(this);
        mPayTv=(TextView)findViewById(R.id.pay_tv);
        mPayTv.setOnClickListener(this);
        mPayAnswerCost=(TextView)findViewById(R.id.pay_answer_cost);
        // A cost extra of "30" shows "¥30元" here and "支付:¥30" in the bottom bar. A missing extra
        // is concatenated as the text "null".
        mPayAnswerCost.setText("¥"+cost+"元");
        mPayAnswerTime=(TextView)findViewById(R.id.pay_answer_time);
        mPayAnswerTime.setText(time);
        mPayAnswerName=(TextView)findViewById(R.id.pay_answer_name);
        mPayAnswerName.setText(name);
        buy_time_tv=(TextView)findViewById(R.id.buy_time_tv);
        buy_time_tv.setText("支付:¥"+cost);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.answer_pay_alipay:
                // Choosing a row only records flag and swaps the two radio images; no request is
                // made until the pay button is tapped.
                flag=1;
                alipay_bt.setBackgroundResource(R.drawable.pay_chose_button);
                wx_bt.setBackgroundResource(R.drawable.pay_no_chose_button);
                LogUtil.e(TAG,flag+"");
                break;
            case R.id.answer_pay_wx:
                flag=2;
                wx_bt.setBackgroundResource(R.drawable.pay_chose_button);
                alipay_bt.setBackgroundResource(R.drawable.pay_no_chose_button);
                LogUtil.e(TAG,flag+"");
                break;
            case R.id.pay_tv:
                // The query differs by payMent only (1 Alipay, 2 WeChat); payType is 1 in both.
                // For order "A1" the Alipay URL ends with "orderNo=A1&payType=1&payMent=1".
                if(flag==1){
                    new GetPayInfoAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payType=1&payMent=1");
                }else if(flag==2){
                    MyApplication.getInstance().ORDER_ID=orderNumber;
                    new GetWxPayAsyncTask().execute(Constant.getSign +"orderNo=" + orderNumber+"&payMent=2&payType=1");
                }
                break;
        }
    }

    /**
     * Built during construction on the main thread, so it is bound to the main Looper.
     * handleMessage therefore runs where startActivity and toasts may be called.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay, so that only the
                    // status code decides the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的结果信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent itent=new Intent(PayAnswerActivity.this,PayResultActivity.class);
                        itent.putExtra("result","sc");
                        startActivity(itent);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast and keeps the user on this
                            // screen, with no result page opened.
                            CustomToast.showToast(PayAnswerActivity.this, "支付结果确认中", 3000);

                        } else {
                            // 其他值判断为支付失败
                            Intent itent=new Intent(PayAnswerActivity.this,PayResultActivity.class);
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
     * s, code and msg are written in doInBackground and read in onPostExecute; AsyncTask orders
     * these two steps across threads. Each tap or event creates a new instance, because a task can
     * execute only once.
     */
    class GetPayInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if(null!=userEntity){
                    // Appending "" turns a null token or openId into the text "null" rather than
                    // passing null to HttpUtils.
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
                // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new Thread,
                // and its result comes back to the main thread through mHandler.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayAnswerActivity.this);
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
                // 600002 is the code set when no user is stored, and it opens LoginActivity. Every
                // other failure shows msg.
                if (code == 600002) {
                    Intent itent = new Intent(PayAnswerActivity.this, LoginActivity.class);
                    startActivity(itent);
                    CustomToast.showToast(PayAnswerActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(PayAnswerActivity.this, msg, 3000);
                }
            }
        }
    }
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Same request and error mapping as GetPayInfoAsyncTask. The null-user check returns before
     * the request, and the response is parsed as WeChat order data.
     */
    class GetWxPayAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                System.out.println(params[0]);
                if (null == userEntity) {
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
                // OrderParser turns the server response into WxMsgs. Each PayReq field is copied
                // from it, except packageValue, which is the fixed "Sign=WXPay".
                WxMsgs wxMsgs = OrderParser.getWxMsgs(s);
                PayReq request = new PayReq();
                request.appId = wxMsgs.appid;
                request.partnerId = wxMsgs.partnerid;
                request.prepayId= wxMsgs.prepayid;
                request.packageValue = "Sign=WXPay";
                request.nonceStr= wxMsgs.noncestr;
                request.timeStamp= wxMsgs.timestamp;
                request.sign= wxMsgs.sign;
                // sendReq only hands the request to WeChat; no payment result comes back into this
                // method.
                api.sendReq(request);
            } else {
                if (code == 600002) {
                    Intent itent = new Intent(PayAnswerActivity.this, LoginActivity.class);
                    startActivity(itent);
                    CustomToast.showToast(PayAnswerActivity.this, "账号异常", 3000);
                }
                else {
                    CustomToast.showToast(PayAnswerActivity.this, msg, 3000);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
