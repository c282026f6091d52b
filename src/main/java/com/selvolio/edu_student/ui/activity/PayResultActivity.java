/*
 * Shows the outcome of a payment named by the "result" intent extra and sends the user on from
 * there. onCreate sets the layout, registers the screen with the application and reads the extra.
 * initView then wires both buttons and picks the image and text for the outcome. On "sc" a
 * background thread waits three seconds and opens the order management screen at position 2. On
 * "ce" the failure image, text and button are shown, and tapping the button closes the screen and
 * posts OrderEvent(1) on the default EventBus.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.OrderEvent;
import com.selvolio.edu_student.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {
    private TextView pay_result_text;
    private ImageView pay_result_img;
    private TextView pay_result_btn;

    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.pay_result);
        MyApplication.getInstance().addActvity(this);
        // Read before initView, because initView branches on this value.
        result = this.getIntent().getStringExtra("result");


        initView();
        registerListener();
    }

    public void initView() {
        setTitle("支付结果");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pay_result_img= (ImageView) findViewById(R.id.pay_result_img);
        pay_result_text= (TextView) findViewById(R.id.pay_result_text);
        pay_result_btn= (TextView) findViewById(R.id.pay_result_btn);
        pay_result_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                // finish() only schedules the close, so this post still runs and reaches
                // subscribers on the default bus.
                EventBus.getDefault().post(new OrderEvent(1));
            }
        });
        // Any value other than "sc" or "ce" leaves the image and text the layout starts with.
        if(result.equals("sc")){
            pay_result_text.setText("支付成功\n自动跳转中...");
            pay_result_img.setBackgroundResource(R.drawable.pay_sc);
           new Thread(){
                public void run() {
                    try {
                        sleep(3000);
                        // If the user has left during the 3000 ms wait, the order screen is not
                        // opened.
                        if (PayResultActivity.this.isFinishing()) return;
                        Intent order = new Intent(PayResultActivity.this, OrderManagementActivity.class);
                        order.putExtra("position", 2);
                        startActivity(order);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
            }.start();
        }else if(result.equals("ce")){
            pay_result_img.setBackgroundResource(R.drawable.pay_ce);
            // The button is made visible only on failure, so on success its visibility is whatever
            // the layout sets.
            pay_result_btn.setVisibility(View.VISIBLE);
            pay_result_text.setText("支付失败");
        }

    }

    /**
     * Called last in onCreate; it adds nothing, because initView already attaches both click
     * handlers.
     */
    public void registerListener() {

    }
}
