/*
 * Shows one single-select question of the Yjj diagnosis paper and runs the shared exam countdown.
 * onCreate queues the first timer tick, then initView reads the flag extra and binds the views.
 * initData asks PaperUtil for the page index num, finds that big question in the application-wide
 * result data, makes sure an answer map exists for its id, and fills the list through
 * ObjectiveQuestionAdapter. Each tick shows the application's minute and second and posts itself
 * again after one second until both reach zero, then opens AnswerCardActivity. Paging goes through
 * PaperUtil, and Back opens a dialog instead of closing the page.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.content.Intent;
import android.graphics.Bitmap;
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

public class YjjSingleSelectActivity extends BaseActivity {

    /**
     * Holds the runtime Class, not a string. PaperUtil.getIndexFromInitList takes it to work out
     * this page's index.
     */
    private Class TAG = this.getClass();

    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.single_listview_out)
    ListView singleListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.bt_lastPage)
    Button btLastPage;
    @Bind(R.id.view)
    View view;
    /**
     * Passed to ObjectiveQuestionAdapter together with this page's options, so the adapter knows
     * which screen is using it.
     */
    public static final int FLAG_OF_ACTIVITY_SINGLE_YJJ = 4;
    /**
     * Static, so it is shared by every instance of this activity and holds whatever value the last
     * initView read. It is handed on unchanged to the dialog, PaperUtil and AnswerCardActivity.
     */
    private static int flag;
    /**
     * One-based index of the question shown. It is 0 until initData replaces it, and bigQusetions
     * is read at num - 1.
     */
    private int num;

    /**
     * 页面当前是否可见
     */
    private boolean isActivityVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加Activity到堆栈
        MyApplication.getInstance().addActvity(this);

        //添加定时器
        handler.sendEmptyMessage(0);

        // The tick queued above only runs after onCreate returns, so the views bound here already
        // exist when it writes the countdown text.
        initView();
        initData();
    }

    /**
     * 加载布局，获取实例等
     */
    private void initView() {
        // If the extra is missing, flag is -1.
        flag = getIntent().getIntExtra("flag", -1);
        // The layout must be set before ButterKnife.bind, because binding looks the ids up in the
        // inflated content.
        setContentLayout(R.layout.activity_single_select);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(YjjSingleSelectActivity.this, flag);
            }
        });


        // The right title button is the countdown display. It is styled grey and right-aligned
        // here, and the handler writes its text.
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * 填充布局，数据展示
     */
    private void initData() {
        //上一页隐藏获取历史记录
        num = PaperUtil.getInstance().getIndexFromInitList(TAG, num, btNextPage);

        // The first question has no previous page, so the last-page button and the view bound to
        // R.id.view are hidden.
        if (num == 1) {
            view.setVisibility(View.GONE);
            btLastPage.setVisibility(View.GONE);
        }

        setTitle(MyApplication.getInstance().paperTitle);
        ResultOfAllQuestions_YjjDignose.ResultBean resultBean = MyApplication.getInstance().resultBean;
        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions = resultBean.bigQusetions;
        // num must be between 1 and bigQusetions.size(), otherwise get(num - 1) throws.
        String id = bigQusetions.get(num - 1).id;
        Map<String, Map<Integer, QuestionOption>> map_single = MyApplication.getInstance().map_Single_1;
        // On the first visit to this question an empty option map is created, so later lookups in
        // map_Single_1 by this id find an entry. An existing map with saved choices is kept.
        if (map_single.get(id) == null) {
            Map<Integer, QuestionOption> map = new HashMap<>();
            map_single.put(id, map);
        }
        itemContent.setText(bigQusetions.get(num - 1).item_content);
        itemContent.setBackgroundResource(R.drawable.shape_multi_select_type);

        //创建适配器,并且展示
        ObjectiveQuestionAdapter objectiveQuestionAdapter = new ObjectiveQuestionAdapter(bigQusetions.get(num - 1).list, FLAG_OF_ACTIVITY_SINGLE_YJJ);
        objectiveQuestionAdapter.setId(id);
        singleListviewOut.setVerticalScrollBarEnabled(false);
        singleListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        singleListviewOut.setDividerHeight(0);
        singleListviewOut.setAdapter(objectiveQuestionAdapter);
        // Scrolls the option list to the position extra, or to 0 when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        singleListviewOut.setSelection(position);
    }

    // 系统定时器
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Pads minute and second to two digits each. Minute 5 and second 7 give "05:07";
            // minute 12 and second 30 give "12:30".
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":0" + MyApplication.getInstance().second);
                }
            } else {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":0" + MyApplication.getInstance().second);
                }
            }
            // At zero the tick is not posted again, which stops the countdown. The jump happens
            // only if PaperUtil reports this activity in the foreground and onResume marked it
            // visible. Otherwise onResume makes the jump when the screen comes back.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                // 停止定时器，结束当前Activity跳转.
                getBtn_Right().setText("00:00");
                if (PaperUtil.getInstance().isForeground(YjjSingleSelectActivity.this, YjjSingleSelectActivity.class.getName()) && isActivityVisible) {
                    //跳转答题卡页面
                    final Intent intent = new Intent(YjjSingleSelectActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                    YjjSingleSelectActivity.this.finish();
                }
            } else {
                // This handler never changes minute or second. It only reads them again each
                // second.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //时间到后返回答题卡页面
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            // Clearing the flag stops a tick that runs before finish takes effect from starting
            // AnswerCardActivity a second time.
            isActivityVisible = false;
            final Intent intent = new Intent(this, AnswerCardActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
            this.finish();
        } else {
            isActivityVisible = true;
        }
    }

    /**
     * Paging is handed to PaperUtil with the current one-based index and the flag.
     */
    @OnClick({R.id.bt_nextPage, R.id.bt_lastPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_nextPage:
                PaperUtil.getInstance().toNext(num, this, flag);
                break;
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, this, flag);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and opens the same answer-card dialog as the title's left button,
            // so it never just closes the exam page.
            case KeyEvent.KEYCODE_BACK:
                ExaminationDialog.showIsToAnswerCardDialog(this, flag);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the handler does not touch this destroyed activity's views.
        handler.removeMessages(0);
        //解绑butterknife
        ButterKnife.unbind(this);
        //回收图片，解决OOM问题.
        Set<String> strings = MyApplication.getInstance().memoryCache.keySet();
        // Recycles the bitmap of every cached drawable and then clears the shared cache. No other
        // screen may still be drawing these images at this point.
        for (String string : strings) {
            Drawable aDrawable = MyApplication.getInstance().memoryCache.get(string);
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(aDrawable);
            bitmap.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
