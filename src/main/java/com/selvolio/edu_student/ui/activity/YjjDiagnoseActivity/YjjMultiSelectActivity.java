/*
 * Shows one multiple-choice question of a timed diagnosis paper and lets the student page between
 * questions. onCreate queues the first timer tick, then initView sets the layout and binds the
 * views. initData then picks the question by its 1-based index from the shared paper data in
 * MyApplication. The handler redraws the remaining time once a second and opens AnswerCardActivity
 * at zero, and onResume repeats that zero check for a screen that returns after time ran out.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.adapter.ObjectiveQuestionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 诊断多选题
 */

public class YjjMultiSelectActivity extends BaseActivity {
    private Class TAG = this.getClass();
    private int num;
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.multi_listview_out)
    ListView multiListviewOut;
    @Bind(R.id.bt_lastPage)
    Button btLastPage;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    /**
     * Static, so every instance of this class shares one value and the latest initData overwrites
     * it. It is forwarded to the dialog, the answer card and PaperUtil navigation.
     */
    private static int flag;
    /**
     * Private and written only in onResume: true once the screen has resumed with time left, false
     * if it resumed at zero.
     */
    private boolean isActivityVisible;

    public static final int FLAG_OF_ACTIVITY_MULTI_YJJ = 5;


    /**
     * Formats the shared minute and second as mm:ss and pads each value below 10 with a zero, so
     * minute 5, second 7 gives 05:07 and minute 12, second 3 gives 12:03. It never changes the
     * counters and re-reads them every 1000 ms until both are zero.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" +
                            MyApplication.getInstance().second);
                } else
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":0" +
                            MyApplication.getInstance().second);
            } else if (MyApplication.getInstance().second >= 10)
                getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" +
                        MyApplication.getInstance().second);
            else
                getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":0" +
                        MyApplication.getInstance().second);

            // At zero the tick chain stops. The answer card opens only if PaperUtil reports this
            // screen in front and isActivityVisible is true; otherwise onResume does the hand-off
            // when the screen comes back.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                boolean isForeground = PaperUtil.getInstance().isForeground(YjjMultiSelectActivity.this, YjjMultiSelectActivity.class.getName());
                if (isForeground && isActivityVisible) {
                    Intent intent = new Intent(YjjMultiSelectActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                    finish();
                }
            } else
                handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // The message is only queued, so handleMessage runs after onCreate returns. By then
        // initView has styled the right button and initData has read flag.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    private void initView() {
        setContentLayout(R.layout.activity_multi_select2);
        // Binding must follow setContentLayout, because the binder requires every bound id to
        // exist in the layout.
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(YjjMultiSelectActivity.this, flag);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    }

    private void initData() {
        flag = getIntent().getIntExtra("flag", -1);
        // num is still 0 at this call. The result is 1-based, so question 3 reads
        // bigQusetions.get(2).
        num = PaperUtil.getInstance().getIndexFromInitList(TAG, num, btNextPage);
        // The first step has no previous page.
        if (num == 1) {
            btLastPage.setVisibility(View.GONE);
        }
        setTitle(MyApplication.getInstance().paperTitle);
        ResultOfAllQuestions_YjjDignose.ResultBean resultBean = MyApplication.getInstance().resultBean;
        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> lists = resultBean.bigQusetions;
        String id = lists.get(num - 1).id;
        Map<String, Map<Integer, List<QuestionOption>>> map_multi_1 = MyApplication.getInstance().map_Multi_1;
        // The entry for this question id is created only when absent, so a revisit keeps the
        // existing map and later lookups by this id never return null.
        if (map_multi_1.get(id) == null) {

            Map<Integer, List<QuestionOption>> map = new HashMap<>();
            map_multi_1.put(id, map);

        }
        itemContent.setText(lists.get(num - 1).item_content);
        itemContent.setBackgroundResource(R.drawable.shape_multi_select_type);
        ObjectiveQuestionAdapter objectiveQuestionAdapterYJJ = new ObjectiveQuestionAdapter(lists.get(num - 1).list,
                FLAG_OF_ACTIVITY_MULTI_YJJ);
        objectiveQuestionAdapterYJJ.setId(id);
        multiListviewOut.setVerticalScrollBarEnabled(false);
        // The selector is fully transparent, so the row press highlight is hidden.
        multiListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        multiListviewOut.setDividerHeight(0);
        multiListviewOut.setAdapter(objectiveQuestionAdapterYJJ);
        int position = getIntent().getIntExtra("position", 0);
        multiListviewOut.setSelection(position);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            Intent intent= new Intent(YjjMultiSelectActivity.this, AnswerCardActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }
    }

    /**
     * Both page buttons pass the current 1-based index and flag to PaperUtil, which does the
     * navigation.
     */
    @OnClick({R.id.bt_lastPage, R.id.bt_nextPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, this, flag);
                break;
            case R.id.bt_nextPage:
                PaperUtil.getInstance().toNext(num, this, flag);
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never closes this
        // screen. Other keys fall through to BaseActivity.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ExaminationDialog.showIsToAnswerCardDialog(YjjMultiSelectActivity.this, flag);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks keeps handleMessage from updating the title or starting the answer
        // card after destruction.
        handler.removeMessages(0);
        ButterKnife.unbind(this);
        // memoryCache belongs to the application, so it is recycled and emptied for every screen
        // that uses it, not just this one.
        Set<String> strings = MyApplication.getInstance().memoryCache.keySet();
        for (String key : strings) {
            Drawable drawable = MyApplication.getInstance().memoryCache.get(key);
            TextViewUtilNew.drawableToBitmap(drawable).recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }

}
