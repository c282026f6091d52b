/*
 * Shows book names as selectable chips from getAdapterData(), passing each name through
 * StringUtil.ToDBC. Selection is one index held on the adapter: setSelectItem stores it and
 * getSelectItem reads it. The row at that index gets the red background with white text, and every
 * other row gets the gray background with main_btn text.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class SeekBookAdapter extends MyBaseAdapter {

    /**
     * -1 matches no row, so nothing shows as selected until setSelectItem is called.
     */
    int selectItem = -1;
    private Context context;
    private List<SeekBook> list;
    private ViewHolder holder;

    public SeekBookAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int i, View view,ViewGroup viewGroup){
        final int position = i;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.list_seek, null);
            holder = new ViewHolder();
            holder.seek_name=(TextView) view.findViewById(R.id.seek_name);//名称
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        list = getAdapterData();
        SeekBook seekBook = list.get(position);
        holder.seek_name.setText(StringUtil.ToDBC(seekBook.name));
        // Both branches set background and text colour, so a recycled row never keeps a highlight
        // from an earlier position.
        if (position==selectItem) {
            holder.seek_name.setBackgroundResource(R.drawable.seek_red_img);
            holder.seek_name.setTextColor(context.getResources().getColor(R.color.all_white));
        } else {
            holder.seek_name.setBackgroundResource(R.drawable.rounded_bg_gray);
            holder.seek_name.setTextColor(context.getResources().getColor(R.color.main_btn));
        }
        return view;
    }

    /**
     * Only stores the index; rows show the change when they are next bound.
     */
    public void setSelectItem(int pos) {
        this.selectItem = pos;//设置选中的position
    }

    public int getSelectItem() {
        return selectItem;
    }

    public class ViewHolder {
        public TextView seek_name;
    }

}
