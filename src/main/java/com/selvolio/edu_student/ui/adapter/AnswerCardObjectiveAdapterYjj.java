/*
 * Binds each objective question group of a diagnosis result to one answer-card row. Each row shows
 * the group's type text as its title and a grid filled by a new AnswerItemAdapter_YJJ built from
 * the group's list. A switch on the type text sets the column count and title visibility, and for
 * the two choice types it adds a tap handler that opens the single- or multi-select answering
 * activity. Every adapter created is appended to the public answerItemAdapterYJJs list, which
 * callers can read.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedGridView;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardObjectiveAdapterYjj extends BaseAdapter{
    /**
     * Holds one question group per row; getCount returns its size, so it must be non-null before
     * the list is shown.
     */
    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetions_YJJ;
    /**
     * Reassigned on every getView call, so it holds the list of the row bound most recently.
     */
    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean> mList_yjj;
    private  AnswerCardActivity activity;
    /**
     * Gains one adapter for each getView call that matches a case, so a row rebound after
     * scrolling adds a second entry instead of replacing its first.
     */
    public List<AnswerItemAdapter_YJJ> answerItemAdapterYJJs=new ArrayList<>();

    /**
     * The raw List is stored unchecked, so any element that is not a BigQusetionsBean fails with a
     * ClassCastException only when getView binds that row.
     */
    public AnswerCardObjectiveAdapterYjj(List bigQusetions, AnswerCardActivity answerCardActivity) {
        this.bigQusetions_YJJ=bigQusetions;
        this.activity=answerCardActivity;
    }

    @Override
    public int getCount() {
        return bigQusetions_YJJ.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from bigQusetions_YJJ by position, so no item or id is exposed: getItem
        // gives null and getItemId gives 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the grid columns, listener and title visibility of the group it
        // showed before, so each case below resets them.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.answer_card_type, null);
        }
        ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean bigQusetionsBean_yjj = bigQusetions_YJJ.get(position);
         mList_yjj = bigQusetionsBean_yjj.list;
        final String id = bigQusetionsBean_yjj.id;
        String item_content = bigQusetionsBean_yjj.item_content;
        //答案小点
        ImageView answer_card_point_type = (ImageView) BaseHolder.get(convertView, R.id.answer_card_point_type);
        //答案类型标题
        TextView answer_card_title_type = (TextView) BaseHolder.get(convertView, R.id.answer_card_title_type);
        answer_card_point_type.setBackgroundResource(R.drawable.shape_single_select_type);
        //答案选项GridView
        ExpandedGridView expandedGridView= (ExpandedGridView)BaseHolder.get(convertView,R.id.answer_card_gridview_item);
        //把试题类型的数据set到item
        answer_card_title_type.setText(item_content);

        // A null item_content throws NullPointerException here, and any other text matching no
        // case leaves the recycled row's adapter, columns, listener and title visibility as they
        // were.
        switch (item_content){
            case "单选题":
                expandedGridView.setNumColumns(5);
                // The title is made visible again because a cloze or reading row bound to this
                // view earlier may have hidden it.
                answer_card_title_type.setVisibility(View.VISIBLE);
                AnswerItemAdapter_YJJ answerItemAdapter_YJJ_Single=new AnswerItemAdapter_YJJ(item_content);
                answerItemAdapter_YJJ_Single.setList(mList_yjj);
                answerItemAdapter_YJJ_Single.setId(id);
                expandedGridView.setAdapter(answerItemAdapter_YJJ_Single);
                answerItemAdapterYJJs.add(answerItemAdapter_YJJ_Single);

                expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent_objective_single = new Intent(activity, YjjSingleSelectActivity.class);
                        intent_objective_single.putExtra("position",position);
                        intent_objective_single.putExtra("flag_answerCard",0);
                        // Forwards the flag this answer card was started with, or -1 when its
                        // intent carries none.
                        intent_objective_single.putExtra("flag", activity.getIntent().getIntExtra("flag", -1));
                        activity.startActivity(intent_objective_single);
                    }
                });
                break;
            case "多选题":
                expandedGridView.setNumColumns(5);
                answer_card_title_type.setVisibility(View.VISIBLE);
                AnswerItemAdapter_YJJ answerItemAdapter_YJJ_Multi =new AnswerItemAdapter_YJJ(item_content);
                answerItemAdapter_YJJ_Multi.setList(mList_yjj);
                answerItemAdapter_YJJ_Multi.setId(id);
                expandedGridView.setAdapter(answerItemAdapter_YJJ_Multi);
                answerItemAdapterYJJs.add(answerItemAdapter_YJJ_Multi);

                // Launches YjjMultiSelectActivity with the same extras as the single-select case,
                // replacing any listener left on the recycled grid.
                expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent_objective_mul = new Intent(activity, YjjMultiSelectActivity.class);
                        intent_objective_mul.putExtra("position",position);
                        intent_objective_mul.putExtra("flag_answerCard",0);
                        intent_objective_mul.putExtra("flag", activity.getIntent().getIntExtra("flag", -1));
                        activity.startActivity(intent_objective_mul);
                    }
                });
                break;
            // No click listener or id is set for cloze and reading groups, and any listener left
            // by an earlier single- or multi-select row on a recycled view is cleared.
            case "完型填空":
                expandedGridView.setOnItemClickListener(null);
                expandedGridView.setNumColumns(1);
                answer_card_title_type.setVisibility(View.GONE);
                AnswerItemAdapter_YJJ answerItemAdapter_YJJ_Cloze=new AnswerItemAdapter_YJJ(item_content);
                answerItemAdapter_YJJ_Cloze.setList(mList_yjj);
                expandedGridView.setAdapter(answerItemAdapter_YJJ_Cloze);
                answerItemAdapterYJJs.add(answerItemAdapter_YJJ_Cloze);
                break;
            case "阅读理解":
                expandedGridView.setOnItemClickListener(null);
                expandedGridView.setNumColumns(1);
                answer_card_title_type.setVisibility(View.GONE);
                final AnswerItemAdapter_YJJ answerItemAdapter_YJJ_Reading=new AnswerItemAdapter_YJJ(item_content);
                answerItemAdapter_YJJ_Reading.setList(mList_yjj);
                expandedGridView.setAdapter(answerItemAdapter_YJJ_Reading);
                answerItemAdapterYJJs.add(answerItemAdapter_YJJ_Reading);

                break;
        }
        return convertView;
    }


}
