/*
 * Turns the caller's list of rows into a ListView of question records with month header rows
 * between them. getItemViewType sorts each row into one of two kinds. The view-type count,
 * isEnabled and getView all follow that choice, so headers use the month layout and take no
 * clicks. Records use the record layout with a ViewHolder and open the detail screen when tapped.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.DetailResponseActivity;
import com.selvolio.edu_student.improve.bean.Datas;

import java.util.List;

/**
 * The student's question records, grouped by month. The list is the caller's live list of rows:
 * type "0" is a month header (month), type "1" a record (answerName, answerDescribe, createTime,
 * answerStatus "1" answered, else not yet). Tapping a record opens DetailResponseActivity with
 * the record's code.
 */
public class ReordResponseAdapter extends BaseAdapter {

    /**
     * These are the values getItemViewType returns. They must stay within 0..getViewTypeCount()-1,
     * because ListView keeps one pool of recycled views per value.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_RECORD = 1;

    private Context mContext;
    private List<Datas> mList;

    public ReordResponseAdapter(Context context, List<Datas> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when rows are added or removed
        // above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One pool for each TYPE_ constant; adding a third kind of row needs this raised to 3.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "0", null included, is treated as a record row.
        return "0".equals(mList.get(position).getType()) ? TYPE_MONTH : TYPE_RECORD;
    }

    @Override
    public boolean isEnabled(int position) {
        // Month headers are disabled, so they take no item click or selection; only records
        // respond.
        return getItemViewType(position) == TYPE_RECORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Datas data = mList.get(position);
        // ListView recycles views per view type, so a convertView reaching this branch came from
        // the month pool and always has tv_month.
        if (getItemViewType(position) == TYPE_MONTH) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_response_month, parent, false);
            }
            TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            tv_month.setText(data.getMonth());
            return convertView;
        }

        // Record rows look up their four TextViews once, on first inflation, and keep them in the
        // view's tag so recycled rows skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_response, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(data.getAnswerName());
        holder.tv_describe.setText(data.getAnswerDescribe());
        holder.tv_time.setText(data.getCreateTime());
        // Only status "1" shows 已解答 (answered); any other value, null included, shows 未解答 (not
        // answered).
        holder.tv_status.setText("1".equals(data.getAnswerStatus()) ? "已解答" : "未解答");
        // The listener is set again on every bind because the row may be recycled from another
        // position. It captures this bind's data, so a tap opens the record shown now and not an
        // earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailResponseActivity.class);
                // The record code goes to the detail screen under the extra key "code".
                intent.putExtra("code", data.getEduStudentAnswerRecordCode());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stored as the tag of record views only; month views never get a holder, and their pool keeps
     * them apart.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_describe;
        TextView tv_time;
        TextView tv_status;
    }
}
