/*
 * Shows a practice report: an accuracy percentage animated on a ring, and a five-column grid of
 * every question. initView sets the layout, binds the views and fixes the ring's maximum at 100.
 * initData parses the "practiceReport" JSON extra, reads the accuracy, and flattens every group's
 * question list into one list for the grid adapter. Each onResume waits 500 ms and then starts the
 * handler, which counts num up to the accuracy in 20 ms steps. onDestroy clears the handler's
 * queue.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PracticeReport;
import com.selvolio.edu_student.ui.adapter.PracticeReportAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PracticeReportActivity extends BaseActivity {
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.expand_gridview)
    ExpandedGridView expandGridview;
    @Bind(R.id.progress)
    TextView progress;
    private PracticeReport mPracticeReport;
    /**
     * Whole-number percent matching the ring's maximum of 100; Integer.valueOf throws
     * NumberFormatException for text such as "85.5".
     */
    private int mAccuracy;
    private List<PracticeReport.ResultBean.BigQusetionsBean.ListBean> list;
    /**
     * Current animated value, starting at 0 and never reset, so an onResume after the count has
     * finished goes straight to the stop branch.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        initView();
        initData();
    }

    private void initView() {
        setContentLayout(R.layout.activity_practice_report);
        ButterKnife.bind(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("报告");

        roundProgressBar.setMax(100);

    }

    private void initData() {
        String practiceReport = getIntent().getStringExtra("practiceReport");
        mPracticeReport = JsonUtil.parseJsonToBean(practiceReport, PracticeReport.class);
        mAccuracy = Integer.valueOf(mPracticeReport.result.accuracy);


        //创建一个数据源
        list = new ArrayList<>();
        List<PracticeReport.ResultBean.BigQusetionsBean.ListBean> listBeen;
        for (PracticeReport.ResultBean.BigQusetionsBean bigQusetionsBean : mPracticeReport.result.bigQusetions) {
            listBeen = bigQusetionsBean.list;
            for (PracticeReport.ResultBean.BigQusetionsBean.ListBean listBean : listBeen) {
                // Items already in the list by ListBean.equals are skipped, so a question in two
                // groups appears once, carrying the first group's itemContent.
                if(!list.contains(listBean)){
                    // Copies the group's text onto each item, since the analysis screen reads
                    // itemContent from the ListBean it receives.
                    listBean.itemContent =bigQusetionsBean.itemContent;
                    list.add(listBean);
                }
            }
        }
        expandGridview.setNumColumns(5);
        PracticeReportAdapter practiceReportAdapter = new PracticeReportAdapter(list, mPracticeReport.result.paperName);
        expandGridview.setAdapter(practiceReportAdapter);


    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With accuracy 80, values 0 through 80 are shown over 81 ticks of about 20 ms each
            // (roughly 1.6 s), then num is 81 and the loop stops.
            if (num <= mAccuracy) {
                progress.setText(num+" %");
                roundProgressBar.setProgress(num);
                num++;
                handler.sendEmptyMessageDelayed(0, 20);
            } else {
                handler.removeMessages(0);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Counting starts 500 ms after the screen resumes, by sending message 0 to the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Drops any pending tick or delayed start so the handler stops touching the views.
        handler.removeCallbacksAndMessages(null);
    }
}
