/*
 * Shows each CourseAndStage item's grade name as one row of the list_seek layout and marks at most
 * one row as chosen. The caller stores the chosen position with setSelectItem, and each getMyView
 * call compares its own position against it to pick the red or gray look. A new selection
 * therefore shows only when the rows are drawn again.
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

public class SeekGradeAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<CourseAndStage> list;
	private Context context;
	/**
	 * A value of -1 matches no position, so no row is marked until a caller sets one; any value
	 * outside 0 to count-1 works the same way.
	 */
	private int selectItem = -1;
	
	public SeekGradeAdapter(Context context) {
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
		// The data is read again on every call, so the row follows the adapter's current list.
		// Position must be below its size.
		list = (List<CourseAndStage>)this.getAdapterData();
		final CourseAndStage mLS = list.get(position);
		holder.seek_name.setText(StringUtil.ToDBC(mLS.grade_name));
		
		// Both branches set the background and the text color. A recycled row that was red is
		// reset when it shows a position that is not chosen.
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
