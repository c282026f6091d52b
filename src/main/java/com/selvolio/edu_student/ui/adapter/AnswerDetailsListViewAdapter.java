/*
 * Lists knowledge-point names: each row's TextView shows the knowledgeName of the Knowledgelist at
 * that position in the data from MyBaseAdapter's getAdapterData. A ViewHolder stored as the row's
 * tag lets recycled views be reused.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Knowledgelist;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 说明:  答案详情列表
 */

public class AnswerDetailsListViewAdapter extends MyBaseAdapter {

    private List<Knowledgelist> list;
    private Context context;
    /**
     * Shared field overwritten on every bind; between calls it holds the holder of the last row
     * bound.
     */
    private ViewHolder holder;

    public AnswerDetailsListViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_answer_details_item, null);
            holder = new ViewHolder();
            holder.answer_details_name = (TextView) convertView.findViewById(R.id.answer_details_name);
            //将 holder存在缓存中
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder as the tag, so findViewById runs only
            // once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched again from getAdapterData on every bind, and get(position) throws if the
        // position is past its end.
        list = getAdapterData();
        Knowledgelist knowledgelist = list.get(position);
        holder.answer_details_name.setText(knowledgelist.knowledgeName);
        return convertView;
    }

    public class ViewHolder {
        public TextView answer_details_name;  //知识点解析

    }

}
