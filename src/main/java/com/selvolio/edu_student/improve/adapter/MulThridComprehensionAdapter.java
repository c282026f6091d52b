/*
 * Draws the options of one component question, one grid cell each, with the key and value, and
 * styles each cell by the option's isSelect flag. The flag is changed elsewhere on the same
 * QuestionOption objects. A notifyDataSetChanged call afterwards makes this adapter restyle every
 * cell. setList must run before the adapter is attached, because getCount reads the list.
 */
package com.selvolio.edu_student.improve.adapter;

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

public class MulThridComprehensionAdapter extends BaseAdapter {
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

        new TextViewUtilNew(item_text_optionValue, StringUtil.trim(questionOption.optionValue)).start();

        // Both branches set the key color, value color and background, so a recycled cell never
        // keeps the styling of the option it showed before.
        if (questionOption.isSelect) {
            item_text_optionKey.setTextColor(Color.rgb(255, 103, 101));
            item_text_content.setBackgroundResource(R.drawable.shape_answers_selected);
            item_text_optionValue.setTextColor(Color.rgb(77, 77, 77));
        } else {
            // Unselected options show key and value in the same mid grey on the unselected
            // background shape.
            item_text_optionKey.setTextColor(Color.rgb(153, 153, 153));
            item_text_content.setBackgroundResource(R.drawable.shape_answers_unselected);
            item_text_optionValue.setTextColor(Color.rgb(153, 153, 153));
        }

        return convertView;
    }

    /**
     * Keeps a reference to the caller's list, so isSelect changes made through that list appear
     * after the next notify.
     */
    public void setList(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
        this.notifyDataSetChanged();
    }
}
