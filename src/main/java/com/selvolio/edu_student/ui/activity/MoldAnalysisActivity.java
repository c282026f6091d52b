/*
 * Explains one graded question opened from the result list: the bundle carries the question with
 * its answer and analysis, whether it was answered right, and the user's answer string. The stem
 * and analysis go through TextViewUtilNew, and the options are joined one per line. The title
 * shows position and size from string extras.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ExerciseBean;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

/**
 * 一道题的解析（HandSubmitActivity 点题号打开）：题干、选项、对错、正确答案、你的答案和解析。
 * 标题为 “解析（position/size）”。
 */
public class MoldAnalysisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        setContentLayout(R.layout.activity_mold_analysis);
        hideBtnRight();
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Read with fixed keys: "answers" is the question, "answer_user" is its correctness (false
        // when absent) and "keyList_answer" is what the user chose.
        ExerciseBean.Result.Answers answers = (ExerciseBean.Result.Answers) bundle.getSerializable("answers");
        boolean right = bundle.getBoolean("answer_user");
        String userAnswer = bundle.getString("keyList_answer");
        // position and size are read as String extras; a caller that puts ints gets null for both
        // in the title.
        setTitle("解析（" + getIntent().getStringExtra("position") + "/" + getIntent().getStringExtra("size") + "）");

        new TextViewUtilNew((TextView) findViewById(R.id.mold_stem), answers.ctbStem).start();
        StringBuilder options = new StringBuilder();
        // Each option becomes "A、text" on its own line and the trailing newline is trimmed; a null
        // list leaves the view empty.
        List<QuestionOption> list = StringUtil.stringToList(answers.ctbOption);
        if (list != null) {
            for (QuestionOption option : list) {
                options.append(option.optionKey).append("、").append(option.optionValue).append("\n");
            }
        }
        ((TextView) findViewById(R.id.mold_options)).setText(options.toString().trim());
        ((TextView) findViewById(R.id.mold_result)).setText(right ? "回答正确" : "回答错误");
        ((TextView) findViewById(R.id.mold_right_answer)).setText("正确答案：" + answers.ctbAnswer);
        ((TextView) findViewById(R.id.mold_user_answer)).setText("你的答案：" + (TextUtils.isEmpty(userAnswer) ? "未作答" : userAnswer));
        // A null analysis shows the 暂无解析 placeholder instead of the text "null".
        new TextViewUtilNew((TextView) findViewById(R.id.mold_analysis), "解析：" + (answers.ctbAnalyze == null ? "暂无解析" : answers.ctbAnalyze)).start();
    }
}
