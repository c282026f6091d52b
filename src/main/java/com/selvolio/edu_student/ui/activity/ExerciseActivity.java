/*
 * Runs one homework or practice set: getExercise fetches the questions for homeWorkCode,
 * showQuestion renders the one at index, choose records taps into keyList, and handIn posts every
 * answer for grading before opening the result screen. answers, keyList and index are shared
 * state: keyList holds one entry per question at the same positions, and index points into both.
 * The option adapter reads keyList and index directly to highlight choices, so every change to
 * either is followed by a repaint. Both requests answer with the ExerciseBean shape, and failures
 * go through onFailure.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ExerciseBean;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 课后作业/练习：按 homeWorkCode 取题，一题一页作答，最后一题“交卷”。
 * 服务器判分后打开 HandSubmitActivity（testpaperBean 为带答案和解析的试题，right 为每题对错，
 * keyList 为每题的作答，未答为空串）。ishomeWork 为 1 时是课后作业。
 */
public class ExerciseActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ExerciseActivity";
    /**
     * Appended to Constant.getExercise to form the fetch URL, and sent again in the hand-in body.
     */
    private String homeWorkCode;
    private TextView mProgress;
    private TextView mStem;
    private ListView mOptions;
    private Button mLast;
    private Button mNext;
    private OptionAdapter optionAdapter;
    /**
     * Stays null until the first successful load; the previous and next handlers check it, so taps
     * before then do nothing.
     */
    private List<ExerciseBean.Result.Answers> answers;
    /** 每题的作答，如 "A"、"AC"，未答为 "" */
    private List<String> keyList = new ArrayList<>();
    /**
     * Current question's position in answers and keyList; showQuestion disables the previous
     * button at 0 and relabels next at the end, which keeps it in range.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        setContentLayout(R.layout.activity_exercise);
        homeWorkCode = getIntent().getStringExtra("homeWorkCode");
        // A missing extra defaults to 1, which gives the homework title.
        setTitle(getIntent().getIntExtra("ishomeWork", 1) == 1 ? "课后作业" : "练习");
        hideBtnRight();
        getBtn_Left().setOnClickListener(this);
        mProgress = (TextView) findViewById(R.id.exercise_progress);
        mStem = (TextView) findViewById(R.id.exercise_stem);
        mOptions = (ListView) findViewById(R.id.exercise_options);
        mLast = (Button) findViewById(R.id.exercise_last);
        mNext = (Button) findViewById(R.id.exercise_next);
        mLast.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // The adapter is attached before getExercise runs, so the list is empty rather than unset
        // until questions arrive.
        optionAdapter = new OptionAdapter();
        mOptions.setAdapter(optionAdapter);
        mOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's key comes from the adapter's current options, i.e. the question
                // at index.
                choose(optionAdapter.options.get(position).optionKey);
            }
        });
        getmAfreshLoad().setOnClickListener(this);
        getExercise();
    }

    private void getExercise() {
        // Shows the reload state first; onError switches it to the no-network view, and both
        // response branches switch to content.
        showReload();
        UserEntity userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        String url = Constant.getExercise + homeWorkCode;
        LogUtil.e(TAG, url);
        OkHttpUtils.get().url(url)
                .addHeader("token", userEntity.token)
                .addHeader("openId", userEntity.openId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showNoNet();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, response);
                ExerciseBean exerciseBean = JsonUtil.parseJsonToBean(response, ExerciseBean.class);
                if (exerciseBean != null && exerciseBean.code == 200 && exerciseBean.result != null) {
                    answers = exerciseBean.result.answers;
                    // Rebuilds keyList with one empty answer per question, so a reload drops
                    // earlier choices and the two lists stay index-aligned; with 5 questions it
                    // becomes ["", "", "", "", ""].
                    keyList.clear();
                    for (int i = 0; i < answers.size(); i++) {
                        keyList.add("");
                    }
                    index = 0;
                    showContent();
                    showQuestion();
                } else {
                    showContent();
                    onFailure(exerciseBean);
                }
            }
        });
    }

    private void showQuestion() {
        ExerciseBean.Result.Answers answer = answers.get(index);
        // With index 2 of 10 questions and qtype 多选题 the text reads "3/10  多选题"; a null qtype
        // leaves only the count.
        mProgress.setText((index + 1) + "/" + answers.size() + "  " + (answer.qtype == null ? "" : answer.qtype));
        new TextViewUtilNew(mStem, (index + 1) + "、" + answer.ctbStem).start();
        List<QuestionOption> options = StringUtil.stringToList(answer.ctbOption);
        // A null parse result becomes an empty list, so the adapter never holds null and a
        // question without options shows no rows.
        optionAdapter.options = options == null ? new ArrayList<QuestionOption>() : options;
        optionAdapter.notifyDataSetChanged();
        mLast.setEnabled(index > 0);
        // onClick tests the same last-index condition, so the relabelled button hands in instead
        // of advancing.
        mNext.setText(index == answers.size() - 1 ? "交卷" : "下一题");
    }

    /** 单选题替换作答；多选题增减这一项，字母按顺序排列 */
    private void choose(String key) {
        // Multi-choice trace: stored "AC", tapping "B" gives "ACB", which is sorted to "ABC";
        // tapping "A" again gives "BC". Sorting keeps the sent answer independent of tap order.
        String chosen = keyList.get(index);
        // Only the exact qtype 多选题 toggles; any other value, null included, is treated as single
        // choice and replaced.
        if ("多选题".equals(answers.get(index).qtype)) {
            chosen = chosen.contains(key) ? chosen.replace(key, "") : chosen + key;
            char[] chars = chosen.toCharArray();
            Arrays.sort(chars);
            chosen = new String(chars);
        } else {
            chosen = key;
        }
        keyList.set(index, chosen);
        // Repaints so the highlight in getView follows the new answer.
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == getBtn_Left()) {
            finish();
        } else if (v == getmAfreshLoad()) {
            getExercise();
        } else if (v.getId() == R.id.exercise_last && answers != null) {
            index--;
            showQuestion();
        } else if (v.getId() == R.id.exercise_next && answers != null) {
            if (index == answers.size() - 1) {
                handIn();
            } else {
                index++;
                showQuestion();
            }
        }
    }

    /** 交卷：服务器判分，返回带答案的试题和每题对错 */
    private void handIn() {
        UserEntity userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // Snapshot of the answers as they stand now: the request body and the result screen both
        // use this copy, so taps made while the request is pending change neither.
        final ArrayList<String> handedIn = new ArrayList<>(keyList);
        JSONObject body = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            for (int i = 0; i < answers.size(); i++) {
                // Entries follow the order of answers; id is sent as a string and an unanswered
                // question as "".
                list.put(new JSONObject().put("id", String.valueOf(answers.get(i).id)).put("answer", handedIn.get(i)));
            }
            body.put("homeWorkCode", homeWorkCode);
            body.put("answers", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed at the start of both callbacks.
        CustomProgressDialog.show(this);
        OkHttpUtils.postString().url(Constant.handInExercise)
                .addHeader("token", userEntity.token)
                .addHeader("openId", userEntity.openId)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(body.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgressDialog.dismiss(ExerciseActivity.this);
                CustomToast.showToast(ExerciseActivity.this, "请检查您的网络问题！！！", 3000);
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgressDialog.dismiss(ExerciseActivity.this);
                LogUtil.e(TAG, response);
                ExerciseBean exerciseBean = JsonUtil.parseJsonToBean(response, ExerciseBean.class);
                if (exerciseBean != null && exerciseBean.code == 200 && exerciseBean.result != null) {
                    ArrayList<Boolean> right = new ArrayList<>();
                    try {
                        // The per-question correctness is read from the raw JSON at result.right;
                        // if it is missing or holds non-booleans, the user gets a toast and stays
                        // on this screen.
                        JSONArray rights = new JSONObject(response).getJSONObject("result").getJSONArray("right");
                        for (int i = 0; i < rights.length(); i++) {
                            right.add(rights.getBoolean(i));
                        }
                    } catch (Exception e) {
                        CustomToast.showToast(ExerciseActivity.this, "数据异常", 3000);
                        return;
                    }
                    Intent intent = new Intent(ExerciseActivity.this, HandSubmitActivity.class);
                    // right and keyList are ArrayLists and go as Serializable extras,
                    // index-aligned with the questions in the bean.
                    intent.putExtra("testpaperBean", exerciseBean);
                    intent.putExtra("right", right);
                    intent.putExtra("keyList", handedIn);
                    startActivity(intent);
                } else {
                    onFailure(exerciseBean);
                }
            }
        });
    }

    private void onFailure(ExerciseBean exerciseBean) {
        if (exerciseBean == null) {
            CustomToast.showToast(this, "数据异常", 3000);
        } else if (exerciseBean.code == 600002) {
            startActivity(new Intent(this, LoginActivity.class));
            CustomToast.showToast(this, "账号异常", 3000);
        } else {
            CustomToast.showToast(this, exerciseBean.message, 3000);
        }
    }

    /** 当前题的选项，已选的高亮 */
    class OptionAdapter extends BaseAdapter {
        /**
         * Replaced wholesale by showQuestion for each question rather than edited in place.
         */
        List<QuestionOption> options = new ArrayList<>();

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, which is why the background is set on every call: a reused
                // row would otherwise keep the previous row's highlight.
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            QuestionOption option = options.get(position);
            text.setText(option.optionKey + "、" + option.optionValue);
            // Substring test on the stored answer: with "AC" stored, the rows keyed A and C are
            // highlighted.
            boolean chosen = keyList.get(index).contains(option.optionKey);
            convertView.setBackgroundColor(chosen ? getResources().getColor(R.color.main_btn) : Color.TRANSPARENT);
            return convertView;
        }
    }
}
