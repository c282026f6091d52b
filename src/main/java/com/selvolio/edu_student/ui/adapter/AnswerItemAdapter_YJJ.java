/*
 * Builds one row of the YJJ answer card, branching on the section title passed to the constructor
 * (单选题, 多选题, 完型填空, 阅读理解). Single- and multi-select rows show a numbered marker whose background
 * reflects answer progress stored in MyApplication under mId. Cloze and reading rows hide the
 * number and show the component questions in an inner list, which opens the matching activity when
 * tapped. setList must run before the adapter is drawn, and setId before it for progress markers
 * to be read.
 */
package com.selvolio.edu_student.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;

import java.util.List;

/**
 * 功能 答题卡item适配器
 * (可向下滑动的item部分)
 */
public class AnswerItemAdapter_YJJ extends BaseAdapter {

    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean> list;
    //组件提问的集合
    private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentList;
    /**
     * Overwritten for each row that is bound.
     */
    private ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean mListBean;
    private String mId;
    private String itemContent;

    public AnswerItemAdapter_YJJ(String itemContent){
        this.itemContent = itemContent;
    }
    @Override
    public int getCount() {
        // list is only assigned through setList, which must be called first.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.answer_card_item_1, null);
        }
        final TextView answerCardTv = BaseHolder.get(convertView, R.id.answer_card_tv);
        // Inner list for component questions; only the cloze and reading cases give it an adapter.
        ExpandedListView expandedGridView = BaseHolder.get(convertView, R.id.gridview_in);
        // Kept for the item click handlers, whose own position parameter is the tapped cell, not
        // this row.
        final int rowPosition = position;
        mListBean = list.get(position);
        answerCardTv.setText(position + 1 + "");

        switch (itemContent) {
            case "单选题":
                answerCardTv.setVisibility(View.VISIBLE);
                //判断是单选是否做完,改变背景
                if (MyApplication.getInstance().map_Single_1.get(mId) != null && MyApplication.getInstance().map_Single_1.get(mId).get(position) != null) {//判断如果选了
                    answerCardTv.setBackgroundResource(R.drawable.shape_single_answer_point);
                } else {//暂时没有选
                    //改变图标为没有做完
                    answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                }
                break;
            case "多选题":
                answerCardTv.setVisibility(View.VISIBLE);
                //判断是多选是否做完,改变背景
                //多选题的位置,通过key值判断是否做过
                answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                if (MyApplication.getInstance().map_Multi_1.get(mId) != null && MyApplication.getInstance().map_Multi_1.get(mId).get(position) != null) {//key值已存在
                    //多选题的相应位置有数据
                    for (int i = 0; i < MyApplication.getInstance().map_Multi_1.get(mId).get(position).size(); i++) {
                        if (MyApplication.getInstance().map_Multi_1.get(mId).get(position).get(i).isSelect) {
                            answerCardTv.setBackgroundResource(R.drawable.shape_multi_answer_point);
                            break;
                        }
                        //改变图标为没有做完
                        answerCardTv.setBackgroundResource(R.drawable.shape_answer_undone);
                    }
                }
                break;
            case "完型填空":
                answerCardTv.setVisibility(View.GONE);
                //完型填空
                ComponentAdapterInYjj itemAdapterIn =new ComponentAdapterInYjj(itemContent);
                itemAdapterIn.setCompontentsYJJ(mListBean.componentQuestions);
                expandedGridView.setAdapter(itemAdapterIn);
                expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                //点击进入界面
                expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(parent.getContext(), YjjClozeActivity.class);
                        intent.putExtra("position", rowPosition);
                        // Forwards the hosting activity's own flag extra, or -1 if it has none;
                        // the cast requires the list's context to be an Activity.
                        intent.putExtra("flag", ((Activity) parent.getContext()).getIntent().getIntExtra("flag", -1));
                        parent.getContext().startActivity(intent);
                    }
                });
                break;
            case "阅读理解"://阅读理解
                answerCardTv.setVisibility(View.GONE);
                //判断是,阅读理解
                ComponentAdapterInYjj itemAdapterIn1 = new ComponentAdapterInYjj(itemContent);
                itemAdapterIn1.setCompontentsYJJ(mListBean.componentQuestions);
                expandedGridView.setAdapter(itemAdapterIn1);
                expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                //点击进入界面
                expandedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(parent.getContext(), YjjReadingCompreActivity.class);
                        // Opens reading comprehension at the outer row, with the same flag
                        // forwarding as the cloze case.
                        intent.putExtra("position", rowPosition);
                        intent.putExtra("flag", ((Activity) parent.getContext()).getIntent().getIntExtra("flag", -1));
                        parent.getContext().startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    public void setList(List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setId(String mId) {
        // Does not refresh; set it before setList so the refresh reads the new key.
        this.mId = mId;
    }

}
