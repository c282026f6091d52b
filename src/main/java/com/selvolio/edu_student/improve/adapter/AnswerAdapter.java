/*
 * Builds one row per question option, each labelled with the option key and value joined by "、"
 * and rendered through TextViewUtilNew. A row gets the selected-answer background when the entry
 * at the same position in listAnswer is "1", but only when listAnswer holds more than one entry.
 * getView inflates a fresh row on every call and never reads convertView, so each row starts from
 * the layout's own background.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡选择时显示的样式
 */
public class AnswerAdapter extends BaseAdapter {
    private Context context;
    private int selectItem = -1;
    private ViewHolder holder;
    private int pos;
    private String[] listItem = {"A", "B", "C", "D", "E", "F"};
    private ArrayList<QuestionOption> list;
    private List<String> listAnswer = new ArrayList<>();

    /**
     * listAnswer is read by the same index as list, so when it has more than one entry it needs at
     * least as many entries as list, or get throws.
     */
    public AnswerAdapter(Context context, ArrayList<QuestionOption> list, List<String> listAnswer) {
        this.context = context;
        this.list = list;
        this.listAnswer = listAnswer;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, null);
        holder = new ViewHolder();
        holder.answer_name = convertView.findViewById(R.id.answer_name);
        QuestionOption quesOption = list.get(position);

        Log.e("AnswerAdapter", "position:" + position);
        // With zero or one answer entry no row is marked. With ["0","1","0"], only position 1 gets
        // shape_answer_selected.
        if(listAnswer.size() > 1){
            if(listAnswer.get(position).equals("1")){
                holder.answer_name.setBackgroundResource(R.drawable.shape_answer_selected);
                Log.e("AnswerAdapter", position + "listAnswer.get(position):" + listAnswer.get(position));
            }
        }


        // Both parts are trimmed before joining, so key "A" and value "x" give "A、x".
        new TextViewUtilNew(holder.answer_name, StringUtil.trim(quesOption.optionKey) +
                "、" + StringUtil.trim(quesOption.optionValue)).start();

        return convertView;
    }

    public class ViewHolder {
        public TextView answer_name;
    }
}
