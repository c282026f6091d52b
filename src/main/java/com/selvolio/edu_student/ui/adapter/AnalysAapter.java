/*
 * Shows analysis rows built from RollParser entries. Each row has an optional key followed by 、
 * and a value, both written through TextViewUtilNew.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

public class AnalysAapter extends BaseAdapter {
    private List<RollParser> parser;

    public AnalysAapter(List<RollParser> rollParser ) {
        this.parser = rollParser;
    }

    @Override
    public int getCount() {
        return parser.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so click handlers must read entries from
        // their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView==null){
            view = View.inflate(parent.getContext(), R.layout.analyse_item,null);
        }else {
            view = convertView;
        }
        TextView optionKey = (TextView) BaseHolder.get(view, R.id.optionKey);
        TextView optionValue = (TextView) BaseHolder.get(view, R.id.optionValue);
        // A null key clears the label, so a recycled row does not keep the previous entry's key.
        if (parser.get(position).analyzeKey != null){
            new TextViewUtilNew(optionKey,parser.get(position).analyzeKey + "、").start();
        }else {
            optionKey.setText("");
        }
        // The value is written on every bind, with no null check like the one on the key.
        new TextViewUtilNew(optionValue,parser.get(position).analyzeValue).start();
        return view;
    }
}
