/*
 * Loads today's courses and homework for the stored user, each with a JSON POST, and opens the
 * live room or the answer pages from them. onCreate reads the saved UserEntity first, because
 * every request uses its token and openId. initView then binds the two lists to their adapters,
 * and initCourses and initHomework fill the lists when the responses arrive. Every request goes
 * through post and is answered by an Answer, which passes only a "Success" envelope on to
 * onSuccess. A course tap first asks the server whether the class is open; a homework tap either
 * fetches the paper for the answer pages or opens the room on the lesson's video.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.HisRecyclerAdapter;
import com.selvolio.edu_student.improve.adapter.VerRecyclerAdapter;
import com.selvolio.edu_student.improve.bean.CheckClassStatusBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.TodayClassBean;
import com.selvolio.edu_student.improve.bean.TodayHomeWorkBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 今日学习：今天的课程（正在上的课进入直播间：视频、和老师聊天、每段视频后的练一练）和今天的作业
 * （做作业进入试卷的答题页，或者看这节课的视频）。
 */
public class TodayStudyActivity extends ISBaseActivity {
    private UserEntity userEntity;
    private List<TodayClassBean.ClassBean> courses = new ArrayList<>();
    private List<TodayHomeWorkBean.HomeWorkBean> homework = new ArrayList<>();
    private HisRecyclerAdapter courseAdapter;
    private VerRecyclerAdapter homeworkAdapter;
    private TextView noCourse;
    private TextView noHomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_today_study);
        // This must be read before initCourses and initHomework, which put its token and openId
        // into their requests.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        initCourses();
        initHomework();
    }

    private void initView() {
        setTitle("今日学习");
        setRightTv("直播课程");
        getBtn_Left().setOnClickListener(this);
        getTv_Right().setOnClickListener(this);
        noCourse = (TextView) findViewById(R.id.today_study_no_course);
        noHomework = (TextView) findViewById(R.id.today_study_no_homework);

        RecyclerView courseView = (RecyclerView) findViewById(R.id.today_study_course);
        // Courses scroll sideways in a single row; homework below uses the default vertical list.
        courseView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        courseAdapter = new HisRecyclerAdapter(courses, this);
        courseAdapter.setOnItemClickLitener(new HisRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes courses directly, so the adapter must show the same items in
                // the same order as this list.
                joinCourse(courses.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        courseView.setAdapter(courseAdapter);

        RecyclerView homeworkView = (RecyclerView) findViewById(R.id.today_study_homework);
        homeworkView.setLayoutManager(new LinearLayoutManager(this));
        homeworkAdapter = new VerRecyclerAdapter(homework, this);
        homeworkAdapter.setOnItemClickLitener(new VerRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String tag, String tagValue) {
                // The adapter reports which part of the row was tapped through tag: "zuoye" is the
                // do-homework action, and any other tag, null included, opens the lesson video.
                if ("zuoye".equals(tag)) {
                    doHomework(homework.get(position));
                } else {
                    watchVideo(homework.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position, String tag) {
            }
        });
        homeworkView.setAdapter(homeworkAdapter);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the right-hand title text (id tv_content) opens
        // LiveCourseActivity.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.tv_content:
                startActivity(new Intent(this, LiveCourseActivity.class));
                break;
        }
    }

    /** 今天的课程 */
    private void initCourses() {
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("code", userEntity.openId);
        post(Constant.TODAY_STUDY, map, new Answer() {
            @Override
            void onSuccess(String response) {
                TodayClassBean bean = JsonUtil.getEntityFromJson(response, TodayClassBean.class);
                // The list is cleared even when the result is null, so a reply without courses
                // empties the row and shows the no-course text.
                courses.clear();
                if (bean.getResult() != null) {
                    courses.addAll(bean.getResult());
                }
                noCourse.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                courseAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 今天的作业 */
    private void initHomework() {
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("code", userEntity.openId);
        post(Constant.TODAY_HOMEWORK, map, new Answer() {
            @Override
            void onSuccess(String response) {
                TodayHomeWorkBean bean = JsonUtil.getEntityFromJson(response, TodayHomeWorkBean.class);
                homework.clear();
                // As with courses, a missing or empty result leaves the list empty and shows the
                // no-homework text.
                if (bean.result != null) {
                    homework.addAll(bean.result);
                }
                noHomework.setVisibility(homework.isEmpty() ? View.VISIBLE : View.GONE);
                homeworkAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 进入正在上的课：先问课程是否开课 */
    private void joinCourse(final TodayClassBean.ClassBean course) {
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("courseCode", course.courseCode);
        post(Constant.IS_OPEN_CLASS, map, new Answer() {
            @Override
            void onSuccess(String response) {
                // The status string decides the outcome: "1" opens the room, "0" means the class
                // has not started, and anything else, null included, is taken as over for today.
                String status = JsonUtil.getEntityFromJson(response, CheckClassStatusBean.class).getResult();
                if ("1".equals(status)) {
                    // The course's repository code, code, name, start time and accid go straight
                    // into the room's extras.
                    openClass(course.repositoryBurlCode, course.courseCode, course.courseName, course.courseStartTime, course.accid);
                } else if ("0".equals(status)) {
                    MyToast.showShort(TodayStudyActivity.this, "课程还没有开始");
                } else {
                    MyToast.showShort(TodayStudyActivity.this, "今天的课程已经结束");
                }
            }
        });
    }

    /** 看作业这节课的视频：从头播放 */
    private void watchVideo(TodayHomeWorkBean.HomeWorkBean work) {
        // accid starts empty and is taken from today's course whose repository code equals the
        // homework's video code. With several matches the last one wins; with none it stays empty.
        String accid = "";
        for (TodayClassBean.ClassBean course : courses) {
            if (work.videoCode != null && work.videoCode.equals(course.repositoryBurlCode)) {
                accid = course.accid;
            }
        }
        // The current time, in the yyyy-MM-dd HH:mm:ss pattern, is passed as the start time, and
        // courseCode is passed as null.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        openClass(work.videoCode, null, work.courseName, now, accid);
    }

    private void openClass(String repository, String courseCode, String courseName, String startTime, String accid) {
        // All five values go as string extras, and ImFakeVideoActivity must read them by these
        // exact keys.
        Intent intent = new Intent(this, ImFakeVideoActivity.class);
        intent.putExtra("repository", repository);
        intent.putExtra("courseCode", courseCode);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseStartTime", startTime);
        intent.putExtra("accid", accid);
        startActivity(intent);
    }

    /** 做作业：取作业试卷，按题型排好答题页（同考试），从第一页开始 */
    private void doHomework(final TodayHomeWorkBean.HomeWorkBean work) {
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("paperCode", work.homeworkCode);
        map.put("taskRecordCode", work.taskRecordCode);
        post(Constant.HOME_PAPER, map, new Answer() {
            @Override
            void onSuccess(String response) {
                ExaminationNewDetailBodyBean paper = JsonUtil.getEntityFromJson(response, ExaminationNewDetailBodyBean.class);
                // A null result means there is no paper, so nothing is stored and no page opens.
                if (paper.getResult() == null) {
                    MyToast.showShort(TodayStudyActivity.this, "作业还没有布置");
                    return;
                }
                // Before it is shared, the paper object is set to type 0 and given this homework's
                // task record code and paper code.
                paper.setType(0);
                paper.setTaskRecordCode(work.taskRecordCode);
                paper.setPaperCode(work.homeworkCode);
                // Every question-type group's typeList is flattened into one list in group order,
                // e.g. groups of 2 and 3 types give 5 entries.
                List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> types = new ArrayList<>();
                for (ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean group : paper.getResult().getPaperSystemQusetionType()) {
                    types.addAll(group.getTypeList());
                }
                ExaminationActivity.initQuestionLine(paper);
                // The paper, the flattened types and the timer are left on the MyApplication
                // singleton, not put in the intent.
                MyApplication.getInstance().detailNewBodyBean = paper;
                MyApplication.getInstance().typeList = types;
                // Total time is treated as minutes and turned into milliseconds: 90 gives 90 × 60
                // × 1000 = 5,400,000.
                MyApplication.getInstance().remaining_Time = paper.getResult().getTotalTime() * 60 * 1000L;
                MyApplication.getInstance().test_startTime = 0;
                // The first entry of Constant.questionLine is used as an intent action, limited to
                // this app's package, with num 0 as the page index.
                Intent intent = new Intent(Constant.questionLine.get(0));
                intent.putExtra("num", 0);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });
    }

    /**
     * Every request sends the map as a JSON body, sends openId again as a header, and carries this
     * activity as its OkHttp tag.
     */
    private void post(String url, Map<String, String> body, StringCallback callback) {
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(body))
                .tag(this)
                .build()
                .execute(callback);
    }

    /** The app/… envelope: "Success" goes on, 600002 logs in again, anything else is shown. */
    private abstract class Answer extends StringCallback {
        /**
         * Called only for a "Success" code, with the whole raw response left for the caller to
         * parse.
         */
        abstract void onSuccess(String response);

        @Override
        public void onError(Call call, Exception e, int id) {
            // Any transport failure only shows a network-failure toast, and the lists keep what
            // they already had.
            MyToast.showShort(TodayStudyActivity.this, "网络连接失败");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // getString throws JSONException when code is missing; that is caught below and
                // only printed.
                String code = object.getString("code");
                if ("Success".equals(code)) {
                    onSuccess(response);
                } else if ("600002".equals(code)) {
                    startActivity(new Intent(TodayStudyActivity.this, LoginActivity.class));
                    CustomToast.showToast(TodayStudyActivity.this, "账号异常", 3000);
                } else {
                    // Any other code shows the server's message; optString gives an empty string
                    // when message is absent.
                    MyToast.showShort(TodayStudyActivity.this, object.optString("message"));
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed is only printed, and the user sees nothing.
                e.printStackTrace();
            }
        }
    }
}
