/*
 * Shows the component questions of one completion question as indented stems, one per row, with no
 * options. Unlike the sibling adapters, getItem returns the actual component question and
 * getItemId returns the position. Row views are reused through a ViewHolder tag, and the stems are
 * written through TextViewUtilNew.
 */
package com.selvolio.edu_student.improve.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulSecCompletionAdapter extends BaseAdapter {
    private List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mComponentQuestions;

    public MulSecCompletionAdapter(List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions) {
        this.mComponentQuestions = componentQuestions;
    }

    @Override
    public int getCount() {
        return mComponentQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return mComponentQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.completion_question_item, null);
            viewHolder.readingQuestionItemStem = (TextView) convertView.findViewById(R.id.reading_question_item_stem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String stem = mComponentQuestions.get(position).getStem();
        // Four leading spaces indent each stem. The text goes to TextViewUtilNew and start()
        // instead of setText, like the parent adapter's stem.
        new TextViewUtilNew(viewHolder.readingQuestionItemStem, "    "+StringUtil.trim(stem)).start();
        return convertView;
    }

    public static class ViewHolder {
        TextView readingQuestionItemStem;
    }
}
