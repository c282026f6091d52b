/*
 * Shows question options as rows with a key label and a value text filled through TextViewUtilNew.
 * Text colours and the background mark whether each option is selected. setList must be called
 * before the adapter is attached, because getCount reads the list straight away.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

public class AllSelectItemAdapterIn extends BaseAdapter {
    private List<QuestionOption> questionOptions;
    private int flag;

    @Override
    public int getCount() {
        return questionOptions.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must take options
     * from their own list, not through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.question_option_item, null);
        } else {
            view = convertView;
        }

        QuestionOption questionOption;
        questionOption = questionOptions.get(position);

        TextView item_text_optionKey = (TextView) BaseHolder.get(view, R.id.item_text_optionKey);
        TextView item_text_optionValue = (TextView) BaseHolder.get(view, R.id.item_text_optionValue);
        LinearLayout item_text_content = (LinearLayout) BaseHolder.get(view, R.id.item_text_content);
        item_text_optionKey.setText(questionOption.optionKey);
        // The value is trimmed by StringUtil and written by a new TextViewUtilNew on every bind,
        // recycled rows included.
        TextViewUtilNew textViewUtilNew = new TextViewUtilNew(item_text_optionValue, StringUtil.trim(questionOption.optionValue));
        textViewUtilNew.start();
        // Both branches set all three colours and the background. Without this, a recycled row
        // could carry a selected look over to an unselected option.
        if (questionOption.isSelect) {
            item_text_optionKey.setTextColor(Color.rgb(255, 103, 101));
            item_text_content.setBackgroundResource(R.drawable.shape_answer_selected);
            item_text_optionValue.setTextColor(Color.rgb(77, 77, 77));
        } else {
            item_text_optionKey.setTextColor(Color.rgb(153, 153, 153));
            item_text_content.setBackgroundResource(R.drawable.shape_answer_unselected);
            item_text_optionValue.setTextColor(Color.rgb(153, 153, 153));
        }
        return view;
    }

    public void setList(List<QuestionOption> list) {
        this.questionOptions = list;
    }

    public void setFlag(int fla) {
        this.flag = fla;
    }

}
