/*
 * Shows an exam answer card built from the question groups held on the application object, and
 * submits the student's answers as JSON. onCreate reads the user, the student status and the
 * paper, starts the countdown, and then calls initView. initView walks every group once, adds
 * clickable grids and appends one AnswerSheetQuestionDto per question to
 * answerSheetQuestionDtoList. Tapping a cell opens the matching question screen and finishes this
 * one, so the list is rebuilt on the next visit. upSubmitData posts the list (from the button,
 * from the countdown end or on a close request), then clears the shared static answer state and
 * finishes.
 */
package com.selvolio.edu_student.improve.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AnswerCardGv1Adapter;
import com.selvolio.edu_student.improve.adapter.AnswerCardGvAdapter;
import com.selvolio.edu_student.improve.bean.AnswerSheetQuestionDto;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.bean.UpAnswerCardBean;
import com.selvolio.edu_student.improve.event.VideoPaperEvent;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.improve.view.MyGradView;
import com.selvolio.edu_student.improve.view.TimeCountDownTextView;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds on QSBaseActivity, whose getters supply the content container, the title-bar buttons and
 * the right-hand countdown view (getTv_Right) used throughout this class.
 */
public class AnswerCardActivity extends QSBaseActivity {

    @Bind(R.id.answer_card_ob_ll)
    LinearLayout answerCardObLl;
    @Bind(R.id.answer_card_sb_ll)
    LinearLayout answerCardSbLl;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.gv_mulsingle)
    MyGradView gvMulsingle;
    @Bind(R.id.gv_single)
    MyGradView gvSingle;
    @Bind(R.id.ll_mulsingle)
    LinearLayout llMulsingle;
    @Bind(R.id.ll_single)
    LinearLayout llSingle;
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.ll_wanxiang)
    LinearLayout llWanxiang;
    @Bind(R.id.ll_yy_yuedu)
    LinearLayout llYyYuedu;
    @Bind(R.id.card_sv)
    ScrollView cardSv;
    /**
     * Sent as needMark only in type 0 submissions; nothing in this class changes it from 0.
     */
    private int needMask = 0;
    /**
     * Adapters are kept in fields so that onResume can refresh them. The per-entry grids that
     * initView builds for subjective and compound groups use local adapters and are not refreshed
     * there.
     */
    private AnswerCardGvAdapter adapter_Singel;
    private AnswerCardGvAdapter adapter_MulSingel;
    private AnswerCardGvAdapter adapter_Tiankong;
    private UserEntity userEntity;
    /**
     * Question groups shared through MyApplication. initView reads each group's logic type, item
     * type, heading text and entries, and the question screens opened from here receive an index
     * into this list as the num extra.
     */
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList;
    /**
     * A snapshot of the answers, taken once by initView at creation. upSubmitData sends it as it
     * stands, so choices made afterwards only count once a new instance of this screen rebuilds
     * it.
     */
    public List<AnswerSheetQuestionDto> answerSheetQuestionDtoList;
    /**
     * The paper comes from MyApplication. Its getType() chooses the flow: 2 hides the subtitle,
     * sends single-choice taps to the video screen, posts a VideoPaperEvent after submit and keeps
     * the default back key; 0 and 1 choose the homework and single upload endpoints.
     */
    public ExaminationNewDetailBodyBean detailBodyBean;
    public int QuestionNo;
    private ImProveBean status;
    private int num;
    /**
     * The popup layout for the elapsed time. It is inflated again on every onResume and read by
     * upSubmitData and showPopWindow.
     */
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Formatted HH:mm:ss text of duringTime. upSubmitData sets it before scheduling the upload,
     * and the delayed runnable reads it for the use-time and duration fields.
     */
    private String timeDuring;
    /**
     * Milliseconds from MyApplication's test_startTime to the moment of submission.
     */
    private long duringTime;
    private AnswerCardGvAdapter adapter_Zhuguan;
    private AnswerCardGvAdapter adapter_Feixz;
    @Bind(R.id.ob_title)
    TextView obTitle;
    private AnswerCardGvAdapter adapter_YwZw;
    private AnswerCardGvAdapter adapter_YwYd;

    /**
     * Set in onCreate; only getTopTask reads it.
     */
    protected ActivityManager mActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout has to be in place before ButterKnife.bind runs, because binding
        // looks up every @Bind id in it and fails if one is missing.
        setContentLayout(R.layout.activity_answer_card);
        ButterKnife.bind(this);
        getContentLayout().setBackgroundResource(R.color.white);
        Log.e("isTopActivity", "onCreate方法执行了几次");
        mActivityManager = (ActivityManager) AnswerCardActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
        // Both objects are read back from stored preferences. userEntity later supplies the token
        // and openId, and status supplies the year and student fields, so both must have been
        // saved before this screen opens.
        userEntity = PreferenceUtils.getObject(AnswerCardActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        status = PreferenceUtils.getObject(this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        // These fields point at the application's own objects. Option selections made on other
        // screens therefore show up here when initView reads them.
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        typeList = MyApplication.getInstance().typeList;
        answerSheetQuestionDtoList = new ArrayList<>();
        // The title-bar controls are set for this screen: the answer view and the left button are
        // hidden, and the countdown on the right is shown.
        getAnswerView().setVisibility(View.GONE);
        getTv_Right().setVisibility(View.VISIBLE);
        getBtn_Left().setVisibility(View.GONE);
        // The countdown resumes from the remaining time stored on the application object rather
        // than from a fresh limit.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
        // This log line reaches the first group of the first question type. onCreate therefore
        // needs a non-null paper with at least one type that holds at least one group, or it
        // throws before initView runs.
        Log.e("isTopActivity", "MyApplication.getInstance().detailNewBodyBean方法是否为空：" + MyApplication.getInstance().detailNewBodyBean.getResult().getPaperSystemQusetionType().get(0).getTypeList().get(0).getLogicType());
        initView();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grids so that answers changed on the question screens show up in their
        // cells. Only the adapters stored in fields are refreshed; the null checks skip any that
        // were never created.
        if (adapter_Singel != null) {
            adapter_Singel.notifyDataSetChanged();
        }
        if (adapter_MulSingel != null) {
            adapter_MulSingel.notifyDataSetChanged();
        }
        if (adapter_Tiankong != null) {
            adapter_Tiankong.notifyDataSetChanged();
        }
        if (adapter_Zhuguan != null) {
            adapter_Zhuguan.notifyDataSetChanged();
        }
        // Inflated here, before any submission path can run: both the button click and the
        // countdown listener set just below act only on a resumed screen.
        contentView = View.inflate(this, R.layout.duringtime_pop, null);
        // When the countdown reaches zero, the answers are submitted with submitType 0, which
        // skips the popup and uses the short 100 ms delay. Nothing is sent if the paper is null.
        getTv_Right().setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
            @Override
            public void onFinish() {
                if (detailBodyBean != null) {
                    upSubmitData(0);
                }
                Log.e("isTopActivity", "upSubmitData方法执行了几次");
            }
        });
        Log.e("isTopActivity", "获取传过来的int值1111111：" + getIntent().getIntExtra("close", 0));
        // A close extra of 1 submits at once in the same way; the extra defaults to 0. onNewIntent
        // does not call setIntent, so getIntent keeps returning the intent that created this
        // instance.
        if (getIntent().getIntExtra("close", 0) == 1) {
            upSubmitData(0);
        }
    }

    /**
     * Builds the whole card from typeList in one pass. For each group index i it shows the
     * objective or subjective section, adds grid views and appends DTOs group by group, entry by
     * entry and component by component; that order becomes the order of the uploaded list.
     */
    private void initView() {
        // Sets the title, the countdown and the bottom button label; the button that submits is
        // btNextPage, bound through ButterKnife.
        setTitle("答题卡");
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
        getBtn_line().setVisibility(View.GONE);
        getBtn_Left_last().setVisibility(View.GONE);
        getBtn_Right_next().setText("提交答题卡");
        // Type 2 papers hide the subtitle even if a subjective group would otherwise show it.
        if (detailBodyBean.getType() == 2) {
            findViewById(R.id.sub_title).setVisibility(View.GONE);
        }
        // An empty typeList leaves every section hidden and the answer list empty, so a submission
        // then sends no answers.
        for (int i = 0; i < typeList.size(); i++) {
            // Section visibility is decided separately from the builder chain below. Any group
            // whose code appears in this list shows the subjective heading and container; several
            // such groups set the same views again with the same result.
            if (typeList.get(i).getLogicType().equals("q_400")
                    || typeList.get(i).getLogicType().equals("q_500")
                    || typeList.get(i).getLogicType().equals("q_601")
                    || typeList.get(i).getLogicType().equals("q_603")
                    || typeList.get(i).getLogicType().equals("q_604")
                    || typeList.get(i).getLogicType().equals("q_605")
                    || typeList.get(i).getLogicType().equals("q_642")
                    || typeList.get(i).getLogicType().equals("q_641")
                    || typeList.get(i).getLogicType().equals("q_541")
                    || typeList.get(i).getLogicType().equals("q_542")
                    || typeList.get(i).getLogicType().equals("q_511")
                    || typeList.get(i).getLogicType().equals("q_512")
                    || typeList.get(i).getLogicType().equals("q_606")) {
                subTitle.setVisibility(View.VISIBLE);
                answerCardSbLl.setVisibility(View.VISIBLE);
            }
            // Any group with one of these codes shows the objective heading and container.
            if (typeList.get(i).getLogicType().equals("q_100")
                    || typeList.get(i).getLogicType().equals("q_200")
                    || typeList.get(i).getLogicType().equals("q_602")
                    || typeList.get(i).getLogicType().equals("q_607")) {
                Log.e("isTopActivity", " obTitle.setVisibility(View.VISIBLE);");
                obTitle.setVisibility(View.VISIBLE);
                answerCardObLl.setVisibility(View.VISIBLE);
            }
            // Exactly one builder branch runs for each group, chosen by its logic type. A code
            // that no branch matches adds no grid and no DTOs.
            if (typeList.get(i).getLogicType().equals("q_100")) {
                llSingle.setVisibility(View.VISIBLE);
                Log.e("AnswerCardActivity", "进入单选题类型q_100");
                // The q_100 grid gets one cell per entry of the group.
                adapter_Singel = new AnswerCardGvAdapter(AnswerCardActivity.this, typeList.get(i).getList(), "q_100");
                gvSingle.setAdapter(adapter_Singel);
                // The loop index is copied into a final local so the listener can capture it. It
                // is passed as num, and the tapped cell position is passed as item.
                final int t = i;
                gvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Type 2 papers open VideoSingleSelectActivity and all others open
                        // ExaminationDetailActivity; both branches then finish this screen.
                        if (detailBodyBean.getType() == 2) {
                            Intent intent = new Intent(AnswerCardActivity.this, VideoSingleSelectActivity.class);
                            intent.putExtra("item", position);
                            intent.putExtra("num", t);
                            Log.e("AnswerCardActivity", "进入单选题跳转的num：" + num);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationDetailActivity.class);
                            intent.putExtra("item", position);
                            intent.putExtra("num", t);
                            Log.e("AnswerCardActivity", "进入单选题跳转的num：" + num);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
                // One DTO per entry. It is built from the option flags as they are at this moment,
                // not when the student submits.
                for (int k = 0; k < typeList.get(i).getList().size(); k++) {
                    List<QuestionOption> quesOption;
                    quesOption = typeList.get(i).getList().get(k).getQuestionOptions();
                    AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                    // Each selected option overwrites the one before, so the answer is the last
                    // selected key. With nothing selected, answerResult and isRight are not set
                    // here.
                    for (int j = 0; j < quesOption.size(); j++) {
                        if (quesOption.get(j).isSelect) {
                            Log.e("AnswerCardActivity", quesOption.get(j).optionKey + i);
                            dto.setAnswerResult(quesOption.get(j).optionKey);
                            // isRight is an exact string comparison. With a stored answer of B,
                            // selecting B gives 1 and selecting C gives 0.
                            dto.setIsRight(typeList.get(i).getList().get(k).getAnswer().equals(quesOption.get(j).optionKey) ? 1 : 0);
                        }
                    }
                    dto.setIsComplex(0);
                    dto.setIsImg(0);
                    dto.setRightResult(typeList.get(i).getList().get(k).getAnswer());
                    // Integer.valueOf throws NumberFormatException if the group's item type or the
                    // entry's type is not a decimal integer, and that stops initView.
                    dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                    dto.setItemContent(typeList.get(i).getItemContent());
                    // The serial is group, then entry, both 1-based: group i=1 and entry k=2 give
                    // 2.3.
                    dto.setQuestionSn((i + 1) + "." + (k + 1));
                    dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(k).getId());
                    dto.setQuestionScore(typeList.get(i).getList().get(k).getScore());
                    dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(k).getType()));
                    answerSheetQuestionDtoList.add(dto);
                }
            } else if (typeList.get(i).getLogicType().equals("q_200")) {
                // A multi-answer group; its grid likewise gets one cell per entry.
                llMulsingle.setVisibility(View.VISIBLE);
                final int t = i;
                adapter_MulSingel = new AnswerCardGvAdapter(AnswerCardActivity.this, typeList.get(i).getList(), "q_200");
                gvMulsingle.setAdapter(adapter_MulSingel);
                gvMulsingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(AnswerCardActivity.this, ExaminationMultiSelectActivity.class);
                        intent.putExtra("item", position);
                        intent.putExtra("num", t);
                        startActivity(intent);
                        finish();
                    }
                });
                for (int k = 0; k < typeList.get(i).getList().size(); k++) {
                    List<QuestionOption> quesOption;
                    quesOption = typeList.get(i).getList().get(k).getQuestionOptions();
                    AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                    // Selected keys are joined in option order. Selecting A and C gives AC, and
                    // isRight is 1 only if the stored answer is exactly AC, so a stored CA gives
                    // 0. No selection sends an empty string.
                    String mutiSelect = "";
                    for (int j = 0; j < quesOption.size(); j++) {
                        if (quesOption.get(j).isSelect) {
                            mutiSelect += quesOption.get(j).optionKey;
                        }
                    }
                    Log.e("AnswerCardActivity", "多选答案" + mutiSelect);
                    dto.setAnswerResult(mutiSelect);
                    dto.setIsRight(typeList.get(i).getList().get(k).getAnswer().equals(mutiSelect) ? 1 : 0);
                    dto.setIsComplex(0);
                    dto.setIsImg(0);
                    dto.setRightResult(typeList.get(i).getList().get(k).getAnswer());
                    dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                    dto.setItemContent(typeList.get(i).getItemContent());
                    dto.setQuestionSn((i + 1) + "." + (k + 1));
                    dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(k).getId());
                    dto.setQuestionScore(typeList.get(i).getList().get(k).getScore());
                    dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(k).getType()));
                    answerSheetQuestionDtoList.add(dto);
                }
            } else if (typeList.get(i).getLogicType().equals("q_400") || typeList.get(i).getLogicType().equals("q_541")) {
                TextView tv1 = initTextView(typeList.get(i).getItemContent());

                answerCardSbLl.addView(tv1);
                final int t = i;
                for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                    // The entry label counts from 1; it is added only when the group has more than
                    // one entry.
                    TextView tv = initSmallTextView("第" + (j + 1) + "题");
                    MyGradView gv = new MyGradView(AnswerCardActivity.this);
                    // Every grid built in code uses five columns, so cell rows wrap after five
                    // questions.
                    gv.setNumColumns(5);
                    AnswerCardGvAdapter adapter_Zhuguan1 = new AnswerCardGvAdapter(AnswerCardActivity.this, typeList.get(i).getList(), "q_400");
                    gv.setAdapter(adapter_Zhuguan1);
                    // A tap opens ExaminationMulCompletionActivity with the tapped cell as item
                    // and the group index as num.
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationMulCompletionActivity.class);
                            intent.putExtra("item", position);
                            intent.putExtra("num", t);
                            startActivity(intent);
                            finish();
                        }
                    });
                    if (typeList.get(i).getList().size() > 1) {
                        answerCardSbLl.addView(tv);
                    }
                    answerCardSbLl.addView(gv);
                    // the answers of the group are added once (at its first grid), not once per question
                    for (int k = 0; j == 0 && k < typeList.get(i).getList().size(); k++) {
                        AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                        // The answer sent is the entry's upload URL, with isImg set to 1; isRight
                        // is never set for these entries.
                        dto.setAnswerResult(typeList.get(i).getList().get(k).getUploadUrl());
                        dto.setIsComplex(0);
                        dto.setIsImg(1);
                        dto.setRightResult(typeList.get(i).getList().get(k).getAnswer());
                        dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                        dto.setItemContent(typeList.get(i).getItemContent());
                        dto.setQuestionSn((i + 1) + "." + (k + 1));
                        dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(k).getId());
                        dto.setQuestionScore(typeList.get(i).getList().get(k).getScore());
                        dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(k).getType()));
                        answerSheetQuestionDtoList.add(dto);
                    }
                }
            } else if (typeList.get(i).getLogicType().equals("q_500") || typeList.get(i).getLogicType().equals("q_542")
                    || typeList.get(i).getLogicType().equals("q_530") || typeList.get(i).getLogicType().equals("q_531")
                    || typeList.get(i).getLogicType().equals("q_532") || typeList.get(i).getLogicType().equals("q_590")
                    || typeList.get(i).getLogicType().equals("q_591") || typeList.get(i).getLogicType().equals("q_592")
                    || typeList.get(i).getLogicType().equals("q_512") || typeList.get(i).getLogicType().equals("q_511")) {
                // These codes get a single grid for the whole group rather than one grid per
                // entry.
                Log.e("AnswerCardActivity", "主观题q_500加载数据了");
                TextView tv1 = initTextView(typeList.get(i).getItemContent());
                answerCardSbLl.addView(tv1);
                final int t = i;
                MyGradView gv = new MyGradView(AnswerCardActivity.this);
                gv.setNumColumns(5);
                AnswerCardGvAdapter adapter_Zhuguan1 = new AnswerCardGvAdapter(AnswerCardActivity.this, typeList.get(i).getList(), "q_500");
                gv.setAdapter(adapter_Zhuguan1);
                // A tap opens ExaminationSubjectiveActivity at the tapped entry of this group.
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("AnswerCardActivity", "主观题点击了" + t);
                        Intent intent = new Intent(AnswerCardActivity.this, ExaminationSubjectiveActivity.class);
                        intent.putExtra("item", position);
                        intent.putExtra("num", t);
                        startActivity(intent);
                        finish();
                    }
                });
                answerCardSbLl.addView(gv);
                // One DTO per entry, carrying its upload URL and its score; isRight is not set.
                for (int k = 0; k < typeList.get(i).getList().size(); k++) {
                    AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                    dto.setAnswerResult(typeList.get(i).getList().get(k).getUploadUrl());
                    dto.setIsComplex(0);
                    dto.setIsImg(1);
                    dto.setRightResult(typeList.get(i).getList().get(k).getAnswer());
                    dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                    dto.setItemContent(typeList.get(i).getItemContent());
                    dto.setQuestionSn((i + 1) + "." + (k + 1));
                    dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(k).getId());
                    dto.setQuestionScore(typeList.get(i).getList().get(k).getScore());
                    dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(k).getType()));
                    answerSheetQuestionDtoList.add(dto);
                }
            } else if (typeList.get(i).getLogicType().equals("q_604") || typeList.get(i).getLogicType().equals("q_642")
                    || typeList.get(i).getLogicType().equals("q_606") || typeList.get(i).getLogicType().equals("q_641")) {
                // For these compound codes, each entry gets its own grid over its component
                // questions through AnswerCardGv1Adapter, which also receives the group's logic
                // type and the entry's upload URL.
                TextView tv1 = initTextView(typeList.get(i).getItemContent());
                answerCardSbLl.addView(tv1);
                final int t = i;
                for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                    TextView tv = initSmallTextView("第" + (j + 1) + "题");
                    MyGradView gv = new MyGradView(AnswerCardActivity.this);
                    gv.setNumColumns(5);
                    Log.e("AnswerCardActivity", "q_642 进来了list.get(i).getUploadUrl()：" + typeList.get(i).getList().get(j).getUploadUrl());
                    AnswerCardGv1Adapter adapter = new AnswerCardGv1Adapter(AnswerCardActivity.this, typeList.get(i).getList().get(j).getComponentQuestions(), typeList.get(i).getLogicType(), typeList.get(i).getList().get(j).getUploadUrl());
                    gv.setAdapter(adapter);
                    // A tap passes only num, the group index, and not the tapped cell.
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("AnswerCardActivity", "复合题点击了" + position);
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationMulCompletionActivity.class);
                            intent.putExtra("num", t);
                            startActivity(intent);
                            finish();
                        }
                    });
                    if (typeList.get(i).getList().size() > 1) {
                        answerCardSbLl.addView(tv);
                    }
                    answerCardSbLl.addView(gv);
                    // One DTO per component question. All of them share the entry's upload URL,
                    // its answer and its id; they differ in complexQuestionCode, category and the
                    // serial i.j.k, so group 1, entry 2, component 3 gives 1.2.3. No score is set.
                    for (int k = 0; k < typeList.get(i).getList().get(j).getComponentQuestions().size(); k++) {
                        AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                        dto.setAnswerResult(typeList.get(i).getList().get(j).getUploadUrl());
                        dto.setIsComplex(1);
                        dto.setIsImg(1);
                        dto.setItemContent(typeList.get(i).getItemContent());
                        dto.setRightResult(typeList.get(i).getList().get(j).getAnswer());
                        dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                        dto.setQuestionSn((i + 1) + "." + (j + 1) + "." + (k + 1));
                        dto.setComplexQuestionCode(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getId());
                        dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(j).getId());
                        dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getType()));
                        answerSheetQuestionDtoList.add(dto);
                    }
                }
            } else if (typeList.get(i).getLogicType().equals("q_605")) {
                // Same per-entry grids and DTOs as the compound branch above, but a tap opens
                // ExaminationArtComplexActivity.
                TextView tv1 = initTextView(typeList.get(i).getItemContent());
                answerCardSbLl.addView(tv1);
                final int t = i;
                for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                    TextView tv = initSmallTextView("第" + (j + 1) + "题");
                    MyGradView gv = new MyGradView(AnswerCardActivity.this);
                    gv.setNumColumns(5);
                    Log.e("AnswerCardActivity", "list.get(i).getUploadUrl()：" + typeList.get(i).getList().get(j).getUploadUrl());
                    AnswerCardGv1Adapter adapter = new AnswerCardGv1Adapter(AnswerCardActivity.this, typeList.get(i).getList().get(j).getComponentQuestions(), typeList.get(i).getLogicType(), typeList.get(i).getList().get(j).getUploadUrl());
                    gv.setAdapter(adapter);
                    Log.e("AnswerCardActivity", "语文阅读题初始化的i：" + i);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("AnswerCardActivity", "语文阅读题点击了num:" + t);
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationArtComplexActivity.class);
                            intent.putExtra("num", t);
                            startActivity(intent);
                            finish();
                        }
                    });
                    if (typeList.get(i).getList().size() > 1) {
                        answerCardSbLl.addView(tv);
                    }
                    answerCardSbLl.addView(gv);
                    for (int k = 0; k < typeList.get(i).getList().get(j).getComponentQuestions().size(); k++) {
                        AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                        dto.setAnswerResult(typeList.get(i).getList().get(j).getUploadUrl());
                        dto.setIsComplex(1);
                        dto.setIsImg(1);
                        dto.setItemContent(typeList.get(i).getItemContent());
                        dto.setRightResult(typeList.get(i).getList().get(j).getAnswer());
                        dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                        dto.setQuestionSn((i + 1) + "." + (j + 1) + "." + (k + 1));
                        dto.setComplexQuestionCode(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getId());
                        dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(j).getId());
                        dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getType()));
                        answerSheetQuestionDtoList.add(dto);
                    }
                }
            } else if (typeList.get(i).getLogicType().equals("q_601")) {
                // Same layout and DTO shape again; a tap opens ExaminationMulCompletionActivity
                // with only the group index.
                TextView tv1 = initTextView(typeList.get(i).getItemContent());
                final int t = i;
                answerCardSbLl.addView(tv1);
                for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                    TextView tv = initSmallTextView("第" + (j + 1) + "题");
                    MyGradView gv = new MyGradView(AnswerCardActivity.this);
                    gv.setNumColumns(5);
                    AnswerCardGv1Adapter adapter = new AnswerCardGv1Adapter(AnswerCardActivity.this, typeList.get(i).getList().get(j).getComponentQuestions(), typeList.get(i).getLogicType(), typeList.get(i).getList().get(j).getUploadUrl());
                    gv.setAdapter(adapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("AnswerCardActivity", "复合题点击了" + position);
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationMulCompletionActivity.class);
                            intent.putExtra("num", t);
                            startActivity(intent);
                            finish();
                        }
                    });
                    if (typeList.get(i).getList().size() > 1) {
                        answerCardSbLl.addView(tv);
                    }
                    answerCardSbLl.addView(gv);
                    for (int k = 0; k < typeList.get(i).getList().get(j).getComponentQuestions().size(); k++) {
                        AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                        dto.setAnswerResult(typeList.get(i).getList().get(j).getUploadUrl());
                        dto.setIsComplex(1);
                        dto.setIsImg(1);
                        dto.setItemContent(typeList.get(i).getItemContent());
                        dto.setRightResult(typeList.get(i).getList().get(j).getAnswer());
                        dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                        dto.setQuestionSn((i + 1) + "." + (j + 1) + "." + (k + 1));
                        dto.setComplexQuestionCode(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getId());
                        dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(j).getId());
                        dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getType()));
                        answerSheetQuestionDtoList.add(dto);
                    }
                }
            } else if (typeList.get(i).getLogicType().equals("q_602")) {
                // Only the group's first entry is read, so the group must have at least one entry.
                // Its component questions form a single grid inside llWanxiang.
                llWanxiang.setVisibility(View.VISIBLE);
                final int t = i;
                MyGradView gv = new MyGradView(AnswerCardActivity.this);
                gv.setNumColumns(5);
                Log.e("AnswerCardActivity", "list.get(i).getUploadUrl()：" + typeList.get(i).getList().get(0).getUploadUrl());
                AnswerCardGv1Adapter adapter = new AnswerCardGv1Adapter(AnswerCardActivity.this, typeList.get(i).getList().get(0).getComponentQuestions(), typeList.get(i).getLogicType(), typeList.get(i).getList().get(0).getUploadUrl());
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("AnswerCardActivity", "复合题点击了" + position);
                        // A tap opens ExaminationClozeTestActivity with the group index.
                        Intent intent = new Intent(AnswerCardActivity.this, ExaminationClozeTestActivity.class);
                        intent.putExtra("num", t);
                        startActivity(intent);
                        finish();
                    }
                });
                llWanxiang.addView(gv);
                for (int k = 0; k < typeList.get(i).getList().get(0).getComponentQuestions().size(); k++) {
                    List<QuestionOption> quesOption;
                    quesOption = typeList.get(i).getList().get(0).getComponentQuestions().get(k).getQuestionOptions();
                    AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                    // Each component takes its last selected option key and is scored by exact
                    // match, as in the q_100 branch.
                    for (int j = 0; j < quesOption.size(); j++) {
                        if (quesOption.get(j).isSelect) {
                            Log.e("AnswerCardActivity", "/wanxing序列化" + quesOption.get(j).optionKey + k);
                            dto.setAnswerResult(quesOption.get(j).optionKey);
                            dto.setIsRight(typeList.get(i).getList().get(0).getComponentQuestions().get(k).getAnswer().equals(quesOption.get(j).optionKey) ? 1 : 0);
                        }
                    }
                    dto.setIsComplex(1);
                    dto.setItemContent(typeList.get(i).getItemContent());
                    dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                    dto.setIsImg(0);
                    dto.setRightResult(typeList.get(i).getList().get(0).getComponentQuestions().get(k).getAnswer());
                    // The serial has two parts, i.k, because only one entry of the group is read:
                    // component 4 of group 3 gives 3.4.
                    dto.setQuestionSn((i + 1) + "." + (k + 1));
                    dto.setComplexQuestionCode(typeList.get(i).getList().get(0).getComponentQuestions().get(k).getId());
                    dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(0).getId());
                    dto.setQuestionScore(typeList.get(i).getList().get(0).getComponentQuestions().get(k).getScore());
                    dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(0).getComponentQuestions().get(k).getType()));
                    answerSheetQuestionDtoList.add(dto);
                }
            } else if (typeList.get(i).getLogicType().equals("q_607")) {
                // Each entry gets a heading label (when there are several) and a grid inside
                // llYyYuedu, rather than inside the subjective container.
                llYyYuedu.setVisibility(View.VISIBLE);
                final int t = i;
                for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                    TextView tv = initSmallTextView("第" + (j + 1) + "题");
                    MyGradView gv = new MyGradView(AnswerCardActivity.this);
                    gv.setNumColumns(5);
                    Log.e("AnswerCardActivity", "its come into wanxing：" + j);
                    AnswerCardGv1Adapter adapter = new AnswerCardGv1Adapter(AnswerCardActivity.this, typeList.get(i).getList().get(j).getComponentQuestions(), typeList.get(i).getLogicType(), typeList.get(i).getList().get(j).getUploadUrl());
                    gv.setAdapter(adapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("AnswerCardActivity", "复合题点击了" + position);
                            // A tap opens ExaminationMulComplexActivity with the group index.
                            Intent intent = new Intent(AnswerCardActivity.this, ExaminationMulComplexActivity.class);
                            intent.putExtra("num", t);
                            startActivity(intent);
                            finish();
                        }
                    });
                    if (typeList.get(i).getList().size() > 1) {
                        llYyYuedu.addView(tv);
                    }
                    llYyYuedu.addView(gv);
                    for (int k = 0; k < typeList.get(i).getList().get(j).getComponentQuestions().size(); k++) {
                        List<QuestionOption> quesOption;
                        quesOption = typeList.get(i).getList().get(j).getComponentQuestions().get(k).getQuestionOptions();
                        AnswerSheetQuestionDto dto = new AnswerSheetQuestionDto();
                        // Per component, the last selected option key is the answer; the DTO gets
                        // a three-part serial i.j.k and that component's own score.
                        for (int m = 0; m < quesOption.size(); m++) {
                            if (quesOption.get(m).isSelect) {
                                Log.e("AnswerCardActivity", "/wanxing序列化" + quesOption.get(m).optionKey + k);
                                dto.setAnswerResult(quesOption.get(m).optionKey);
                                dto.setIsRight(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getAnswer().equals(quesOption.get(m).optionKey) ? 1 : 0);
                            }
                        }
                        dto.setItemContent(typeList.get(i).getItemContent());
                        dto.setIsComplex(1);
                        dto.setQuestionType(Integer.valueOf(typeList.get(i).getItemType()));
                        dto.setIsImg(0);
                        dto.setRightResult(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getAnswer());
                        dto.setQuestionSn((i + 1) + "." + (j + 1) + "." + (k + 1));
                        dto.setComplexQuestionCode(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getId());
                        dto.setDiagnosisQuestionCode(typeList.get(i).getList().get(j).getId());
                        dto.setQuestionScore(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getScore());
                        dto.setQuestionsCategory(Integer.valueOf(typeList.get(i).getList().get(j).getComponentQuestions().get(k).getType()));
                        answerSheetQuestionDtoList.add(dto);
                    }
                }
            }
        }
    }

    /**
     * Builds an entry label with 10sp text and a 40 px left margin, one step deeper than the 30 px
     * indent of the group heading. The margins are raw pixels, so the visible indent depends on
     * screen density.
     */
    private TextView initSmallTextView(String text) {
        TextView tv1 = new TextView(AnswerCardActivity.this);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(40, 2, 2, 2);
        tv1.setLayoutParams(lp1);
        tv1.setText(text);
        return tv1;
    }

    /**
     * Builds a group heading in the im_single colour, with an icon to its left chosen from the
     * heading text.
     */
    private TextView initTextView(String text) {
        TextView tv1 = new TextView(AnswerCardActivity.this);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv1.setTextColor(getResources().getColor(R.color.im_single));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(30, 2, 2, 2);
        tv1.setLayoutParams(lp1);
        tv1.setText(text);
        Drawable drawable;
        // The filling icon appears only when the heading exactly equals this label; any other text
        // gets zhuguanpot. A null heading would throw at equals.
        if (text.equals("填空题")) {
            drawable = getResources().getDrawable(R.drawable.tiankongpot);
        } else {
            drawable = getResources().getDrawable(R.drawable.zhuguanpot);
        }
        // setCompoundDrawables draws the icon within the drawable's own bounds, so they are first
        // set to its minimum size; unbounded, the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv1.setCompoundDrawables(drawable, null, null, null);
        return tv1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("AnswerCardActivity", "onDestroy()方法执行了：");
        // Clears the bound view fields through the generated binder after the activity's own
        // teardown.
        ButterKnife.unbind(this);
    }

    /**
     * A button submission uses submitType 1: the duration popup is shown and the upload waits 2000
     * ms.
     */
    @OnClick(R.id.bt_nextPage)
    public void onClick() {
        upSubmitData(1);
    }

    /**
     * Builds and posts the submission after a delay. submitType 1 shows the popup and waits 2000
     * ms; 0 skips it and waits 100 ms. The window is dimmed to half opacity until the request
     * ends; only the error path restores it, because success finishes the screen.
     */
    private void upSubmitData(final int submitType) {
        long test_EndTime = System.currentTimeMillis();
        // A new focusable popup is built from contentView on every call; showPopWindow shows this
        // instance, so it has to exist first.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        // If the start stamp were 0, this would be the whole epoch time and not the length of the
        // test.
        duringTime = test_EndTime - MyApplication.getInstance().test_startTime;
        Log.e("AnswerCardActivity", "序列化时间：" + duringTime);
        SimpleDateFormat df = new
                SimpleDateFormat("HH:mm:ss");
        // A millisecond duration formatted as a time of day in GMT+0 reads as hours, minutes and
        // seconds: 3,725,000 ms gives 01:02:05. Only spans under 24 hours come out whole; 25 hours
        // shows as 01:00:00.
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String during = df.format(duringTime);
        int time;
        if (submitType == 1) {
            time = 2000;
            showPopWindow(during);
        } else {
            time = 100;
        }
        timeDuring = during;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The Handler is created on the main thread, so after the delay the runnable builds the
        // bean and starts the request there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fields shared by all paper types are set first: answers, token, subject,
                // student openId, paper code, the fixed study section 3, year and total score.
                UpAnswerCardBean bean = new UpAnswerCardBean();
                bean.setAnswerSheetQuestionDtos(answerSheetQuestionDtoList);
                bean.setToken(userEntity.token);
                Log.e("AnswerCardActivity", "getSubjectCode():" + detailBodyBean.getResult().getSubjectCode());
                bean.setSubjectCode(detailBodyBean.getResult().getSubjectCode());
                bean.setStudentCode(userEntity.openId);
                bean.setPaperCode(detailBodyBean.getPaperCode());
                bean.setStudySection("3");
                bean.setYear(status.getResult().getAccessionYear());
                bean.setTotalScore(detailBodyBean.getResult().getTotalScore() + "");
                String url = "";
                // Type 0 posts to the homework endpoint with needMark and taskRecordCode. Type 2
                // posts to the practice endpoint with course fields, fixed name values and the
                // formatted use time. Type 1 posts to the single endpoint with stage paper codes,
                // duration and student status. Any other type leaves url empty.
                if (detailBodyBean.getType() == 0) {
                    url = Constant.UP_HOMEWORK_SUBJECT;
                    bean.setNeedMark(needMask + "");
                    bean.setTaskRecordCode(detailBodyBean.getTaskRecordCode());
                } else if (detailBodyBean.getType() == 2) {
                    Log.e("AnswerCardActivity", "detailBodyBean.getCourseName()：" + detailBodyBean.getCourseName());
                    url = Constant.UP_PRACTISE_SUBJECT;
                    bean.setCourseName(detailBodyBean.getCourseName());
                    bean.setBurlCode(detailBodyBean.getBurlCode());
                    bean.setCourseCode(detailBodyBean.getCourseCode());
                    bean.setBurlName("test");
                    bean.setStudentName("meiyou");
                    bean.setIsFinish("1");
                    Log.e("AnswerCardActivity", "timeDuring序列化时间：" + timeDuring);
                    bean.setUseTime(String.valueOf(timeDuring));
                    bean.setGradeCode(detailBodyBean.getResult().getGradeCode());
                    int flag = 0;
                    Log.e("AnswerCardActivity", "detailBodyBean.选中几题：" + flag);
                } else if (detailBodyBean.getType() == 1) {
                    url = Constant.UP_SINGLE_SUBJECT;
                    bean.setPaperUseType("2");
                    bean.setComplexDiagnosisRecordCode(detailBodyBean.getStagePaperCode());
                    bean.setComplexPaperCode(detailBodyBean.getStagePaperCode());
                    Log.e("AnswerCardActivity", "timeDuring序列化时间：" + timeDuring);
                    bean.setExaminationDuation(String.valueOf(timeDuring));
                    bean.setBookVersion(detailBodyBean.getResult().getBooktype());
                    // Calling toString on these status values needs each of them to be non-null; a
                    // missing one throws inside the runnable before any request is built.
                    bean.setTargetType(status.getResult().getStudentStatus().getTargetType().toString());
                    bean.setGradeCode(detailBodyBean.getResult().getGradeCode());
                    bean.setSubjectType(status.getResult().getArtType().toString());
                    bean.setStudentType(status.getResult().getStudentStatus().getStudentType().toString());
                }
                // the bean carries the user token, so only the answers are logged
                Log.e("AnswerCardActivity", "序列化" + new Gson().toJson(answerSheetQuestionDtoList));
                Log.e("AnswerCardActivity", "请求提交地址：" + url);
                // The bean is sent as a JSON string body with an openId header. Each of the write,
                // connect and read timeouts is 150000 ms, that is 150 seconds.
                OkHttpUtils
                        .postString()
                        .url(url)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .addHeader("openId", userEntity.openId)
                        .content(new Gson().toJson(bean))
                        .tag(this)
                        .build()
                        .writeTimeOut(150000)
                        .connTimeOut(150000)
                        .readTimeOut(150000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("AnswerCardActivity", "请求返回数据错误");
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                WindowManager.LayoutParams errLp = getWindow().getAttributes();
                                errLp.alpha = 1f;
                                getWindow().setAttributes(errLp);
                                Toast.makeText(AnswerCardActivity.this, "提交答题卡失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String respons, int id) {
                                Log.e("AnswerCardActivity", "成功提交答题卡!!" + respons.toString());
                                Toast.makeText(AnswerCardActivity.this, "成功提交答题卡", Toast.LENGTH_SHORT).show();
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                // Clears the paper, the start stamp and every shared static photo
                                // list, map and flag, so the next paper starts empty. The question
                                // screens read and write these same collections.
                                MyApplication.getInstance().detailNewBodyBean = null;
                                MyApplication.getInstance().test_startTime = 0;
                                Constant.photos.clear();
                                Constant.list_img.clear();
                                Constant.mulcompletionphotos.clear();
                                Constant.mulcompletion_list_img.clear();
                                Constant.completionphotos.clear();
                                Constant.completion_list_img.clear();
                                Constant.composition_list_img.clear();
                                Constant.compositionphotos.clear();
                                Constant.art_list_img.clear();
                                Constant.artphotos.clear();
                                Constant.subjective_list_img.clear();
                                Constant.subjectivephotos.clear();
                                Constant.artComplex = false;
                                Constant.mulCompletion = false;
                                Constant.subjective = false;
                                Constant.map_Subjective.clear();
                                Constant.map_Mulcompletion.clear();
                                Constant.map_Artcomplex.clear();
                                Constant.map_Mulcompletion_boolean.clear();
                                Constant.map_Subjective_boolean.clear();
                                // Each bitmap that is still reachable and not yet recycled is
                                // recycled; the list is then replaced by a new empty one.
                                for (int i = 0; i < Constant.bitmaps.size(); i++) {
                                    WeakReference<Bitmap> reference = Constant.bitmaps.get(i);
                                    if (reference.get() != null) {
                                        if (!reference.get().isRecycled()) {
                                            reference.get().recycle();
                                        }
                                    }
                                }
                                System.gc();
                                Constant.bitmaps = new ArrayList<WeakReference<Bitmap>>();
                                Log.e("Duncan", "System.gc()AnswerCardActivitySubmit" + Constant.bitmaps.size());
                                // Type 2 posts a VideoPaperEvent carrying the submit type through
                                // EventBus; every other type resets the stored remaining time to
                                // 0.
                                if (detailBodyBean.getType() == 2) {
                                    EventBus.getDefault().post(new VideoPaperEvent(submitType));
                                } else {
                                    MyApplication.getInstance().remaining_Time = 0;
                                }
                                // Ends the countdown view before closing the screen.
                                getTv_Right().TimeCountDownOver();
                                finish();

                            }
                        });
            }
        }, time);
    }

    /**
     * Fills the popup with the elapsed time in two colours using Html.fromHtml, shows it at the
     * centre and starts the animation. contentView must already be inflated and popupWindow
     * already built.
     */
    private void showPopWindow(String during) {
        TextView textView_pop = (TextView) contentView.findViewById(R.id.textview_pop);
        ImageView mIvAnimation = (ImageView) contentView.findViewById(R.id.iv_animation);
        textView_pop.setText(Html.fromHtml("<font color='#999999'>本次答题共用时：</font>" + "<font color='#FF6666'>" + during + "</font>"));
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        mIvAnimation.setImageResource(R.drawable.animation_circle);
        // The cast needs animation_circle to resolve to an AnimationDrawable; any other drawable
        // type throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * A first back press on a paper whose type is not 2 asks for confirmation and consumes the
     * key. Type 2 papers, repeated presses and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (detailBodyBean.getType() != 2) {
                final MyDialog dialog = new MyDialog(AnswerCardActivity.this, R.style.MenuDialogStyle, "未提交答题卡，是否退出?");
                // Touching outside does not close the dialog; only the two buttons do.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.findViewById(R.id.dialog_affim).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming throws away the attempt with the same cleanup a successful
                        // submission does, but nothing is uploaded.
                        MyApplication.getInstance().detailNewBodyBean = null;
                        MyApplication.getInstance().test_startTime = 0;
                        Constant.photos.clear();
                        Constant.list_img.clear();
                        Constant.mulcompletionphotos.clear();
                        Constant.mulcompletion_list_img.clear();
                        Constant.completionphotos.clear();
                        Constant.completion_list_img.clear();
                        Constant.composition_list_img.clear();
                        Constant.compositionphotos.clear();
                        Constant.art_list_img.clear();
                        Constant.artphotos.clear();
                        Constant.subjective_list_img.clear();
                        Constant.subjectivephotos.clear();
                        Constant.artComplex = false;
                        Constant.mulCompletion = false;
                        Constant.subjective = false;
                        Constant.map_Subjective.clear();
                        Constant.map_Mulcompletion.clear();
                        Constant.map_Artcomplex.clear();
                        Constant.map_Mulcompletion_boolean.clear();
                        Constant.map_Subjective_boolean.clear();
                        for (int i = 0; i < Constant.bitmaps.size(); i++) {
                            WeakReference<Bitmap> reference = Constant.bitmaps.get(i);
                            if (reference.get() != null) {
                                if (!reference.get().isRecycled()) {
                                    reference.get().recycle();
                                }
                            }
                        }
                        System.gc();
                        Constant.bitmaps = new ArrayList<WeakReference<Bitmap>>();
                        Log.e("Duncan", "System.gc()AnswerCardActivity" + Constant.bitmaps.size());
                        if (detailBodyBean.getType() == 2) {
                            EventBus.getDefault().post(new VideoPaperEvent(1));
                        } else {
                            MyApplication.getInstance().remaining_Time = 0;
                        }
                        getTv_Right().TimeCountDownOver();
                        dialog.dismiss();
                        finish();
                    }
                });
                // Cancelling only closes the dialog, so the card and the countdown carry on.
                dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return true;
            }
        } else {
            Log.e("card", "屏蔽返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the activity manager for at most one running task. Returns that task, or null when the
     * result is null or empty.
     */
    public ActivityManager.RunningTaskInfo getTopTask() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0);
        }
        return null;
    }

    /**
     * Returns true only when topTask is non-null and its top activity matches both the package
     * name and the class name exactly; a null topTask gives false.
     */
    public boolean isTopActivity(ActivityManager.RunningTaskInfo topTask, String pkg, String cls) {
        if (topTask != null) {
            ComponentName topActivity = topTask.topActivity;
            if (topActivity.getPackageName().equals(pkg) && topActivity.getClassName().equals(cls))
                return true;
        }

        return false;
    }
}
