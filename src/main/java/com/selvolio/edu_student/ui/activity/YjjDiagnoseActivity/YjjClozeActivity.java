/*
 * Shows one cloze question group of a timed paper and moves between groups through PaperUtil,
 * which also supplies the 1-based index of the group shown. onCreate starts a once-a-second
 * handler loop that prints the shared minute and second on the right title button. It then builds
 * the layout and fills the list from the matching entry of the shared resultBean. The paper kind
 * comes from the flag extra, is kept in a static field and is passed to the dialog, the answer
 * card and PaperUtil. When time reads 0:00, onResume or the handler loop opens AnswerCardActivity
 * and finishes this page.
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
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.adapter.ClozeAndReadingComprehensionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;
import java.util.Set;

/*
*永佳教返回的完形填空
 */
public class YjjClozeActivity extends BaseActivity {

    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.cloze_listview_out)
    ListView clozeListviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    private int num;
    private ClozeAndReadingComprehensionAdapter mClozeAndReadingComprehensionAdapterYJJ;
    /**
     * Static, so it outlives an instance: a page opened with flag_answerCard 0 does not reread it
     * and keeps the value from the last page that did.
     */
    private static int flag;//flag的值由上一个activity传入
    public static final int FLAG_OF_ACTIVITY_CLOZE_YJJ = 6;//完形填空适配器的类型标志
    /**
     * This class object is what PaperUtil.getIndexFromInitList receives to find this page's index.
     */
    private Class TAG=getClass();
    /**
     * Set only in onResume; the handler loop jumps to the answer card only while it is true and
     * the page is in the foreground.
     */
    private boolean isActivityVisible;//activity可见时返回true，否则返回false
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // Queued on the main looper, so it is handled after onCreate returns, once initView has
        // set up the title buttons.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    private void initData() {
        int flag_answerCard = getIntent().getIntExtra("flag_answerCard", -1);
        // A missing extra reads as -1, which also counts as a normal exam, so only an explicit 0
        // skips reading flag.
        if(flag_answerCard!=0){//正常进行考试
            flag = getIntent().getIntExtra("flag", -1);
        }
        // num is still 0 here and is replaced by PaperUtil's result, which is also given
        // btNextPage.
        num =PaperUtil.getInstance().getIndexFromInitList(TAG,num,btNextPage);
        // The first step has no previous page.
        if (num == 1) {
            findViewById(R.id.bt_lastPage).setVisibility(View.GONE);
        }

        setTitle(MyApplication.getInstance().paperTitle);
        ResultOfAllQuestions_YjjDignose.ResultBean resultBean =MyApplication.getInstance(). resultBean;
        List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions = resultBean.bigQusetions;
        // num is 1-based: num 2 shows bigQusetions.get(1).
        itemContent.setText(bigQusetions.get(num - 1).item_content);
        itemContent.setBackgroundResource(R.drawable.shape_cloze_select_type);
        mClozeAndReadingComprehensionAdapterYJJ = new ClozeAndReadingComprehensionAdapter(bigQusetions.get(num - 1).list, FLAG_OF_ACTIVITY_CLOZE_YJJ);
        clozeListviewOut.setVerticalScrollBarEnabled(false);
        clozeListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        clozeListviewOut.setDividerHeight(0);
        clozeListviewOut.setAdapter(mClozeAndReadingComprehensionAdapterYJJ);
        // The answer card passes the tapped passage; without it the list starts at the first one.
        clozeListviewOut.setSelection(getIntent().getIntExtra("position", 0));
    }

    private void initView() {
        setContentLayout(R.layout.activity_cloze);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the back key in onKeyDown, using the static flag.
                ExaminationDialog.showIsToAnswerCardDialog(YjjClozeActivity.this,flag);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Catches time running out while the page was hidden: the handler loop stops at 0:00
        // without jumping when the page is not visible, so the jump happens here.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            //跳转到答题卡
            Intent intent = new Intent(YjjClozeActivity.this, AnswerCardActivity.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dispatchKeyEvent = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default back handling that would
                // finish the activity never runs.
                ExaminationDialog.showIsToAnswerCardDialog(this, flag);
                dispatchKeyEvent = true;
                break;
            default:
                dispatchKeyEvent = super.onKeyDown(keyCode, event);
                break;
        }
        return dispatchKeyEvent;
    }

    @OnClick({R.id.bt_lastPage, R.id.bt_nextPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_lastPage:
                // Both buttons give the current num and flag to PaperUtil's toLast or toNext.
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
        // Stops the timer loop so it no longer writes to the destroyed page.
        handler.removeMessages(0);
        //解除缓存中记录的图片的bitmap
        Set<String> keySet = MyApplication.getInstance().memoryCache.keySet();
        for (String s : keySet) {
            Drawable drawable = MyApplication.getInstance().memoryCache.get(s);
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(drawable);
            bitmap.recycle();
        }
        System.gc();
        // The shared cache is emptied only after every cached bitmap has been recycled.
        MyApplication.getInstance().memoryCache.clear();

    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Pads a minute or second below 10 with a 0: minute 0 and second 45 give 00:45, and
            // minute 11 and second 5 give 11:05.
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
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                if (PaperUtil.getInstance().isForeground(YjjClozeActivity.this, YjjClozeActivity.class.getName())&&isActivityVisible) {
                    Intent intent = new Intent(YjjClozeActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                    finish();
                }

            } else {
                // Re-posts itself every 1000 ms until the shared time reaches 0:00; the values are
                // only read here, never changed.
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };
}
