package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ConsumptionRecord;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

/**
 * 邀请记录
 * 列表适配器：被邀请的用户、注册时间、获得的积分
 */
public class ConsumptionRecordAdapter extends MyBaseAdapter {
    private Context context;

    public ConsumptionRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_consumption_record, null);
            holder = new ViewHolder();
            holder.consumption_record_name = (TextView) convertView.findViewById(R.id.consumption_record_name);
            holder.consumption_record_time = (TextView) convertView.findViewById(R.id.consumption_record_time);
            holder.consumption_record_integral = (TextView) convertView.findViewById(R.id.consumption_record_integral);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsumptionRecord record = (ConsumptionRecord) getAdapterData().get(position);
        holder.consumption_record_name.setText(record.username);
        holder.consumption_record_time.setText(record.registdate);
        holder.consumption_record_integral.setText("+" + record.integral);
        return convertView;
    }

    public class ViewHolder {
        public TextView consumption_record_name;
        public TextView consumption_record_time;
        public TextView consumption_record_integral;
    }
}
