/*
 * Renders a grid of numbered cells, one per sentence-paper detail in mResult, labelled from 1. A
 * cell is tinted only when the answer is marked right, and its colour depends on the question
 * type. Every other cell goes back to the background its layout had when first inflated. Views are
 * recycled through a ViewHolder that keeps that original background.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExamReportBodyBean;

import java.util.List;

public class DiagnoseReportGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mResult;
    public final class ViewHolder {
        public TextView iv_item;
        /**
         * Captured right after inflation, before any tint, so it stays the untinted look for the
         * life of the view.
         */
        public Drawable defaultBg;
    }

    //ListView需要的构造器
    public DiagnoseReportGridAdapter(Context context, List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> result) {
        // The inflater is built once here and reused for each new cell.
        this.listContainer = LayoutInflater.from(context);
        this.context = context;
        mResult = result;
    }

    /**
     * The result list must be non-null, and its size is the number of cells.
     */
    public int getCount() {
        return mResult.size();
    }

    public Object getItem(int position) {
        return mResult.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView Item设置
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        DiagnoseReportGridAdapter.ViewHolder viewHolder;
        //自定义视图
        if (convertView == null) {
            viewHolder = new DiagnoseReportGridAdapter.ViewHolder();
            //获取listItem布局文件的视图
            convertView = listContainer.inflate(R.layout.item_diagnosereport, null);
            //获取控件对象
            viewHolder.iv_item = convertView.findViewById(R.id.report_card_tv);
            // This must be read before the first tint is set below. Read later, it could store a
            // tint instead of the original.
            viewHolder.defaultBg = viewHolder.iv_item.getBackground();
            //设置控件集到convertView
            convertView.setTag(viewHolder);



        } else {
            viewHolder = (DiagnoseReportGridAdapter.ViewHolder) convertView.getTag();
        }
        // position + 1 is computed as an int before the string is added, so the first cell shows
        // "1".
        viewHolder.iv_item.setText( position + 1 + "");

        // Tinting needs isRight to be "1"; a wrong answer or an unlisted type gets the layout's
        // original background. getUserAnswerDto() and getIsRight() must be non-null. The type itself
        // may be null, because the literal is on the left of equals. Mapping: q_100, q_605 and
        // q_606 use card_item_bg; q_200 uses muti_item_bg; q_400 and q_602 use completion_item_bg;
        // q_500, q_601, q_604 and q_607 use sub_item_bg.
        if ("q_100".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            // Question types are distinct strings, so at most one branch can match, and their
            // order does not change the result. An entry with type "q_605" and isRight "1" fails
            // the first eight checks and gets card_item_bg. The same entry with isRight "0"
            // reaches the final else.
            viewHolder.iv_item.setBackgroundResource(R.drawable.card_item_bg);
        } else if ("q_200".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.muti_item_bg);
        } else if ("q_400".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.completion_item_bg);

        } else if ("q_500".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.sub_item_bg);

        } else if ("q_602".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.completion_item_bg);

        } else if ("q_607".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.sub_item_bg);

        } else if ("q_601".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.sub_item_bg);

        } else if ("q_604".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.sub_item_bg);

        } else if ("q_605".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.card_item_bg);

        } else if ("q_606".equals(mResult.get(position).getUserAnswerDto().getQuestionType()) && mResult.get(position).getUserAnswerDto().getIsRight().equals("1")) {
            viewHolder.iv_item.setBackgroundResource(R.drawable.card_item_bg);

        } else {
            // The else is the only place a cell is reset. Every cell gets exactly one
            // setBackground per bind, so a recycled cell cannot keep another row's tint. A new
            // tint branch must sit before this else.
            viewHolder.iv_item.setBackground(viewHolder.defaultBg);
        }

        return convertView;
    }
}
