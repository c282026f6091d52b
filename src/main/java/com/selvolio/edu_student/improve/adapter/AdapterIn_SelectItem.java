/*
 * Draws one answer option per row. AdapterOut_Single, AdapterOut_Multi, AdapterOut_Comprehension
 * and AdapterOut_Complexcomprehension each build a fresh instance of it for every question row
 * they bind. A row's content is the option key and value, and its background follows the isSelect
 * flag. The outer click listeners change that flag and then call notifyDataSetChanged.
 */
package com.selvolio.edu_student.improve.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.Trim;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

public class AdapterIn_SelectItem extends BaseAdapter {
    String s2;
    private final List<QuestionOption> questionOptions;

    public AdapterIn_SelectItem(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    @Override
    public int getCount() {
        return questionOptions.size();
    }

    @Override
    public Object getItem(int i) {
        return questionOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row gets its text view looked up once and stored in the tag. A recycled row reuses
        // that holder instead of searching the view tree again.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_in, null);
            holder.list_item_in = (TextView) view.findViewById(R.id.list_item_in);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The key and value each go through Trim.trim and are joined with a leading space and a
        // separating space before TextViewUtilNew is started on the row's text view.
        new TextViewUtilNew(holder.list_item_in, " " + Trim.trim(questionOptions.get(i).optionKey) + " " + Trim.trim(questionOptions.get(i).optionValue)).start();
        // Logs every option value at error level on each bind.
        Log.e("mvp", "questionOptions.get(i).optionValue*****" + questionOptions.get(i).optionValue);
        // Both branches must stay. With recycled rows, dropping the else would leave a selected
        // background on an unselected option.
        if (questionOptions.get(i).isSelect) {
            holder.list_item_in.setBackgroundResource(R.drawable.shape_answer_selected);
        } else {
            holder.list_item_in.setBackgroundResource(R.drawable.shape_answer_unselected);

        }


        return view;
    }


    protected static class ViewHolder {
        TextView list_item_in;
    }
}
