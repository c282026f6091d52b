/*
 * Shows question options as text rows. Each row holds the trimmed key and value joined by 、, with
 * a selected or unselected background chosen by the option's isSelect.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.Trim;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.util.List;

public class AdapterIn_SelectItem extends BaseAdapter {

    /**
     * Kept by reference, so a change to an option's isSelect shows once the list is drawn again.
     */
    private final List<QuestionOption> questionOptions;

    public AdapterIn_SelectItem(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    @Override
    public int getCount() {
        return questionOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return questionOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A recycled convertView keeps its old text and background until both are set below for
        // the new position.
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.item_in, null);
        } else {
            view = convertView;
        }
        TextView select_in_item = (TextView) BaseHolder.get(view, R.id.list_item_in);
        // For example, key "A" and value "yes" give "  A、yes", with two leading spaces.
        select_in_item.setText("  " + Trim.trim(questionOptions.get(position).optionKey) + "、" + Trim.trim(questionOptions.get(position).optionValue));
        if (questionOptions.get(position).isSelect) {
            select_in_item.setBackgroundResource(R.drawable.shape_answer_selected);
        } else {
            select_in_item.setBackgroundResource(R.drawable.shape_answer_unselected);
        }
        return view;
    }
}
