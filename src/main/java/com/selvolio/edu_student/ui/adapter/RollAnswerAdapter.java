/*
 * Lists the options of one question. Each row's background shows whether the letter for its
 * position appears among the selected answers. The row text is optionKey、optionValue, handed to
 * TextViewUtilNew and started at each bind. Both the option list and the answer letters are the
 * references passed to the constructor, so later changes to them show on the next bind.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.model.entity.RollAnswer;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class RollAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<RollAnswer> list;
    private ViewHolder holder;
    /**
     * Selected option letters; contains('A') boxes the char to a Character to compare.
     */
    private List<Character> mAnswerResults;

    public RollAnswerAdapter(Context context, List<RollAnswer> list, List<Character> mAnswerResults) {
        this.context = context;
        this.list = list;
        this.mAnswerResults = mAnswerResults;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the option at that index, unlike getItemId, which is always 0.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final int position = i;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.keep_mark_analysis_select_answer_item, null);
            holder = new ViewHolder();
            holder.answer_name = (TextView) view.findViewById(R.id.answer_name);//答案
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RollAnswer rollAnswer = list.get(position);
        // Positions 0 to 3 map to letters A to D. For results ['B','D'], rows 1 and 3 show as
        // selected and rows 0 and 2 as unselected. From position 4 on no background is set, so a
        // recycled row keeps its previous one.
        if (position == 0) {
            if (mAnswerResults.contains('A')) {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_selected);
            } else {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_unselected);
            }
        } else if (position == 1) {
            if (mAnswerResults.contains('B')) {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_selected);
            } else {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_unselected);
            }
        } else if (position == 2) {
            if (mAnswerResults.contains('C')) {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_selected);
            } else {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_unselected);
            }
        } else if (position == 3) {
            if (mAnswerResults.contains('D')) {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_selected);
            } else {
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_unselected);
            }
        }
        // The text is the trimmed key and value joined by 、, and a new TextViewUtilNew is made and
        // started on every bind.
        new TextViewUtilNew(holder.answer_name, StringUtil.trim(rollAnswer.optionKey) + "、" + StringUtil.trim(rollAnswer.optionValue))
                .start();
        return view;
    }

    public class ViewHolder {
        public TextView answer_name;
    }
}
