/*
 * Renders each answer option of one cloze blank as a text cell. Each cell shows the option's key
 * and value, with a selected or unselected background taken from the option's isSelect flag. The
 * adapter holds no selection state of its own. Click handlers flip isSelect on the shared
 * QuestionOption objects and call notifyDataSetChanged, and the next getView pass repaints the
 * backgrounds.
 */
package com.selvolio.edu_student.improve.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.Trim;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;

public class AdapterClozeIn_SelectedItem extends BaseAdapter {
    private final List<QuestionOption> questionOptions;

    public AdapterClozeIn_SelectedItem(List<QuestionOption> questionOptions) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a new cell. A recycled cell brings its holder
        // back through the view tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_clozetest_in, null);
            holder.list_item_in = (TextView) view.findViewById(R.id.list_item_in);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The label is a space, the key passed through Trim.trim, a space, then the value passed
        // through Trim.trim, handed to TextViewUtilNew and started.
        new TextViewUtilNew(holder.list_item_in, " " + Trim.trim(questionOptions.get(i).optionKey) + " " + Trim.trim(questionOptions.get(i).optionValue)).start();


        // Both branches set a background, so a recycled cell never keeps the previous option's
        // highlight.
        if (questionOptions.get(i).isSelect) {
            holder.list_item_in.setBackgroundResource(R.drawable.shape_answer_selected);
        } else {
            holder.list_item_in.setBackgroundResource(R.drawable.shape_answer_unselected);

        }


        return view;
    }

    protected class ViewHolder {
        TextView list_item_in;
    }
}
