/*
 * Shows one practice question with the student's chosen options, the correct answer, and a written
 * and spoken analysis. onCreate builds a Player whose completion listener resets the voice button.
 * initView then sets the layout, binds the views and puts the button in the play state, and
 * initData fills the views from the "paperName" and "listBean" extras. The voice button's tag
 * holds RADIO_PLAY or RADIO_PAUSE, and onClick switches on it to start or pause playback.
 * onDestroy stops and drops the player and unbinds the views.
 */
package com.selvolio.edu_student.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PracticeReport;
import com.selvolio.edu_student.model.entity.RollAnswer;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.ui.adapter.AnalysAapter;
import com.selvolio.edu_student.ui.adapter.RollAnswerAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.ui.view.Listview;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.Player;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.ArrayList;
import java.util.List;

public class PracticeAnalysActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.question_stem)
    TextView questionStem;
    @Bind(R.id.listView_question)
    Listview listViewQuestion;
    @Bind(R.id.answer_correct)
    TextView answerCorrect;
    @Bind(R.id.listView_analysis)
    ExpandedListView listViewAnalysis;
    @Bind(R.id.analys_voice)
    ImageView analysVoice;
    private PracticeReport.ResultBean.BigQusetionsBean.ListBean mListBean;
    /**
     * Null means the question has no audio analysis, and onClick then shows the "暂无解析" toast
     * instead of playing.
     */
    private String audioAnalyzePath;

    //播放器
    private Player player;
    /**
     * Tag values on the voice button: PLAY shows voice_play and means the next tap starts audio,
     * PAUSE shows voice_stop and means the next tap pauses.
     */
    private final int RADIO_PLAY = 0;
    private final int RADIO_PAUSE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);

        // When the audio ends, the icon returns to play, so the next tap plays it again.
        MediaPlayer.OnCompletionListener myCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setRadioStatus(RADIO_PLAY);
            }
        };
        player = new Player(myCompletionListener);
        initView();
        initData();

    }

    private void initData() {
        String paperName = getIntent().getStringExtra("paperName");
        //属性结构体
        mListBean = (PracticeReport.ResultBean.BigQusetionsBean.ListBean) getIntent().getSerializableExtra("listBean");
        audioAnalyzePath = mListBean.audioAnalyzePath;
        setTitle(paperName);
        itemContent.setText(mListBean.itemContent);
        // The stem is prefixed with its sort number, e.g. sort 3 and stem "X" give "3、X".
        new TextViewUtilNew(questionStem, mListBean.sort+"、"+mListBean.stem).start();
        answerCorrect.setText(mListBean.answer);
        // Each character of selfAnswer is one chosen option, e.g. "AC" becomes ['A', 'C'], which
        // the option adapter receives with the parsed options.
        char[] chars = mListBean.selfAnswer.toCharArray();
        List<Character> mAnswerResults = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            mAnswerResults.add(chars[i]);
        }
        //选项
        List<RollAnswer> rollAnswer = DiagnoseParser.getRollAnswer(mListBean.quesOption);
        RollAnswerAdapter rollAnswerAdapter = new RollAnswerAdapter(this, rollAnswer, mAnswerResults);
        listViewQuestion.setAdapter(rollAnswerAdapter);
        PaperUtil.setListViewHeightBasedOnChildren(listViewQuestion);
        //解析
        List<RollParser> rollParser = DiagnoseParser.getRollParser(mListBean.quesAnalyze);
        AnalysAapter analysAapter = new AnalysAapter(rollParser);
        listViewAnalysis.setAdapter(analysAapter);
        PaperUtil.setListViewHeightBasedOnChildren(listViewAnalysis);
    }


    private void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the ids in the content
        // view.
        setContentLayout(R.layout.activity_practice_analys);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only resets the icon; the player itself is stopped in onDestroy.
                setRadioStatus(RADIO_PLAY);
                finish();
            }
        });
        analysVoice.setOnClickListener(this);
        // Gives the button its first tag, which onClick reads and parses on every tap.
        setRadioStatus(RADIO_PLAY);

    }

    /**
     * Keeps the tag and the icon in step; any other status value changes neither.
     */
    public void setRadioStatus(int status) {
        switch (status) {
            case RADIO_PLAY:
                analysVoice.setTag(RADIO_PLAY);
                analysVoice.setImageResource(R.drawable.voice_play);
                break;
            case RADIO_PAUSE:
                analysVoice.setTag(RADIO_PAUSE);
                analysVoice.setImageResource(R.drawable.voice_stop);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps audio from playing on after the screen is gone.
        if (player != null) {
            player.stop();
            player = null;
        }
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        if (audioAnalyzePath != null) {
            // The tag is an Integer, so toString and valueOf turn it back into 0 or 1 for the
            // switch.
            switch (Integer.valueOf(v.getTag().toString())) {
                case RADIO_PLAY:
                    // The icon switches before playback starts, so a second tap lands in the
                    // RADIO_PAUSE case even while the URL is still loading.
                    setRadioStatus(RADIO_PAUSE);
                    // playUrl runs on a worker thread so loading the URL does not block the UI;
                    // when it fails the button goes back to the play icon.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                player.playUrl(audioAnalyzePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onDestroy unbinds the button; a screen left meanwhile has none.
                                        if (analysVoice != null) {
                                            setRadioStatus(RADIO_PLAY);
                                        }
                                    }
                                });
                            }

                        }
                    }).start();
                    break;
                case RADIO_PAUSE:
                    setRadioStatus(RADIO_PLAY);
                    // A later tap in the play state calls playUrl again with the same path.
                    player.pause();
                    break;
                default:
                    break;
            }
        } else {
            CustomToast.showToast(this, "暂无解析", 3000);
        }

    }
}
