/*
 * Shows one single-choice question group of a timed FALGTEST_OF_DIAG_KEEPMARK paper and moves
 * between groups through PaperUtil. onCreate starts a once-a-second handler loop that prints the
 * shared minute and second on the right title button. It then builds the layout and fills the list
 * from the group picked by the 1-based num extra. When the shared time reads 0:00, either onResume
 * or the handler loop opens AnswerCardActivity and finishes this page. The shared ImageLoader is
 * paused while the list scrolls, and on destroy the timer messages are removed and the shared
 * drawable cache is recycled and cleared.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.util.Map;
import java.util.Set;

/*
*保优单选题页面
*/
public class KeepMarkSingleSelectActivity extends BaseActivity implements AbsListView.OnScrollListener{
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
    public static final int FLAG_OF_ACTIVITY_SINGLE_KEEPMARK = 8;//保优单选题适配器的类型标志
    private ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean;
    private ObjectiveQuestionAdapter mObjectiveQuestionAdapter;
    private String mId;
    private int num;
    /**
     * Set only in onResume; the handler loop jumps to the answer card only while it is true and
     * PaperUtil reports this class in the foreground.
     */
    private boolean isActivityVisible;//activity可见时返回true，否则返回false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // The message is queued on the main looper, so it is handled after onCreate returns, once
        // initView has set up the title buttons it writes to.
        handler.sendEmptyMessage(0);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setContentLayout(R.layout.activity_single_select);
        ButterKnife.bind(this);
        // The back arrow, like the back key in onKeyDown, asks through ExaminationDialog whether
        // to go to the answer card rather than just closing the page.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkSingleSelectActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        singleListviewOut.setOnScrollListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // num is 1-based and must lie between 1 and the size of myTypeList, since it indexes that
        // list below; for example, num 3 reads myTypeList.get(2).
        num = getIntent().getIntExtra("num", -1);
        // The first group hides both the divider view and the previous button.
        if (num == 1) {
            view.setVisibility(View.GONE);
            btLastPage.setVisibility(View.GONE);
        }
        // On the last group, where num equals the size of initedList, the next button reads 生成答题卡
        // (generate answer card).
        if (num == PaperUtil.getInstance().initedList.size()) {
            btNextPage.setText("生成答题卡");
        }

        typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);

        mId = typeListBean.id;
        Map<String, Map<Integer, QuestionOption>> map_single_1 = MyApplication.getInstance().map_Single_1;
        // An inner map is created only when this type id has none, so answers already stored under
        // mId survive reopening the page.
        if (map_single_1.get(mId) == null) {
            Map<Integer, QuestionOption> map_single_2 = new HashMap<>();
            map_single_1.put(mId, map_single_2);
        }

        setTitle(MyApplication.getInstance().paperTitle);

        itemContent.setText(typeListBean.itemContent);
        itemContent.setBackgroundResource(R.drawable.shape_single_select_type);

        mObjectiveQuestionAdapter = new ObjectiveQuestionAdapter(typeListBean.list, FLAG_OF_ACTIVITY_SINGLE_KEEPMARK);
        mObjectiveQuestionAdapter.setId(mId);
        singleListviewOut.setVerticalScrollBarEnabled(false);
        singleListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        singleListviewOut.setDividerHeight(0);
        singleListviewOut.setAdapter(mObjectiveQuestionAdapter);
        // position defaults to 0, the top of the list.
        int position = getIntent().getIntExtra("position", 0);
        singleListviewOut.setSelection(position);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers coming back after time ran out while this page was hidden: the handler loop stops
        // at 0:00 without jumping when the page is not visible, so the jump happens here instead.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            //跳转到答题卡
            Intent intent = new Intent(KeepMarkSingleSelectActivity.this, AnswerCardActivity.class);
            // FALGTEST_OF_DIAG_KEEPMARK is the paper kind for this page. The same value goes to
            // the dialog and to PaperUtil.
            intent.putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }

    }

    /**
     * Both buttons hand the current num and this page's paper kind to PaperUtil's toLast or
     * toNext.
     */
    @OnClick({R.id.bt_lastPage, R.id.bt_nextPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            case R.id.bt_nextPage:
                PaperUtil.getInstance().toNext(num, this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so the default back handling that
        // would finish the activity never runs; every other key goes to the superclass.
        boolean dispatchKeyEvent = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkSingleSelectActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                dispatchKeyEvent = true;
                break;
            default:
                dispatchKeyEvent = super.onKeyDown(keyCode, event);
                break;
        }
        return dispatchKeyEvent;
    }

    /**
     * Formats the shared time as mm:ss by padding a minute or second below 10 with a 0, e.g.
     * minute 5 and second 7 give 05:07, and minute 12 and second 3 give 12:03. The values are only
     * read here, never changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
            // At 0:00 the loop ends and is not re-posted; it jumps to the answer card only if this
            // page is in the foreground and visible, otherwise onResume does it later.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                if (PaperUtil.getInstance().isForeground(KeepMarkSingleSelectActivity.this, KeepMarkSingleSelectActivity.class.getName()) && isActivityVisible) {
                    Intent intent = new Intent(KeepMarkSingleSelectActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                    startActivity(intent);
                    finish();
                }

            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending what-0 messages ends the timer loop, so it no longer writes to this
        // page's title button after destruction.
        handler.removeMessages(0);
        ButterKnife.unbind(this);

        //解除缓存中记录的图片的bitmap
        Set<String> keySet = MyApplication.getInstance().memoryCache.keySet();
        for (String s : keySet) {
            Drawable drawable = MyApplication.getInstance().memoryCache.get(s);
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(drawable);
            bitmap.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.getInstance().resume();
                //刷新列表，加载停止滚动后的图片
                mObjectiveQuestionAdapter.notifyDataSetChanged();
                break;
            // Touch scrolling and flinging fall through to the same pause.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指触摸并且移动
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING://手指松开并且有惯性滑动
                ImageLoader.getInstance().pause();
                break;
        }
    }

    /**
     * Left empty because only changes of scroll state matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


}
