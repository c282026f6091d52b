/*
 * Shows the exam answer card for the paper held in the application object and lets the student
 * open the submit window. The int extra "flag" picks the data: one group of flags puts
 * resultBean's big questions into a single objective list, while the keep-mark flag splits
 * myTypeList into objective and subjective lists. A handler polls the shared minute and second
 * countdown once a second. When the countdown reaches zero while this screen is in front and
 * visible, it opens the same submit window that the button and onNewIntent open. The back key and
 * the title-bar left button both lead to the exit confirmation dialog.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkCourseListActivity;
import com.selvolio.edu_student.ui.adapter.AnswerCardObjectiveAdapter;
import com.selvolio.edu_student.ui.adapter.AnswerCardObjectiveAdapterYjj;
import com.selvolio.edu_student.ui.adapter.AnswerCardSubjectiveAdapter;
import com.selvolio.edu_student.ui.adapter.AnswerItemAdapter_KM;
import com.selvolio.edu_student.ui.adapter.AnswerItemAdapter_YJJ;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardActivity extends BaseActivity {
    @Bind(R.id.answerCard_Objective_listview)
    ExpandedListView answerCardObjectiveListview;
    @Bind(R.id.answerCard_Subjective_listview)
    ExpandedListView answerCardSubjectiveListview;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.linearLayout_objective)
    LinearLayout linearLayoutObjective;
    @Bind(R.id.linearLayout_subjective)
    LinearLayout linearLayoutSubjective;

    @Bind(R.id.bt_submit)
    Button btSubmit;

    private AnswerCardObjectiveAdapter mAnswerCardObjectiveAdapter;
    private AnswerCardSubjectiveAdapter mAnswerCardSubjectiveAdapter;
    private AnswerCardObjectiveAdapterYjj mAnswerCardObjectiveAdapterYjj;

    /**
     * Read from the launching intent, defaulting to -1. A value outside the listed cases leaves
     * both lists without adapters and makes onResume do nothing.
     */
    private int flag;
    /**
     * Set to true from onResume onward. onNewIntent sets it false when it opens the submit window
     * itself at zero time, so a pending tick does not open a second one.
     */
    private boolean isActivityVisible;

    /**
     * Used only as the message what code of the countdown tick, which lets onDestroy remove
     * pending ticks by it.
     */
    public static final int FLAG_OF_ANSWER_ACTIVITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // The first tick is posted before flag is read. This works because the tick runs on this
        // thread one second later, after onCreate has returned.
        handler.sendEmptyMessageDelayed(FLAG_OF_ANSWER_ACTIVITY, 1000);
        flag = getIntent().getIntExtra("flag", -1);
        initView();
        initData();
    }

    //每秒检查一次倒计时，时间到了且页面在前台可见时弹出提交框
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Once both fields are zero the tick is not reposted, so polling ends on this pass
            // whether or not the window is shown. If the screen is not in front at that moment,
            // only onNewIntent or the submit button will open the window later.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {

                switch (flag) {
                    case KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK:
                        // isForeground is given this class's name and isActivityVisible is checked
                        // as well, so the window is not shown over another screen.
                        if (PaperUtil.getInstance().isForeground(AnswerCardActivity.this, AnswerCardActivity.class.getName())) {
                            if (isActivityVisible) {
                                PaperUtil.getInstance().showSubmitPopWindow(AnswerCardActivity.this, flag);
                            }
                        }
                        break;
                    case DiagnoseDetailsActivity.FALGTEST_OF_DIAGNOSE_DETAILE:
                    case CourseDetailActivity.FALGTEST_OF_COURSE_DETAILE:
                    case FakeVideoActivity.FALGTEST_OF_FAKEVIDIEO:
                    case FamousExpertExerciseActivity.FALGTEST_OF_FAMOUS_EXPERT:
                        if (PaperUtil.getInstance().isForeground(AnswerCardActivity.this, AnswerCardActivity.class.getName())) {
                            if (isActivityVisible) {
                                PaperUtil.getInstance().showSubmitPopWindow(AnswerCardActivity.this, flag);
                            }
                        }
                        break;
                }
            } else {
                // Repost while time remains, giving a one-second poll.
                handler.sendEmptyMessageDelayed(FLAG_OF_ANSWER_ACTIVITY, 1000);
            }
        }
    };

    private void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the views by id
        // inside it.
        setContentLayout(R.layout.activity_answer_card2);
        ButterKnife.bind(this);
        setTitle("考试结构");
        // The title-bar back button asks for exit confirmation rather than finishing, the same as
        // onKeyDown does for the back key.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.noticeIsExit(AnswerCardActivity.this);
            }
        });
        PaperUtil.setListViewHeightBasedOnChildren(answerCardObjectiveListview);
    }


    private void initData() {
        //出现没有客观题和主观题的组件不显示
        switch (flag) {
            case DiagnoseDetailsActivity.FALGTEST_OF_DIAGNOSE_DETAILE:
            case CourseDetailActivity.FALGTEST_OF_COURSE_DETAILE:
            case FakeVideoActivity.FALGTEST_OF_FAKEVIDIEO:
            case FamousExpertExerciseActivity.FALGTEST_OF_FAMOUS_EXPERT:
                linearLayoutObjective.setVisibility(View.VISIBLE);
                // This group always shows the objective block, with one adapter over all big
                // questions; the subjective block's visibility is not touched here.
                ResultOfAllQuestions_YjjDignose.ResultBean resultBean = MyApplication.getInstance().resultBean;
                List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions = resultBean.bigQusetions;
                mAnswerCardObjectiveAdapterYjj = new AnswerCardObjectiveAdapterYjj(bigQusetions, this);
                answerCardObjectiveListview.setAdapter(mAnswerCardObjectiveAdapterYjj);
                answerCardObjectiveListview.setDividerHeight(0);
                break;
            case KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK:
                List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> typeList_Objective = new ArrayList<>();
                List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> typeList_Subjective = new ArrayList<>();

                //因为客观题和主观题都是在一起的，但是界面是分开的，对中间对数据进行过滤，并把显示的题目的num进行改变后，显示到页面上去

                for (int i = 0; i < MyApplication.getInstance().myTypeList.size(); i++) {
                    ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = MyApplication.getInstance().myTypeList.get(i);
                    String logicType = typeListBean.logicType;
                    //在程序中判断那个type是客观题还是主观题
                    if (TextUtils.equals("q_100", logicType)
                            || TextUtils.equals("q_200", logicType)
                            || TextUtils.equals("q_300", logicType)
                            || TextUtils.equals("q_607", logicType)
                            || TextUtils.equals("q_602", logicType)
                            ) {
                        // num is the position in the combined list plus one, so numbering stays
                        // continuous across the split. For logic types q_100, q_500, q_200, the
                        // objective list gets nums 1 and 3 and the subjective list gets 2. The
                        // assignment writes into the beans held by the application object.
                        typeListBean.num = i + 1;
                        typeList_Objective.add(typeListBean);
                    } else {
                        typeListBean.num = i + 1;
                        typeList_Subjective.add(typeListBean);
                    }
                    LogUtil.e("num", "" + typeListBean.num);
                }
                // Each block is hidden when its list is empty, but both adapters are still created
                // so that onResume can iterate them.
                if (typeList_Objective.size() > 0) {
                    linearLayoutObjective.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutObjective.setVisibility(View.GONE);
                }

                if (typeList_Subjective.size() > 0) {
                    linearLayoutSubjective.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutSubjective.setVisibility(View.GONE);
                }
                mAnswerCardObjectiveAdapter = new AnswerCardObjectiveAdapter(typeList_Objective, this, flag);
                answerCardObjectiveListview.setAdapter(mAnswerCardObjectiveAdapter);
                answerCardObjectiveListview.setDividerHeight(0);
                mAnswerCardSubjectiveAdapter = new AnswerCardSubjectiveAdapter(typeList_Subjective, this, flag);
                answerCardSubjectiveListview.setAdapter(mAnswerCardSubjectiveAdapter);
                answerCardSubjectiveListview.setDividerHeight(0);
                break;
        }

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the screen is relaunched with time already used up, the window opens here directly
        // instead of waiting for a tick.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            PaperUtil.getInstance().showSubmitPopWindow(AnswerCardActivity.this, flag);
        } else {
            isActivityVisible = true;
        }
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Manual submit opens the same window as the time-out path and passes flag along as the
        // tick does.
        PaperUtil.getInstance().showSubmitPopWindow(AnswerCardActivity.this, flag);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        // Refreshes every per-question item adapter held by the list adapters, so their rows are
        // redrawn from the current data each time the screen comes back. These list adapters exist
        // because initData ran the matching case in onCreate for the same flag.
        switch (flag) {
            case DiagnoseDetailsActivity.FALGTEST_OF_DIAGNOSE_DETAILE:
            case CourseDetailActivity.FALGTEST_OF_COURSE_DETAILE:
            case FakeVideoActivity.FALGTEST_OF_FAKEVIDIEO:
            case FamousExpertExerciseActivity.FALGTEST_OF_FAMOUS_EXPERT:
                for (AnswerItemAdapter_YJJ answerAdapter : mAnswerCardObjectiveAdapterYjj.answerItemAdapterYJJs) {
                    answerAdapter.notifyDataSetChanged();
                }
                break;
            case KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK:
                for (AnswerItemAdapter_KM answerAdapter : mAnswerCardObjectiveAdapter.answerItemAdapterObjectiveKMs) {
                    answerAdapter.notifyDataSetChanged();
                }
                for (AnswerItemAdapter_KM answerItemAdapter : mAnswerCardSubjectiveAdapter.answerItemAdapterSubKMs) {
                    answerItemAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity open and leaves the decision to the exit
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回按钮代替
            ExaminationDialog.noticeIsExit(AnswerCardActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields that the generated binder set.
        ButterKnife.unbind(this);
        // Removing FLAG_OF_ANSWER_ACTIVITY stops a pending tick from running against a destroyed
        // activity.
        handler.removeMessages(FLAG_OF_ANSWER_ACTIVITY);
    }
}
