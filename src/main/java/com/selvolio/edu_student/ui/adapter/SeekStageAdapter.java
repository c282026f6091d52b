/*
 * Shows each SeekStage item's name as a row of list_seek. The row at selectItem gets the red
 * background and white text, and every other row gets gray with the main button color.
 * setSelectItem stores the selection, and the next redraw applies it because getMyView compares
 * each position against it.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class SeekStageAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<SeekStage> list;
	private Context context;
	/**
	 * Starting at 0 marks the first row as chosen before any call to setSelectItem. With three
	 * stages, row 0 is red and rows 1 and 2 are gray.
	 */
	private int selectItem = 0;
	
	public SeekStageAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_seek, null);
			holder = new ViewHolder();
			holder.seek_name=(TextView)convertView.findViewById(R.id.seek_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = (List<SeekStage>)this.getAdapterData();
		final SeekStage mLS = list.get(position);
		holder.seek_name.setText(StringUtil.ToDBC(mLS.name));
		
		// Both branches set background and text color, so a recycled red row is reset when it
		// shows a position that is not chosen.
		if (position == selectItem) {  
			holder.seek_name.setBackgroundResource(R.drawable.seek_red_img);
			holder.seek_name.setTextColor(context.getResources().getColor(R.color.all_white));
        } else {  
        	holder.seek_name.setBackgroundResource(R.drawable.rounded_bg_gray);
        	holder.seek_name.setTextColor(context.getResources().getColor(R.color.main_btn));
        }
		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}
	
	public class ViewHolder{
		public TextView seek_name;

	}

}
