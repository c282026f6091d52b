/*
 * Supplies rows for a one-to-one course detail list through MyBaseAdapter's getMyView hook. It
 * inflates a row layout and caches its four text views in a ViewHolder stored as the view's tag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

/**
 * 一对一课程详情列表
 */
public class OneAndOneDetailsAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Refers to the holder of the row returned last, and is replaced on every getMyView call.
     */
    private ViewHolder holder;

    public OneAndOneDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        // A new row gets a fresh holder attached as its tag. A recycled row reuses the holder from
        // its tag, so the text views are looked up only once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_oneandone_details, null);
            holder  = new ViewHolder();
            holder.small_class_details_data = (TextView) convertView.findViewById(R.id.small_class_details_data);
            holder.small_class_details_speak = (TextView) convertView.findViewById(R.id.small_class_details_speak);
            holder.small_class_details_time1s = (TextView) convertView.findViewById(R.id.small_class_details_time1s);
            holder.small_class_details_over = (TextView) convertView.findViewById(R.id.small_class_details_over);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }
    public class ViewHolder {
        public TextView small_class_details_data,small_class_details_speak,small_class_details_time1s,small_class_details_over;
    }
}
