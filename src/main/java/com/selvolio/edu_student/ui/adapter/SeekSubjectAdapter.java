/*
 * Shows each CourseAndStage item's subject name as a row of list_seek and highlights the row at
 * selectItem in red with white text. Other rows are gray with the main button color. The caller
 * changes the selection through setSelectItem, and the new state appears when the rows are next
 * drawn.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class SeekSubjectAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<CourseAndStage> list;
	private Context context;
	/**
	 * A value of -1 matches no position, so no subject is highlighted at first; for example,
	 * positions 0, 1 and 2 are all gray until setSelectItem(1) and a redraw turn row 1 red.
	 */
	private int selectItem = -1;
	
	public SeekSubjectAdapter(Context context) {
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
		list = (List<CourseAndStage>)this.getAdapterData();
		final CourseAndStage mLS = list.get(position);
		holder.seek_name.setText(StringUtil.ToDBC(mLS.subject_name));
		
		// Setting both colors in each branch keeps recycled rows from carrying a stale highlight.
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
