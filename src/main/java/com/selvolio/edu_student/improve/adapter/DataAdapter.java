/*
 * Shows a dated list under three fixed month headers, "9月", "8月" and "7月", at positions 0, 2 and
 * 6. Every other position maps back to a list index by subtracting the headers above it. Positions
 * before 2 subtract 1, positions 3 to 5 subtract 2, and positions after 6 subtract 3. getCount,
 * getItemViewType and getView all rely on this one fixed layout, so where the headers sit does not
 * depend on the dates in the data. Headers and entries use separate layouts, and each is recycled
 * within its own view type.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.DateText;
import com.selvolio.edu_student.improve.utils.TimeFormat;

import java.util.List;

public class DataAdapter extends BaseAdapter {

    private Context context;
    private List<DateText> list;

    public DataAdapter(Context context, List<DateText> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Three month header rows sit at positions 0, 2 and 6, so the count is the list size plus
        // the headers that have entries after them; a null or empty list gives 0. For example,
        // 5 entries give 8 rows, 3 entries give 5 rows and 1 entry gives 2 rows.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        return size >= 4 ? size + 3 : size >= 2 ? size + 2 : size + 1;
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows use 0 and entry rows use 1. A ListView needs view types from 0 to
     * getViewTypeCount() - 1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public int getViewTypeCount() {
        // With two types, the ListView keeps separate recycle pools, so a convertView passed in
        // always has the layout for this position's type. That is why the tag cast and field use
        // below work.
        return 2;
    }

    // 位置 0、2、6 为月份标题，其余为日期条目
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 2 || position == 6) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // The holder fills only the fields of its own layout and leaves the others null. This
        // works only because the same type always gets the same layout back.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1,
                            parent, false);
                    holder.tv_month = convertView.findViewById(R.id.tv_month);
                    break;
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2,
                            parent, false);
                    holder.tv_time = convertView.findViewById(R.id.tv_time);
                    holder.tv_subscribe = convertView.findViewById(R.id.tv_subscribe);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case TYPE_1:
                // The three positions can never match together, so exactly one month label is set.
                if (position == 0) {
                    holder.tv_month.setText("9月");
                }if (position == 2) {
                    holder.tv_month.setText("8月");
                }if (position == 6) {
                    holder.tv_month.setText("7月");
                }

                break;
            case TYPE_2:
                // Only position 1 falls here and maps to index 0. With 5 entries the rows are
                // header, e0, header, e1, e2, e3, header, e4.
                if(position > 0 && position < 2){
                    holder.tv_time.setText(TimeFormat
                            .format("yyyy.MM.dd", list.get(position-1).getDate()));
                    holder.tv_subscribe.setText(list.get(position - 1).getText());
                }if(position > 2 && position < 6){
                    holder.tv_time.setText(TimeFormat
                            .format("yyyy.MM.dd", list.get(position-2).getDate()));
                    holder.tv_subscribe.setText(list.get(position - 2).getText());
                }if(position > 6){
                    holder.tv_time.setText(TimeFormat
                            .format("yyyy.MM.dd", list.get(position-3).getDate()));
                    holder.tv_subscribe.setText(list.get(position - 3).getText());
                }
                break;
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_time;
        TextView tv_subscribe;
        TextView tv_month;
    }
}
