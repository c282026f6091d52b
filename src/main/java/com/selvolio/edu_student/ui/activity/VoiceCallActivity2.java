/*
 * Runs one voice call screen: the caller's name comes from the "username" extra, and
 * "isComingCall" decides whether the answer button shows. Answering accepts the call through
 * EMChatManager, starts the chronometer from that moment and launches GetQuestionImagesTask with
 * the same username. The images button appears only once that task returns at least one URL.
 * Hanging up, or pressing back, ends or rejects the call depending on mConnected, stops the timer,
 * calls MyApplication's removeCallAllActivity and finishes.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.AnswerDetails;
import com.selvolio.edu_student.model.entity.AnswerSolutions;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音通话页面：来电时显示对方（extra "username"，老师的环信账号即其 openId），接听后计时，并取来
 * 该老师待解答的我的提问，其图片可在 AnsweringPhonesActivity 中查看；挂断后关闭通话的各页面。
 */
public class VoiceCallActivity2 extends Activity implements View.OnClickListener {
    private Chronometer mChronometer;
    private Button mAnswer;
    private Button mImages;
    private TextView mState;
    /**
     * Set only by tapping answer; at hang-up it selects endCall when true and rejectCall
     * otherwise.
     */
    private boolean mConnected;
    /** The images of the question the teacher is calling about. */
    private ArrayList<String> mQuestionImages = new ArrayList<>();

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
        mImages = (Button) findViewById(R.id.voice_call_images);
        mImages.setOnClickListener(this);
        // Stays hidden until GetQuestionImagesTask delivers a non-empty list.
        mImages.setVisibility(View.GONE);
        findViewById(R.id.voice_call_hangup).setOnClickListener(this);
        boolean comingCall = getIntent().getBooleanExtra("isComingCall", false);
        mState.setText(comingCall ? "来电" : "正在呼叫");
        mAnswer.setVisibility(comingCall ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_call_answer) {
            EMChatManager.getInstance().answerCall();
            mConnected = true;
            mAnswer.setVisibility(View.GONE);
            mState.setText("通话中");
            // The base is the elapsed-realtime clock at the moment of answering, so the display
            // counts from zero for the connected call, not from when the screen opened.
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            // The caller's username is sent as the teacherId of the question query.
            new GetQuestionImagesTask().execute(getIntent().getStringExtra("username"));
        } else if (v.getId() == R.id.voice_call_images) {
            // AnsweringPhonesActivity reads the images as "SHOW_URL" (AnsweringPhonesFragment would
            // read them as "uri") and goes on from the elapsed time shown here.
            Intent intent = new Intent(this, AnsweringPhonesActivity.class);
            intent.putStringArrayListExtra("SHOW_URL", mQuestionImages);
            // Sends the chronometer's displayed text, such as "01:23", rather than its base time.
            intent.putExtra("chronometer", mChronometer.getText().toString());
            startActivity(intent);
        } else if (v.getId() == R.id.voice_call_hangup) {
            if (mConnected) {
                EMChatManager.getInstance().endCall();
            } else {
                EMChatManager.getInstance().rejectCall();
            }
            mChronometer.stop();
            MyApplication.getInstance().removeCallAllActivity();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same path as the hang-up button, so leaving this way also ends or rejects
        // the call and closes the call screens.
        onClick(findViewById(R.id.voice_call_hangup));
    }

    /** The images of the newest unanswered question of mine that the calling teacher holds. */
    class GetQuestionImagesTask extends AsyncTask<String, Integer, List<String>> {
        @Override
        protected List<String> doInBackground(String... params) {
            // Returned in every path, empty on early exit, so onPostExecute never receives null.
            List<String> images = new ArrayList<>();
            UserEntity user = PreferenceUtils.getObject(VoiceCallActivity2.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
            // Without a saved user or a caller name no request is made and the button stays
            // hidden.
            if (user == null || params[0] == null) {
                return images;
            }
            try {
                // Asks for the first page of at most 10 of this student's questions held by the
                // calling teacher with isAnswer=0, authenticated with the saved token and openId.
                String list = HttpUtils.get(user.token, user.openId, Constant.getSolutions + "pageNo=1&pageSize=10&teacherId="
                        + params[0] + "&studentId=" + user.openId + "&isAnswer=0");
                ArrayList<AnswerSolutions> questions = AnswerParser.getAnswerSolutions(list);
                // Only the first question in the returned list is looked up; its id drives the
                // second request for the details.
                if (!questions.isEmpty()) {
                    AnswerDetails details = AnswerParser.getAnswerDetails(HttpUtils.get(user.token, user.openId,
                            Constant.getAnswerDetalis + "id=" + questions.get(0).id));
                    if (details.imgUrls != null) {
                        for (AnswerDetails.imgUrls img : details.imgUrls) {
                            images.add(img.imgUrl);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return images;
        }

        @Override
        protected void onPostExecute(List<String> images) {
            // Refills the same list instead of replacing the field, so the ArrayList that the
            // images click passes on stays one instance.
            mQuestionImages.clear();
            mQuestionImages.addAll(images);
            mImages.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
