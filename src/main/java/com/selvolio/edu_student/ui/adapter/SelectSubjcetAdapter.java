/*
 * Lists StuClass items by name in the list_subject layout and paints the whole row red at the
 * position held in selectItem. Callers change that position through setSelectItem and read it back
 * through getSelectItem.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.StuClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SelectSubjcetAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<StuClass> list;
	private Context context;
	/**
	 * A value of 0 marks the first row before any selection is made.
	 */
	private int selectItem = 0;
	
	public SelectSubjcetAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_subject, null);
			holder = new ViewHolder();
			holder.select_subject_name=(TextView)convertView.findViewById(R.id.select_subject_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = (List<StuClass>)this.getAdapterData();
		final StuClass mLS = list.get(position);
		// Concatenating with an empty string shows a null name as the text null instead of passing
		// null to setText.
		holder.select_subject_name.setText(""+mLS.name);
		
		 if (position == selectItem) {  
			 convertView.setBackgroundResource(R.color.all_red);
	        } else {  
	        	// Clearing the background drawable undoes the red of a recycled row that was
	        	// chosen before.
	        	convertView.setBackgroundDrawable(null);  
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
		public TextView select_subject_name;

	}

}
