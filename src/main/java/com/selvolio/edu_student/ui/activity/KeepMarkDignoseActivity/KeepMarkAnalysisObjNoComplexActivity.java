/*
 * Shows the worked analysis of a saved wrong single- or multiple-choice question. The launching
 * Intent supplies the question label, its position and the student's answer string, and the
 * question codes are posted as JSON with the saved user's token. A successful response fills the
 * numbered stem, the correct answer, the option list (given the student's answer characters) and
 * the analysis list. The voice icon's tag holds RADIO_PLAY or RADIO_PAUSE: onClick reads it to
 * start or pause the question's audio through Player, and the completion listener sets it back to
 * play. On destroy, every drawable in the application's shared memory cache is recycled and the
 * cache is cleared, then the player is stopped.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RollAnswer;
import com.selvolio.edu_student.model.entity.RollDetails;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.ui.adapter.AnalysAapter;
import com.selvolio.edu_student.ui.adapter.RollAnswerAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.Player;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题保存的单选多选题的解析详情
 */
public class KeepMarkAnalysisObjNoComplexActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Tag values for the voice icon. RADIO_PLAY means the icon shows "play" and a tap starts
     * audio; RADIO_PAUSE means audio was started and a tap pauses it.
     */
    private final int RADIO_PLAY = 0;
    private final int RADIO_PAUSE = 1;
    public TextView mAnaSingleStem;
    public ListView mAnaSingleLv;
    public ImageView mViewVoice;
    private TextView mAnswerCorrect;
    private RollAnswerAdapter mAnswerAdapter;
    private String mAnswerResult;
    /**
     * The student's answer split into single characters, so "AC" becomes ['A', 'C']. It is handed
     * to the option adapter.
     */
    private List<Character> mAnswerResults;
    private TextView mItemContent;
    private char[] chars;
    /**
     * Zero-based index from the Intent, or -1 if the extra is absent. It is shown one-based in
     * front of the stem.
     */
    private int mPosition;
    private UserEntity userEntity;
    private Player player;
    /**
     * Audio URL from the response. It stays null until a load succeeds, and while it is null
     * onClick shows a toast instead of playing.
     */
    private String mVoice;
    private ExpandedListView mListViewAnalysis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_keep_mark_analysis_select);
        MyApplication.getInstance().addActvity(this);
        // Runs when playback ends, so the icon returns to the play state and the next tap starts
        // the audio again.
        MediaPlayer.OnCompletionListener myCompletionListener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                setRadioStatus(RADIO_PLAY);
            }
        };
        player = new Player(myCompletionListener);
        // The saved user's token and openId go into every detail request, so initData needs this
        // object to be present.
        userEntity = PreferenceUtils.getObject(this,"USER_ENTITY","USER_ENTITY",UserEntity.class);
        initView();
        registerListener();
        // The dialog is dismissed by onError, by a non-null parsed response and by a JSONException
        // in onResponse.
        CustomProgressDialog.show(this);
        initData();
    }

    private void initData() {
        String itemContent = getIntent().getStringExtra("itemContent");
        mPosition = getIntent().getIntExtra("position",-1);
        mItemContent.setText(itemContent);
        // Maps the label text to a type code. Any other label keeps -1 and falls to the default
        // single-select background.
        int itemType = -1;
        switch (itemContent) {
            case "单选题":
                itemType = 0;
                break;
            case "多选题":
                itemType = 1;
                break;
        }
        switch (itemType) {
            case 0:
                mItemContent.setBackgroundResource(R.drawable.shape_single_select_type);
                break;
            case 1:
                mItemContent.setBackgroundResource(R.drawable.shape_multi_select_type);
                break;
            default:
                mItemContent.setBackgroundResource(R.drawable.shape_single_select_type);
                break;
        }
        mAnswerResult = getIntent().getStringExtra("answerResult");
        chars = mAnswerResult.toCharArray();
        mAnswerResults = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            mAnswerResults.add(chars[i]);
        }


        // Request body holding the token and three codes from the Intent. A JSONException from put
        // is only printed, and the request is still sent with whatever keys were added.
        JSONObject map = new JSONObject();
        try {
            map.put("token", userEntity.token);
            map.put("questionCode",getIntent().getStringExtra("diagnosisQuestionCode"));
            map.put("subjectCode", getIntent().getStringExtra("subjectCode"));
            map.put("complexQuestionCode", getIntent().getStringExtra("complexQuestionCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-student-business/app/overcome/wrongQuestionDetail?requestId=test123465");
        LogUtil.e("url", url);
        // The body is posted as JSON with the openId header. The call is tagged with this
        // activity.
        OkHttpUtils.postString().url(url).addHeader("openId", userEntity.openId).mediaType(MediaType.parse("application/json; charset=utf-8")).content(map.toString()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgressDialog.dismiss(KeepMarkAnalysisObjNoComplexActivity.this);
                CustomToast.showToast(KeepMarkAnalysisObjNoComplexActivity.this, "请检查您的网络问题！！！",
                        3000);
                showNoNet();
                // On failure, the no-network view is shown and its reload button re-runs all of
                // initData. This rebuilds mAnswerResults from the Intent and sends the request
                // again.
                findViewById(R.id.afresh_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReload();
                        initData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("response", response);
                try {
                    // handleResponse parses the body into RollDetails. A null result skips all of
                    // the filling below, including the dialog dismissal.
                    RollDetails rollDetails = HttpUtils.handleResponse(response, KeepMarkAnalysisObjNoComplexActivity.this, RollDetails.class, 1);
                    if (rollDetails != null) {
                        mVoice = rollDetails.smallquestionModel.voice;
                        // The stem is prefixed with the one-based number: for example, mPosition 2
                        // gives "3、" before the stem text. The result is trimmed and rendered
                        // through TextViewUtilNew.
                        new TextViewUtilNew(mAnaSingleStem, StringUtil.trim(mPosition+1 + "、" + rollDetails.smallquestionModel.stem)).start();
                        mAnswerCorrect.setText(rollDetails.smallquestionModel.answer);
                        List<RollAnswer> rollAnswer = DiagnoseParser.getRollAnswer(rollDetails.smallquestionModel.quesOption);
                        mAnswerAdapter = new RollAnswerAdapter(KeepMarkAnalysisObjNoComplexActivity.this, rollAnswer, mAnswerResults);
                        mAnaSingleLv.setAdapter(mAnswerAdapter);
                        List<RollParser> rollParser = DiagnoseParser.getRollParser(rollDetails.smallquestionModel.quesAnalyze);
                        AnalysAapter analysAapter = new AnalysAapter(rollParser);
                        mListViewAnalysis.setAdapter(analysAapter);
                        mListViewAnalysis.setDividerHeight(0);
                        // Recomputes the list's height from its rows, so it has to run after
                        // setAdapter.
                        PaperUtil.setListViewHeightBasedOnChildren(mListViewAnalysis);
                        CustomProgressDialog.dismiss(KeepMarkAnalysisObjNoComplexActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgressDialog.dismiss(KeepMarkAnalysisObjNoComplexActivity.this);
                    CustomToast.showToast(KeepMarkAnalysisObjNoComplexActivity.this, "数据异常", 3000);
                }
            }
        });
    }
    /**
     * Sets the tag and the image together, because onClick decides by the tag. Values other than
     * the two constants change nothing.
     */
    public void setRadioStatus(int status) {

        switch (status) {
            case RADIO_PLAY: {
                mViewVoice.setTag(RADIO_PLAY);
                mViewVoice.setImageResource(R.drawable.voice_play);

            }
            break;

            case RADIO_PAUSE: {
                mViewVoice.setTag(RADIO_PAUSE);
                mViewVoice.setImageResource(R.drawable.voice_stop);
            }
            break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after a successful response. Returning to the screen redraws the
        // options.
        if (mAnswerAdapter != null) {
            mAnswerAdapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        setTitle("解析详情");
        mAnaSingleStem = (TextView) findViewById(R.id.ana_single_stem);
        mAnaSingleLv = (ListView) findViewById(R.id.ana_single_lv);
        mViewVoice = (ImageView) findViewById(R.id.voice);
        mAnswerCorrect = (TextView) findViewById(R.id.answer_correct);
        mItemContent = (TextView) findViewById(R.id.itemContent);
        mListViewAnalysis = (ExpandedListView) findViewById(R.id.listView_analysis);
        setRadioStatus(RADIO_PLAY);

    }

    public void registerListener() {
        getBtn_Left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setRadioStatus(RADIO_PLAY);
                finish();
            }
        });
        mViewVoice.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cache belongs to the application, so every entry is converted to a bitmap and
        // recycled, not only the ones from this screen, before the map is cleared.
        Set<String> cacheKeys = MyApplication.getInstance().memoryCache.keySet();
        for (String k : cacheKeys) {
            TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(k)).recycle();
        }
        MyApplication.getInstance().memoryCache.clear();
        System.gc();

        // Stops any playing audio and drops the reference when the screen is destroyed.
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mVoice != null) {
            // The tag is parsed from its string form. initView has already set it to RADIO_PLAY,
            // so a tag is present before the first tap.
            switch (Integer.valueOf(v.getTag().toString())) {
                case RADIO_PLAY:
                    setRadioStatus(RADIO_PAUSE);
                    // playUrl runs off the UI thread. If it throws, the icon reset is posted back
                    // with runOnUiThread, because views may only be changed on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                player.playUrl(mVoice);
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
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
                    setRadioStatus(RADIO_PLAY);
                    player.pause();
                    break;
            }
        } else {
            CustomToast.showToast(this, "暂无解析", 3000);
        }
    }
}
