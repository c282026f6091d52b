/*
 * Draws the options of one component question in a grid, each cell showing the option key and its
 * value text. Cells are drawn the same way whatever the option's selection state. setList must be
 * called before the adapter is attached, because getCount dereferences the list. Child views are
 * found through BaseHolder.get on each bind.
 */
package com.selvolio.edu_student.improve.adapter;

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

public class MulThirdArtComprehensionAdapter extends BaseAdapter {
    private List<QuestionOption> questionOptions;

    @Override
    public int getCount() {
        // Throws NullPointerException if setList has not been called yet.
        return questionOptions.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.question_option_item, null);
        }
        QuestionOption questionOption = questionOptions.get(position);
        TextView item_text_optionKey = BaseHolder.get(convertView, R.id.item_text_optionKey);
        TextView item_text_optionValue = BaseHolder.get(convertView, R.id.item_text_optionValue);

        LinearLayout item_text_content = BaseHolder.get(convertView, R.id.item_text_content);

        item_text_optionKey.setText(questionOption.optionKey);

        // The option value goes through TextViewUtilNew and start(), while the key is set as plain
        // text.
        new TextViewUtilNew(item_text_optionValue, StringUtil.trim(questionOption.optionValue)).start();

        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy made here, and notifies observers so an attached
     * grid refreshes.
     */
    public void setList(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
        this.notifyDataSetChanged();
    }
}
