/*
 * Shows the worked analysis of a single-choice question and plays an audio explanation. onCreate
 * reads the endpoint and the question identifiers from the launching Intent and builds the player.
 * initData then posts a JSON request, and on a usable reply initPaper fills in the correct answer,
 * the option list marked with the student's picks, the stem and the analysis text. The voice
 * icon's tag holds the play state shared by setRadioStatus, onClick and the player's completion
 * listener, and the pause flag decides between resuming and starting from the URL.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AnswerAdapter;
import com.selvolio.edu_student.improve.bean.AnalysisOption;
import com.selvolio.edu_student.improve.bean.SingleSelectionAnsBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.view.Listview;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.Player;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class AnalysisSelectActivity extends ISBaseActivity {
    @Bind(R.id.ana_single_stem)
    TextView anaSingleStem;
    @Bind(R.id.ana_single_lv)
    Listview anaSingleLv;
    @Bind(R.id.ana_single_tv)
    TextView anaSingleTv;
    @Bind(R.id.ana_single_voice)
    ImageView anaSingleVoice;
    @Bind(R.id.ana_single_ll)
    LinearLayout anaSingleLl;
    /**
     * Holds one "1"/"0" flag per option, filled by initPaper and handed to AnswerAdapter alongside
     * the options.
     */
    private List<String> listAnswer = new ArrayList<>();
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * The endpoint chosen in onCreate from the Intent's "tag" extra.
     */
    private String url;
    private String questionCode;
    /**
     * A string of option letters; initPaper marks an option as chosen when this string contains
     * its letter.
     */
    private String studentResult;
    private String subjectCode;
    /**
     * 语音播放
     **/
    private final int RADIO_PLAY = 0;
    /**
     * 语音暂停
     **/
    private final int RADIO_PAUSE = 1;
    /**
     * The audio location built once in onCreate; playUrl loads it on the first play.
     */
    private String audio;
    //媒体播放器
    private Player player;
    /**
     * 记录设置是否在刚退出播放的时候置为暂停状态
     */
    private boolean pause = false;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound ids exist; showReload keeps the
        // reload state until the request answers.
        setContentLayout(R.layout.activity_analysis_single);
        showReload();
        ButterKnife.bind(this);
        getContentLayout().setBackgroundResource(R.color.white);
        setTitle("解析详情");
        userEntity = PreferenceUtils.getObject(AnalysisSelectActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        getBtn_Left().setOnClickListener(AnalysisSelectActivity.this);
        if (getIntent() != null) {
            // Tags 1, 2 and 3 select the three detail endpoints; any other value leaves url null.
            if (getIntent().getIntExtra("tag", 0) == 1) {
                url = Constant.CUOTI_DETAIL;
            } else if (getIntent().getIntExtra("tag", 0) == 2) {
                url = Constant.FETCH_QUESTION_DETAIL;
            } else if (getIntent().getIntExtra("tag", 0) == 3) {
                url = Constant.ZUOYE_JIEXI;
            }
            studentResult = getIntent().getStringExtra("studentResult");
            questionCode = getIntent().getStringExtra("questionCode");
            subjectCode = getIntent().getStringExtra("subjectCode");
            Log.e("AnalysisComplexActivity", "studentResult:" + studentResult);
        }
        audio = com.selvolio.edu_student.utils.Constant.server("http://audio.example/XYA07491.mp3");
        // 自定义MediaPlayer监听器的实现
        MediaPlayer.OnCompletionListener myCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setRadioStatus(RADIO_PLAY);
            }
        };

        player = new Player(myCompletionListener);
        // Gives the voice icon its first tag; onClick parses that tag, so it must be set before
        // any tap.
        setRadioStatus(RADIO_PLAY);
        initData();
        Log.e("AnalysisSelectActivity", "questionCode:" + questionCode);
        Log.e("AnalysisSelectActivity", "subjectCode:" + subjectCode);
    }

    /**
     * 请求试题详情
     */
    private void initData() {
        // The request body is JSON holding token, questionCode and subjectCode; openId is sent as
        // a header.
        Map<String, Object> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("questionCode", questionCode);
        map.put("subjectCode", subjectCode);
        OkHttpUtils.postString().url(url)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(map))
                .tag(AnalysisSelectActivity.this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AnalysisSelectActivity", "请求返回数据错误");
                        // On failure the base class shows its no-network view instead of the
                        // content.
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("AnalysisSelectActivity", "请求返回数据" + response);
                        SingleSelectionAnsBean bean = JsonUtil.getEntityFromJson(response, SingleSelectionAnsBean.class);
						// Content is shown only when the reply has a result with a small-question
						// model; otherwise the reload state stays.
						if(bean != null && bean.getResult() != null && bean.getResult().getSmallquestionModel() != null) {
							showContent();
							Log.e("AnalysisSelectActivity", "请求返回数据" + bean.getResult().getSmallquestionModel().getQuesAnalyze());
							initPaper(bean);
						}
                    }
                });
    }

    /**
     * 设置RADIO 播放状态
     */
    public void setRadioStatus(int flag) {
        // The tag written here is what onClick reads to decide whether a tap plays or pauses, and
        // the drawable mirrors it; an unknown flag changes nothing.
        switch (flag) {
            case RADIO_PLAY:
                anaSingleVoice.setTag(RADIO_PLAY);
                anaSingleVoice.setImageResource(R.drawable.voice_play);
                break;

            case RADIO_PAUSE:
                anaSingleVoice.setTag(RADIO_PAUSE);
                anaSingleVoice.setImageResource(R.drawable.voice_stop);
                break;

            default:
                break;
        }
    }

    /**
     * Fills the screen from a parsed reply; initData calls it only after checking that the
     * small-question model exists.
     */
    private void initPaper(SingleSelectionAnsBean bean) {
        tvRight.setText("正确答案：" + bean.getResult().getSmallquestionModel().getAnswer());
        ArrayList<QuestionOption> quesOptionList = Utils.getAnswer(bean.getResult().getSmallquestionModel().getQuesOption());
        Log.e("AnalysisComplexActivity", "单选数据" + quesOptionList.get(0).optionValue);
        if (studentResult != null) {
            // Options are matched to letters by position: index 0 to A, 1 to B, 2 to C and 3 to D,
            // and indexes past 3 add no flag. With studentResult "B" and four options the list
            // becomes 0,1,0,0. When studentResult is null, no flags are added and the list stays
            // empty.
            for (int i = 0; i < quesOptionList.size(); i++) {
                if (i == 0) {
                    if (studentResult.contains("A")) {
                        Log.e("AnalysisComplexActivity", "单选数据" + "A1");
                        listAnswer.add("1");
                    } else {
                        listAnswer.add("0");
                        Log.e("AnalysisComplexActivity", "单选数据" + "A0");
                    }
                } else if (i == 1) {
                    if (studentResult.contains("B")) {
                        listAnswer.add("1");
                        Log.e("AnalysisComplexActivity", "单选数据" + "B1");
                    } else {
                        listAnswer.add("0");
                        Log.e("AnalysisComplexActivity", "单选数据" + "B0");
                    }
                } else if (i == 2) {
                    if (studentResult.contains("C")) {
                        listAnswer.add("1");
                        Log.e("AnalysisComplexActivity", "单选数据" + "C1");
                    } else {
                        listAnswer.add("0");
                        Log.e("AnalysisComplexActivity", "单选数据" + "C0");
                    }
                } else if (i == 3) {
                    if (studentResult.contains("D")) {
                        listAnswer.add("1");
                        Log.e("AnalysisComplexActivity", "单选数据" + "D1");
                    } else {
                        listAnswer.add("0");
                        Log.e("AnalysisComplexActivity", "单选数据" + "D0");
                    }
                }
            }
        }

        // The adapter receives the options and the flags list side by side.
        AnswerAdapter adapter = new AnswerAdapter(this, quesOptionList, listAnswer);
        anaSingleLv.setAdapter(adapter);
        // TextViewUtilNew renders the stem into the text view once start is called.
        new TextViewUtilNew(anaSingleStem, bean.getResult().getSmallquestionModel().getStem()).start();
        String s = "";
        // A space pair follows each analysis entry, so entries "x" and "y" give "x  y  ". With no
        // entries the text is empty.
        if(bean.getResult().getSmallquestionModel().getQuesAnalyze() != null && Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze()).size() > 0) {
			ArrayList<AnalysisOption> array = Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze());
			for (AnalysisOption analysis : array) {
				s += analysis.analyzeValue + "  ";
			}
		}
        new TextViewUtilNew(anaSingleTv, s).start();//解析


    }

    @Override
    @OnClick({R.id.ana_single_stem, R.id.ana_single_tv, R.id.ana_single_voice})
    public void onClick(View v) {
        // Only the voice icon and the back button have actions; taps on the stem and the analysis
        // text fall through.
        switch (v.getId()) {
            case R.id.ana_single_voice:
                // 设置语音图标状态
                switch (Integer.valueOf(v.getTag().toString())) {
                    case RADIO_PLAY:
                        // The icon switches to the pause state before playback starts, so a second
                        // tap pauses.
                        setRadioStatus(RADIO_PAUSE);
                        MyToast.showShort(this, "播放语音解析");
                        // Playback is started off the main thread; on an exception, the icon reset
                        // is posted back to the view's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 暂停过则继续播放
                                    if (pause) {
                                        player.play();
                                        pause = false;
                                    } else
                                    // 开始播放录音
                                    {
                                        player.playUrl(audio);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    v.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setRadioStatus(RADIO_PLAY);
                                        }
                                    });
                                }
                            }
                        }).start();
                        break;
                    case RADIO_PAUSE:
                        // Pausing sets the flag, so the next play tap resumes rather than
                        // restarting.
                        setRadioStatus(RADIO_PLAY);
                        player.pause();
                        pause = true;
                        break;
                }
                break;
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the player is stopped, so no playback continues after the screen
        // closes.
        ButterKnife.unbind(this);
        if (player != null) {
            player.stop();
        }
    }
}
