/*
 * Supplies list rows that each inflate list_region and keep its name TextView in a holder stored
 * as the view's tag. Recycled rows therefore skip the lookup. Items come from getAdapterData() at
 * each bind, and the inflated view is returned as is.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RegionListViewMsgs;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class RegionListViewAdapter extends MyBaseAdapter {
    private Context context;
    private List<RegionListViewMsgs> list;
    private ViewHolder holder;

    public RegionListViewAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int i, View view,ViewGroup viewGroup){
        final int position = i;
        if(view==null){
            // Inflated with a null parent, so the list supplies layout params when it adds the
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.list_region, null);
            holder = new ViewHolder();
            holder.list_region_name = (TextView) view.findViewById(R.id.region_name);
            // The holder is stored as the tag so the else branch can recover it from a recycled
            // row.
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        list = getAdapterData();
        RegionListViewMsgs RegionListViewMagsBean = list.get(position);
        return view;
    }

    public class ViewHolder {
        public TextView list_region_name;
    }
}
