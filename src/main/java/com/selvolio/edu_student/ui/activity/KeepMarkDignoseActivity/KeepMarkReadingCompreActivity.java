/*
 * Shows one reading comprehension group of the diagnostic paper, picked by the 1-based num extra,
 * with paging buttons and a route to the answer card. initData pulls the group from the shared
 * application list and fills the list with its passages. A handler ticks once a second and shows
 * the shared minute and second as mm:ss. At zero it opens the answer card and closes this page,
 * and onResume applies the same redirect when the page returns after time ran out. onDestroy stops
 * the ticks, unbinds the views and empties the shared image cache.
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

public class KeepMarkReadingCompreActivity extends BaseActivity {
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.reading_listview_out)
    ListView readingListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.bt_lastPage)
    Button btLastPage;
    @Bind(R.id.view)
    View mView;

    private Class TAG = this.getClass();
    private int num;
    private String mId;
    private boolean isActivityVisible;

    /**
     * Identifies this screen to the passage adapter; the multi-select screen uses 9.
     */
    public static final int FLAG_OF_ACTIVITY_READING_KEEPMARK = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // Queued before initView but handled only after onCreate returns, once the layout is in
        // place.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    private void initView() {
        setContentLayout(R.layout.activity_keep_mark_reading_compre);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkReadingCompreActivity.this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    }

    private void initData() {
        num = getIntent().getIntExtra("num",-1);
        // The first group has no previous page, so the back button and the view beside it are
        // hidden.
        if(num == 1){
            btLastPage.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        // When num equals the size of PaperUtil's initedList this is the last group, and the next
        // button is relabelled to produce the answer card.
        if(num == PaperUtil.getInstance().initedList.size()){
            btNextPage.setText("生成答题卡");
        }
        setTitle(MyApplication.getInstance().paperTitle);
        // num is 1-based: num 2 reads index 1, so it must lie between 1 and the list size.
        ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);
        mId = typeListBean.id;
        itemContent.setText(typeListBean.itemContent);
        itemContent.setBackgroundResource(R.drawable.shape_cloze_select_type);
        // Unlike the multi-select screen, no per-group answer map is prepared and the adapter gets
        // no id, only the questions and this screen's flag.
        ClozeAndReadingComprehensionAdapter clozeAndReadingComprehensionAdapter = new ClozeAndReadingComprehensionAdapter(typeListBean.list,FLAG_OF_ACTIVITY_READING_KEEPMARK);
        readingListviewOut.setVerticalScrollBarEnabled(false);
        readingListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        readingListviewOut.setDividerHeight(0);
        readingListviewOut.setAdapter(clozeAndReadingComprehensionAdapter);
        // The answer card passes the tapped passage; without it the list starts at the first one.
        readingListviewOut.setSelection(getIntent().getIntExtra("position", 0));
    }
    /**
     * Each tick formats the shared minute and second with zero padding and schedules the next tick
     * a second later. For example, minute 9 and second 4 give 09:04.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            } else {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            }
            // At zero the loop stops. If this page is in front and visible, it opens the answer
            // card and finishes itself, so back does not return to a page with no time left.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                if (PaperUtil.getInstance().isForeground(KeepMarkReadingCompreActivity.this, KeepMarkReadingCompreActivity.class.getName()) && isActivityVisible) {
                    Intent intent = new Intent(KeepMarkReadingCompreActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag",KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                    startActivity(intent);
                    finish();
                }
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // If time ran out while the page was away, it hands over to the answer card at once
        // instead of showing the questions again.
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
        // Back is consumed to show the answer card dialog instead of leaving; other keys are
        // handled normally.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ExaminationDialog.showIsToAnswerCardDialog(KeepMarkReadingCompreActivity.this,KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            return true;
        }else{
            return  super.onKeyDown(keyCode, event);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing pending ticks keeps the handler from touching this page after it is gone.
        handler.removeMessages(0);
        // The cache belongs to the whole application, so every cached image is recycled before the
        // map is cleared.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        for(String key : keys) {
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            bitmap.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
