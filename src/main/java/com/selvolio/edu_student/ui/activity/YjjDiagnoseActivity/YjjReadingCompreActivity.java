/*
 * Shows one reading-comprehension item of the timed diagnosis paper, with the passage on top and
 * its sub-questions in a list backed by ClozeAndReadingComprehensionAdapter. onCreate queues the
 * first timer tick, then initView and initData run. The handler redraws mm:ss each second and
 * opens AnswerCardActivity at zero if this screen is in front, and onResume does the same hand-off
 * if time ran out while the screen was away. The page buttons go to PaperUtil with the current
 * index, and back or the left title button opens the answer-card dialog.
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
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.adapter.ClozeAndReadingComprehensionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;
import java.util.Set;

public class YjjReadingCompreActivity extends BaseActivity {

    private Class TAG = this.getClass();
    private int num;
    private ClozeAndReadingComprehensionAdapter mClozeAndReadingComprehensionAdapterYJJ;
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.reading_listview_out)
    ListView readingListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    /**
     * Shared by all instances of this class, so the timer, the dialog and the page buttons forward
     * whatever the most recent initData read.
     */
    private static int flag;
    /**
     * Written only in onResume. It stays true after a resume with time left, since nothing in this
     * class resets it.
     */
    private boolean isActivityVisible;
    public static final int FLAG_OF_ACTIVITY_READING_YJJ = 7;


    /**
     * Zero-pads minute and second below 10, so minute 0, second 45 shows 00:45, then re-posts
     * itself after 1000 ms. The counters are only read here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":0" + MyApplication.getInstance().second);
            } else if (MyApplication.getInstance().second >= 10)
                getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
            else
                getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":0" + MyApplication.getInstance().second);

            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                boolean isForeground = PaperUtil.getInstance().isForeground(YjjReadingCompreActivity.this, YjjReadingCompreActivity.class.getName());
                // Both checks must pass before navigating. If either fails, the tick chain has
                // already stopped and onResume opens the answer card when the screen comes back.
                if (isForeground && isActivityVisible) {
                    Intent intent = new Intent(YjjReadingCompreActivity.this, AnswerCardActivity.class);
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
        // Only queued, so the first tick is handled after initView and initData have run and flag
        // is set.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    private void initData() {
        flag = getIntent().getIntExtra("flag", -1);
        // num starts at 0, and the result is a 1-based index into bigQusetions, used below as num
        // - 1.
        num = PaperUtil.getInstance().getIndexFromInitList(TAG, num, btNextPage);
        // The first step has no previous page.
        if (num == 1) {
            // The previous button has no bound field, so it is looked up directly.
            findViewById(R.id.bt_lastPage).setVisibility(View.GONE);
        }
        setTitle(MyApplication.getInstance().paperTitle);
        ResultOfAllQuestions_YjjDignose.ResultBean resultBean = MyApplication.getInstance().resultBean;
        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> lists = resultBean.bigQusetions;
        itemContent.setText(lists.get(num - 1).item_content);
        itemContent.setBackgroundResource(R.drawable.shape_reading_select_type);
        // The adapter is built from the sub-question list of the same item whose content fills
        // itemContent.
        mClozeAndReadingComprehensionAdapterYJJ = new ClozeAndReadingComprehensionAdapter(lists.get(num - 1).list,FLAG_OF_ACTIVITY_READING_YJJ);
        readingListviewOut.setDividerHeight(0);
        readingListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        readingListviewOut.setVerticalScrollBarEnabled(false);
        readingListviewOut.setAdapter(mClozeAndReadingComprehensionAdapterYJJ);
        // The answer card passes the tapped passage; without it the list starts at the first one.
        readingListviewOut.setSelection(getIntent().getIntExtra("position", 0));

    }

    private void initView() {
        setContentLayout(R.layout.activity_reading_comprehension);
        // Must run after setContentLayout, because the binder requires itemContent, the list and
        // both page buttons to exist in the layout.
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(YjjReadingCompreActivity.this,flag);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches the case where the timer reached zero while the screen was hidden, and marks the
        // screen not visible before finishing.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            Intent intent= new Intent(YjjReadingCompreActivity.this, AnswerCardActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the default back handling never closes this screen. All
        // other keys fall through to BaseActivity.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                ExaminationDialog.showIsToAnswerCardDialog(YjjReadingCompreActivity.this,flag);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * The index passed is the 1-based num from initData, so PaperUtil navigates relative to this
     * item.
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
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Dropping pending ticks stops a delayed handleMessage from touching the title or starting
        // an activity after destruction.
        handler.removeMessages(0);
        // The cache is application-wide: each drawable is converted with drawableToBitmap and that
        // bitmap recycled, then the whole cache is cleared for all screens.
        Set<String> strings = MyApplication.getInstance().memoryCache.keySet();
        for (String key : strings) {
            Drawable drawable = MyApplication.getInstance().memoryCache.get(key);
            TextViewUtilNew.drawableToBitmap(drawable).recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
