/*
 * Shows one multi-select question group of the diagnostic paper, picked by the 1-based num extra,
 * and lets the student page back and forward or go to the answer card. initData reads the group
 * from the shared application list, makes sure a per-group answer map exists, and hands the
 * questions to the list adapter. A handler ticks each second, showing the shared minute and second
 * as a countdown, and opens the answer card once both reach zero. onResume does the same redirect
 * if time ran out while the screen was away, and onDestroy stops the ticks and empties the shared
 * image cache.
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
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

public class KeepMarkMultiSelectActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.itemContent)
    TextView itemContent;

    @Bind(R.id.multi_listview_out)
    ListView multiListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.bt_lastPage)
    Button btLastPage;
    @Bind(R.id.view)
    View view;

    /**
     * Identifies this screen to the question adapter; the reading screen passes 11 instead.
     */
    public static final int FLAG_OF_ACTIVITY_MULTI_KEEPMARK =9;

    /**
     * 1-based position of this group in the paper, also handed to PaperUtil for paging.
     */
    private int num;
    private String mId;
    private ObjectiveQuestionAdapter objectiveQuestionAdapter;
    /**
     * Set in onResume; the timer opens the answer card only while this is true.
     */
    private boolean isActivityVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // The tick is queued here but handled only after onCreate returns, so the layout set in
        // initView is already in place.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    private void initView() {
        setContentLayout(R.layout.activity_keep_mark_multi_select);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkMultiSelectActivity.this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        multiListviewOut.setOnScrollListener(this);

    }

    private void initData() {
        num = getIntent().getIntExtra("num", -1);
        // The first group has no previous page, so the back button and the view beside it are
        // hidden.
        if (num == 1) {
            btLastPage.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // When num equals the size of PaperUtil's initedList this is the last group, and the next
        // button is relabelled to produce the answer card.
        if(num == PaperUtil.getInstance().initedList.size()){
            btNextPage.setText("生成答题卡");
        }
        // num is 1-based, so num 3 reads index 2; it must lie between 1 and the list size.
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);
        mId = typeListBean.id;
        Map<String, Map<Integer, List<QuestionOption>>> map_multi = MyApplication.getInstance().map_Multi_1;
        // The empty question-to-options map is created only when none exists for this id, so
        // answers stored earlier for the group survive reopening the screen.
        if(map_multi.get(mId)==null){
            Map<Integer, List<QuestionOption>> map = new HashMap<Integer, List<QuestionOption>>();
            map_multi.put(mId,map);
        }
        itemContent.setText(typeListBean.itemContent);
        setTitle(MyApplication.getInstance().paperTitle);
        itemContent.setBackgroundResource(R.drawable.shape_multi_select_type);
        objectiveQuestionAdapter = new ObjectiveQuestionAdapter(typeListBean.list, FLAG_OF_ACTIVITY_MULTI_KEEPMARK);
        // The group id is the key of the answer map prepared above.
        objectiveQuestionAdapter.setId(mId);
        multiListviewOut.setVerticalScrollBarEnabled(false);
        multiListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        multiListviewOut.setDividerHeight(0);
        multiListviewOut.setAdapter(objectiveQuestionAdapter);
        // The list opens at the question passed in position, or at the first when none is given.
        int position = getIntent().getIntExtra("position", 0);
        multiListviewOut.setSelection(position);
    }


    /**
     * Counts nothing itself. Each message reads the shared minute and second, zero-pads values
     * below 10 into mm:ss, and reschedules itself one second later. For example, minute 5 and
     * second 7 give 05:07, and 12 and 30 give 12:30.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    KeepMarkMultiSelectActivity.this.getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    KeepMarkMultiSelectActivity.this.getBtn_Right().setText(MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            } else {
                if (MyApplication.getInstance().second >= 10) {
                    KeepMarkMultiSelectActivity.this.getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    KeepMarkMultiSelectActivity.this.getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            }
            // At 00:00 no further tick is scheduled, so the loop ends. The answer card opens only
            // if this screen is in the foreground and onResume marked it visible.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                KeepMarkMultiSelectActivity.this.getBtn_Right().setText("00:00");
                if (PaperUtil.getInstance().isForeground(KeepMarkMultiSelectActivity.this, KeepMarkMultiSelectActivity.class.getName())&& isActivityVisible) {
                    Intent intent = new Intent(KeepMarkMultiSelectActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag",KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                    startActivity(intent);
                }
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after time ran out skips this page: it marks itself not visible, opens the
        // answer card and finishes.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            Intent i = new Intent(this, AnswerCardActivity.class);
            i.putExtra("flag",KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            startActivity(i);
            this.finish();
        } else {
            isActivityVisible = true;
        }
    }

    @OnClick({R.id.bt_lastPage, R.id.bt_nextPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num,this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            case R.id.bt_nextPage: // 跳转下一题
                PaperUtil.getInstance().toNext(num,this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the same answer card dialog as the left title button; other
        // keys keep their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ExaminationDialog.showIsToAnswerCardDialog(this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler stops updating this screen.
        handler.removeMessages(0);
        ButterKnife.unbind(this);
        // memoryCache belongs to the whole application, so every cached image is recycled, not
        // just those shown here. Recycling runs before clear because the loop needs the entries.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        for(String key : keys) {
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            bitmap.recycle();
        }

        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Rows are refreshed only when scrolling stops, not on every scroll step.
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                objectiveQuestionAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
