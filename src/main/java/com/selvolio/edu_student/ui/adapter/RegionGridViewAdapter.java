/*
 * Supplies grid cells that each inflate grid_region and keep its image view in a holder stored as
 * the view's tag. Recycled cells therefore skip the lookup. Items come from getAdapterData() at
 * each bind, and the inflated view is returned as is.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RegionGridViewMsgs;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class RegionGridViewAdapter extends MyBaseAdapter {
    private Context context;
    private List<RegionGridViewMsgs> list;
    private ViewHolder holder;

    public RegionGridViewAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int i, View view,ViewGroup viewGroup){
        final int position = i;
        if(view==null){
            // Inflated with a null parent, so the root's layout params come from the grid when it
            // is added.
            view = LayoutInflater.from(context).inflate(R.layout.grid_region, null);
            holder = new ViewHolder();
            holder.grid_region_img = (ImageView) view.findViewById(R.id.grid_region_img);
            // The holder is stored as the tag so the else branch can recover it from a recycled
            // cell.
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        list = getAdapterData();
        RegionGridViewMsgs RegionGridViewMagsBean = list.get(position);
        return view;
    }

    public class ViewHolder {
        public ImageView grid_region_img;
    }
}
