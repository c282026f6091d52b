package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;

/**
 * 语音通话页面：来电时显示对方，接听后计时，挂断后关闭。
 */
public class VoiceCallActivity2 extends Activity implements View.OnClickListener {
    private Chronometer mChronometer;
    private Button mAnswer;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        MyApplication.getInstance().addCallActvity(this);
        ((TextView) findViewById(R.id.voice_call_name)).setText(getIntent().getStringExtra("username"));
        mState = (TextView) findViewById(R.id.voice_call_state);
        mChronometer = (Chronometer) findViewById(R.id.voice_call_time);
        mAnswer = (Button) findViewById(R.id.voice_call_answer);
        mAnswer.setOnClickListener(this);
        findViewById(R.id.voice_call_hangup).setOnClickListener(this);
        boolean comingCall = getIntent().getBooleanExtra("isComingCall", false);
        mState.setText(comingCall ? "来电" : "正在呼叫");
        mAnswer.setVisibility(comingCall ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_call_answer) {
            mAnswer.setVisibility(View.GONE);
            mState.setText("通话中");
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        } else if (v.getId() == R.id.voice_call_hangup) {
            mChronometer.stop();
            finish();
        }
    }
}
