/*
 * Shows one cloze question of a timed diagnostic paper. The 1-based question number from the
 * intent selects an entry in the app-wide `myTypeList`, whose passages feed a list adapter. A
 * `Handler` repaints the remaining time from the shared minute and second once a second. When both
 * reach zero it opens the answer card, either from the tick or, if the screen was away, from
 * `onResume`. Back and the left title button ask whether to submit, and next and last hand the
 * current number to `PaperUtil` for navigation.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.adapter.ClozeAndReadingComprehensionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.Set;

public class KeepMarkClozeActivity extends BaseActivity {
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.cloze_listview_out)
    ListView clozeListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.bt_lastPage)
    Button btLastPage;
    @Bind(R.id.view)
    View view;
    /**
     * Set in `onResume`; the timer only navigates to the answer card when this is true and the
     * screen is in the foreground.
     */
    private boolean isActivityVisible;

    private String mId;
    /**
     * 1-based question number from the intent, defaulting to -1 when the extra is missing.
     */
    private int num;
    private Class TAG = this.getClass();
    /**
     * Passed to the cloze adapter to mark that the list belongs to this diagnostic cloze screen.
     */
    public static final int FLAG_OF_ACTIVITY_CLOZE_KEEPMARK=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // The first tick is queued here but only runs after `onCreate` returns, because the
        // `Handler` is on the main looper, so the title button exists by then.
        handler.sendEmptyMessage(0);//倒计时
        initView();
        initData();
    }

    private void initView() {
        // The layout must be set before `ButterKnife.bind`, which looks up the bound views in it.
        setContentLayout(R.layout.activity_keep_mark_cloze);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkClozeActivity.this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);//交卷，返回生成答题卡
            }
        });
        // The right title button is restyled as the grey countdown display that the handler fills.
        getBtn_Right().setTextColor(Color.rgb(153,153,153));
        getBtn_Right().setTextSize(14f);
        getBtn_Right().setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }

    private void initData() {

        num = getIntent().getIntExtra("num", -1);//题号

        //默认第一题没有上一页
        //只有一题，没有下一页和上一页，完成按钮显示生成答题卡
        if (num==1){
            view.setVisibility(View.GONE);
            btLastPage.setVisibility(View.GONE);
        }
        // On the last question the next button is relabelled; `PaperUtil.toNext` receives the same
        // num and flag when it is tapped.
        if (num==PaperUtil.getInstance().initedList.size()){
            btNextPage.setText("生成答题卡");
        }

        setTitle(MyApplication.getInstance().paperTitle);//设置标题

        // The number is 1-based, so question 3 reads index 2. The entry supplies the
        // small-question id, the label and the passage list.
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);//根据题号
        mId = typeListBean.id;//试题小题id
        itemContent.setText(typeListBean.itemContent);
        itemContent.setBackgroundResource(R.drawable.shape_cloze_select_type);

        // The adapter gets the entry's passage list plus this screen's flag, with no scrollbar, no
        // dividers and a transparent click selector.
        ClozeAndReadingComprehensionAdapter clozeAndReadingComprehensionAdapter = new ClozeAndReadingComprehensionAdapter(typeListBean.list,FLAG_OF_ACTIVITY_CLOZE_KEEPMARK);
        clozeListviewOut.setVerticalScrollBarEnabled(false);
        clozeListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除点击时的黄色背景
        clozeListviewOut.setDividerHeight(0);
        clozeListviewOut.setAdapter(clozeAndReadingComprehensionAdapter);
        // The answer card passes the tapped passage; without it the list starts at the first one.
        clozeListviewOut.setSelection(getIntent().getIntExtra("position", 0));

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 显示时间
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(
                            MyApplication.getInstance().minute + ":"
                                    + MyApplication.getInstance().second); // 设置右侧按钮显示时间
                }else{
                    getBtn_Right().setText(
                            MyApplication.getInstance().minute + ":0"
                                    + MyApplication.getInstance().second); // 设置右侧按钮显示时间
                }
            } else {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(
                            "0"+MyApplication.getInstance().minute + ":"
                                    + MyApplication.getInstance().second); // 设置右侧按钮显示时间
                }else{
                    getBtn_Right().setText(
                            "0"+MyApplication.getInstance().minute + ":0"
                                    + MyApplication.getInstance().second); // 设置右侧按钮显示时间
                }
            }
            // 倒计时
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");

                // 跳转至答题卡界面
                if(PaperUtil.getInstance().isForeground(KeepMarkClozeActivity.this, KeepMarkClozeActivity.class.getName())&&isActivityVisible){
                    Intent intent = new Intent(KeepMarkClozeActivity.this,AnswerCardActivity.class);
                    intent.putExtra("flag",KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                    startActivity(intent);
                    finish();
                }

            } else {
                handler.sendEmptyMessageDelayed(0, 1000);

            }
        }

    };

    /**
     * Both buttons pass the current number and the diagnostic flag to `PaperUtil`, which opens the
     * adjacent question.
     */
    @OnClick({R.id.bt_nextPage, R.id.bt_lastPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_nextPage:
                PaperUtil.getInstance().toNext(num, this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            default:
                break;
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackHandle = false;
        // Back is intercepted to show the submit dialog, and returning true consumes it so the
        // screen is not closed directly; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExaminationDialog.showIsToAnswerCardDialog(KeepMarkClozeActivity.this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            isBackHandle = true;//表示处理这个事件
        } else {
            //其它不处理
            isBackHandle = super.onKeyDown(keyCode, event);//其它事件正常处理
        }

        return isBackHandle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pending ticks are removed so the handler stops touching the title button of a destroyed
        // screen.
        handler.removeMessages(0);
        // Like the analysis screen, this recycles every drawable in the shared cache and then
        // clears it for the whole app.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        for (String key : keys) {
            Bitmap picture = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            picture.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If time ran out while this screen was hidden, it is marked not visible and goes straight
        // to the answer card instead of showing the question.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            Intent intent = new Intent(this,AnswerCardActivity.class);
            intent.putExtra("flag",KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            startActivity(intent);
            finish();
        }else{
            isActivityVisible = true;
        }
    }
}
