/*
 * Shows the outcome of a submission from the boolean submitState intent extra. Success sets a
 * title, an image and two texts, then closes the screen after 1.5 seconds. Failure shows the
 * failed image and one text and stays open until the left button finishes it. initView must run
 * before initData, because the views are bound there.
 */
package com.selvolio.edu_student.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.BaseActivity;

public class SubmitStateActivity extends BaseActivity {

    @Bind(R.id.submit_state_image)
    ImageView submitStateImage;
    @Bind(R.id.submit_state_text1)
    TextView submitStateText1;
    @Bind(R.id.submit_state_text2)
    TextView submitStateText2;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        initView();
        initData();
    }

    private void initData() {
        // A missing extra counts as failure, since the default is false.
        boolean b = getIntent().getBooleanExtra("submitState", false);
        if (b) {
            setTitle("提交成功");
            submitStateImage.setBackgroundResource(R.mipmap.submit_success);
            submitStateText1.setText("提交成功，等待判卷中...");
            submitStateText2.setText("预计还需10小时");
            // This delayed finish is cleared in onDestroy, so leaving early through the left
            // button does not run it afterwards.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            setTitle("提交失败");
            submitStateImage.setBackgroundResource(R.mipmap.submit_failed);
            submitStateText1.setText("提交失败，请返回重试");
        }
    }

    private void initView() {
        setContentLayout(R.layout.activity_submit_state);
        ButterKnife.bind(this);
        hideBtnRight();
        Drawable drawable = getResources().getDrawable(R.mipmap.submit_failed_button);// 返回上一页按钮
        // setCompoundDrawables uses the bounds already set on the drawable, so they are sized here
        // to its minimum width and height; without bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getBtn_Left().setCompoundDrawables(drawable, null, null, null);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
