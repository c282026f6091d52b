/*
 * Shows a two-tab list for one course module: the homework tab lists the sales entries passed in
 * the intent, and the exercise tab lists the videos of one module section. onCreate shows a
 * loading screen and starts GetPackageReordAsyncTask, whose onPostExecute parses moduleInfo, fills
 * the homework tab and enables the exercise tab. onClick reads that moduleInfo, so the exercise
 * tab stays disabled until the task succeeds. getPractice and getDataAndInit load a paper, store
 * it with timer values in MyApplication and hand off to PaperUtil. getReport loads a practice
 * result and opens PracticeReportActivity with the raw response.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseDetailInCalendar;
import com.selvolio.edu_student.model.entity.ModuleInfo;
import com.selvolio.edu_student.model.entity.PracticeReport;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.ui.adapter.FamousExpertExerciseAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;

public class FamousExpertExerciseActivity extends Activity {

    /**
     * These annotated fields are filled by ButterKnife.bind in initView and set to null again by
     * unbind in onDestroy.
     */
    @Bind(R.id.base_btn_back)
    Button mBaseBtnBack;
    @Bind(R.id.famous_expert_exercise_title)
    TextView mFamousExpertExerciseTitle;
    @Bind(R.id.famous_expert_homework_title)
    TextView mFamousExpertHomeworkTitle;
    @Bind(R.id.famous_expert_exercise_ll)
    LinearLayout mFamousExpertExerciseLl;
    @Bind(R.id.base_rl_title)
    RelativeLayout mBaseRlTitle;
    @Bind(R.id.famous_expert_exercise_listview)
    XListView mFamousExpertExerciseListview;
    /**
     * Set only in onPostExecute after a successful fetch; the exercise tab reads its moduleSection
     * list.
     */
    private ModuleInfo moduleInfo;
    /**
     * Both tabs share this list: each switch clears it, refills it and builds a new adapter over
     * it.
     */
    private List data;
    private String teacherId;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    private String mModuleId;
    private String mSubjectCode;
    @Bind(R.id.no_message_title)
    TextView mNoMessageTitle;
    @Bind(R.id.small_class_content)
    RelativeLayout mSmallClassContent;
    private FamousExpertExerciseAdapter adapter;
    /**
     * Comes from the "salesList" intent extra; it feeds the homework tab and supplies the slaveId
     * in getReport.
     */
    private List<CourseDetailInCalendar.SalesBean> mSales;
    /**
     * Taken from the "position" extra, with -1 when the extra is absent; it indexes both
     * moduleInfo.moduleSection and mSales.
     */
    private int postion;
    private ModuleInfo.ModuleSection section;
    /**
     * Passed to PaperUtil.toNext as the flag that tells the paper flow which screen started it.
     */
    public static final int FALGTEST_OF_FAMOUS_EXPERT = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_expert_exercise);
        // This must run after setContentView, because initView looks views up in the inflated
        // layout.
        initView();

        mModuleId = getIntent().getStringExtra("moduleId");
        postion = getIntent().getIntExtra("position", -1);
        mSales = (List<CourseDetailInCalendar.SalesBean>) getIntent().getSerializableExtra("salesList");

        List list = (List) getIntent().getSerializableExtra("list");

        data = new ArrayList();
        // The homework tab is marked as selected up front, because a successful load fills the
        // list with mSales in homework mode.
        showReload();
        switchTitleStatus(2);
        // The module id is appended as is, so a missing extra yields a URL ending in "code=null".
        new GetPackageReordAsyncTask().execute(Constant.moduleInfoByCode + "code=" + mModuleId);


    }


    //展示加载界面
    public void showReload() {
        // The three show methods keep exactly one of the loading, no-network and content areas
        // visible.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast holds only if animation_waiting is an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    //展示无网络界面
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
    }

    //展示正常界面
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.VISIBLE);
    }


    private void initView() {
        ButterKnife.bind(this);
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        // The retry icon is looked up inside the no-network layout, not the whole window.
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

        // Disabled until moduleInfo exists, since the exercise branch of onClick dereferences it.
        mFamousExpertExerciseTitle.setEnabled(false);
    }

    @OnClick({ R.id.base_btn_back, R.id.famous_expert_exercise_title, R.id.famous_expert_homework_title })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_btn_back:
                finish();

                break;
            case R.id.famous_expert_exercise_title: {
                switchTitleStatus(1);
                data.clear();
                // When there are no sections or the position is past the end, the list gets the
                // empty-message view instead. For example, with 3 sections and position 3, the
                // else branch runs.
                if (moduleInfo.moduleSection != null && postion < moduleInfo.moduleSection.size()) {
                    data.addAll(moduleInfo.moduleSection.get(postion).video);
                    // The third argument selects the adapter's mode: 0 for section videos, 1 for
                    // sales entries.
                    adapter = new FamousExpertExerciseAdapter(FamousExpertExerciseActivity.this, data, 0);
                    mFamousExpertExerciseListview.setAdapter(adapter);
                }else {
                    CustomToast.showToast(this, "数据异常", 3000);
                    findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                    // setEmptyView shows or hides the given view depending on whether the adapter
                    // is empty, and a null adapter counts as empty.
                    mFamousExpertExerciseListview.setEmptyView(findViewById(R.id.all_no_message));
                }

            }
            break;
            case R.id.famous_expert_homework_title: {
                switchTitleStatus(2);
                data.clear();
                data.addAll(mSales);
                adapter = new FamousExpertExerciseAdapter(FamousExpertExerciseActivity.this, data, 1);
                mFamousExpertExerciseListview.setAdapter(adapter);


            }
            break;
        }
    }

    /**
     * Status 1 highlights the exercise tab and status 2 the homework tab by swapping the
     * background drawable, so the selected tab gets white text and the other gets red. Any other
     * value changes nothing.
     */
    private void switchTitleStatus(int status) {
        if (status == 1) {
            mFamousExpertExerciseLl.setBackgroundResource(R.drawable.famous_expert_exercise_bg1);
            mFamousExpertExerciseTitle.setTextColor(Color.WHITE);
            mFamousExpertHomeworkTitle.setTextColor(getResources().getColor(R.color.all_red));
        } else if (status == 2) {
            mFamousExpertExerciseLl.setBackgroundResource(R.drawable.famous_expert_exercise_bg2);
            mFamousExpertExerciseTitle.setTextColor(getResources().getColor(R.color.all_red));
            mFamousExpertHomeworkTitle.setTextColor(Color.WHITE);
        }

    }
    public void getPractice(String homeWorkCode, String slaveId) {
        // The dialog is shown here and again in getDataAndInit.
        CustomProgressDialog.show(this);
        // The slave id of the tapped lesson must be stored app-wide before the paper loads, so
        // later steps of the paper flow can read it.
        MyApplication.getInstance().waresSlaveId = slaveId;
        getDataAndInit(homeWorkCode);

    }
//练习报告页面
    public void getReport(String diagnoseId) {
        LogUtil.e("id", diagnoseId);
        // An empty paper id stops here with a toast and no request.
        if (TextUtils.isEmpty(diagnoseId)) {
            CustomToast.showToast(this, "数据异常", 3000);
        }else {
            CustomProgressDialog.show(this);
            // The stored user supplies both the openId in the query and the token and openId
            // headers.
            UserEntity userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
            String token = userEntity.token;
            String openId = userEntity.openId;

            // The slave id comes from the sales entry at postion, and the wares id comes from
            // MyApplication.
            String urlForResult = Constant.getPracticeResult + "student=" + openId + "&waresId=" + MyApplication.getInstance().waresId +
                    "&waresSlaveId=" + mSales.get(postion).slaveId + "&paperId=" + diagnoseId;
            LogUtil.e("urlForResult", urlForResult);
            OkHttpUtils.get().addHeader("token",token).addHeader("openId",openId).url(urlForResult).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);
                    Toast.makeText(FamousExpertExerciseActivity.this, "请求超时", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onResponse(String response, int id) {
                    CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);
                    LogUtil.e("response", response);
                    PracticeReport practiceReport = com.selvolio.edu_student.utils.JsonUtil.parseJsonToBean(response, PracticeReport.class);
                    // The report opens only when the code is 200 and both result and bigQusetions
                    // are non-null. The raw response string is forwarded, so
                    // PracticeReportActivity parses it again.
                    if (practiceReport.code==200){
                        if (practiceReport.result!=null){
                            if (practiceReport.result.bigQusetions!=null) {
                                Intent intent = new Intent(FamousExpertExerciseActivity.this, PracticeReportActivity.class);
                                intent.putExtra("practiceReport", response);
                                startActivity(intent);
                            }else {
                                CustomToast.showToast(FamousExpertExerciseActivity.this, "数据异常", 3000);
                            }
                        }else {
                            CustomToast.showToast(FamousExpertExerciseActivity.this, "数据异常", 3000);
                        }
                    }else {
                        // Any non-200 code shows the server's own message.
                        CustomToast.showToast(FamousExpertExerciseActivity.this, practiceReport.message, 3000);

                    }

                }
            });


        }



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Drops pending what-0 messages on the app-wide handler, the same message getDataAndInit
        // sends after loading a paper.
        MyApplication.getInstance().handler_app.removeMessages(0);

    }
    public void getDataAndInit(final String paperId) {
        // Clearing pending what-0 messages first means one queued by an earlier load is not
        // delivered alongside the one this load sends.
        MyApplication.getInstance().handler_app.removeMessages(0);
        CustomProgressDialog.show(this);
        String url = Constant.GETPAPERINFO + paperId;
        LogUtil.d(this, url);
        // The connect timeout is 5000 ms; a failure only dismisses the dialog and toasts, with no
        // retry.
        OkHttpUtils.get().url(url).build().connTimeOut(5000).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);
                CustomToast.showToast(FamousExpertExerciseActivity.this, "请检查您的网络问题！！！", 3000);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("response", response);
                CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);
                ResultOfAllQuestions_YjjDignose resultOfAllQuestions_yjjDignose = JsonUtil.parseJsonToBean(response, ResultOfAllQuestions_YjjDignose.class);
                if (resultOfAllQuestions_yjjDignose.code == 200) {

                    if (resultOfAllQuestions_yjjDignose.result != null) {
                        // The parsed paper, its id and its subject code go into shared state
                        // before PaperUtil is called, and the next screens read them from there.
                        MyApplication.getInstance().resultBean = resultOfAllQuestions_yjjDignose.result;
                        MyApplication.getInstance().paperId = paperId;
                        mSubjectCode = MyApplication.getInstance().resultBean.subjectCode;
                        getThePaperTitle();
                        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetionsBeanList = MyApplication.getInstance().resultBean.bigQusetions;
                        // The answer structures are set up from the big-question list before the
                        // first question is opened at 361.
                        PaperUtil.getInstance().initTheRusult_YJJ(bigQusetionsBeanList);
                        // The minute and second values are set before message 0 is sent, so the
                        // handler sees the paper's total time with the seconds reset.
                        MyApplication.getInstance().minute = MyApplication.getInstance().resultBean.totalTime;
                        MyApplication.getInstance().second = 0;
                        MyApplication.getInstance().handler_app.sendEmptyMessage(0);
// 获取TimeZone实例  
                        System.setProperty("user.timezone", "Asia/Shanghai");
                        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                        tz.setDefault(tz);
                        MyApplication.getInstance().test_startTime = System.currentTimeMillis();
                        // Opens the paper at question index 0 with this screen's flag.
                        PaperUtil.getInstance().toNext(0,FamousExpertExerciseActivity.this,FALGTEST_OF_FAMOUS_EXPERT);



                    }else {
                        Toast.makeText(FamousExpertExerciseActivity.this,resultOfAllQuestions_yjjDignose.message,Toast.LENGTH_SHORT).show();

                    }
                }else {
                    CustomToast.showToast(FamousExpertExerciseActivity.this,resultOfAllQuestions_yjjDignose.message,3000);

                }

            }
        });
    }


    /**
     * 设置试卷标题
     */
    private void getThePaperTitle() {
        // The title is always the fixed homework label, whatever paper was loaded.
        MyApplication.getInstance().paperTitle = "作业";

    }

    /**
     * 获取模块包详情的异步任务
     */
    class GetPackageReordAsyncTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Set only on failure; onPostExecute compares it to the network-error text to choose the
         * no-network screen.
         */
        String msg;


        String responseText;

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success;
            try {
                LogUtil.e(this, "获取模块详情   请求   = " + params[0]);
                // Each failure type maps to its own message: an API error keeps the exception
                // text, a JSON error means a bad address, and an IO error means a network problem.
                responseText = HttpUtils.get(params[0]);
                LogUtil.e(this, "获取模块详情   结果   = " + responseText);
                success = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                success = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                success = false;

            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // The content updates are skipped when the activity is closing, but the empty-view
                // and dialog steps below still run.
                if (!isFinishing()) {
                showContent();
                LogUtil.e(this, responseText);
                moduleInfo = CouresParser.getModuleInfoByCode(responseText);

                // The sales list is shown only when the parsed module has a section list, even
                // though the list itself does not come from moduleInfo.
                if (moduleInfo.moduleSection != null) {
                    data.clear();
                    data.addAll(mSales);
                    adapter = new FamousExpertExerciseAdapter(FamousExpertExerciseActivity.this, data, 1);
                    if (mFamousExpertExerciseListview != null) {
                        mFamousExpertExerciseListview.setAdapter(adapter);
                    }

                }
                    // Enabled once moduleInfo is set, whether or not it has sections. The exercise
                    // branch then handles the null-section case itself.
                    mFamousExpertExerciseTitle.setEnabled(true);
                }

            } else {
                // Only IO failures get the no-network screen with retry; API and JSON errors show
                // the content area with a toast.
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    // Each no-network failure sets a fresh listener, replacing the old one. A tap
                    // shows the loader again and runs a new task with the same URL.
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            new GetPackageReordAsyncTask().execute(Constant.moduleInfoByCode + "code=" + mModuleId);

                        }
                    });
                } else {
                    showContent();
                    CustomToast.showToast(FamousExpertExerciseActivity.this, msg, 3000);

                }
            }

            CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);
            // The null check covers the case where onDestroy has already unbound the fields. The
            // empty view is marked visible, and setEmptyView then hides it if the adapter has
            // rows.
            if (mFamousExpertExerciseListview != null) {
                findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                mFamousExpertExerciseListview.setEmptyView(findViewById(R.id.all_no_message));
            }

            CustomProgressDialog.dismiss(FamousExpertExerciseActivity.this);

        }
    }





}
