/*
 * Builds rows of the list_seek_result_math layout for a list of SeekResultMath items. A ViewHolder
 * stored in each row's tag lets recycled rows skip the five findViewById lookups. getMyView
 * inflates only when the list offers no view to reuse; otherwise it takes the holder back from the
 * tag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SeekResultMath;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SeekResultMathAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<SeekResultMath> list;
	private Context context;
	
	public SeekResultMathAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no recycled row, so a new one is inflated and its
		// views are cached in a fresh holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_seek_result_math, null);
			holder = new ViewHolder();
			holder.seek_result_math_icon=(ImageView)convertView.findViewById(R.id.seek_result_math_icon);
			holder.seek_result_name=(TextView)convertView.findViewById(R.id.seek_result_name);
			holder.seek_result_number=(TextView)convertView.findViewById(R.id.seek_result_number);
			holder.seek_result_grade=(TextView)convertView.findViewById(R.id.seek_result_grade);
			holder.seek_result_teacher=(TextView)convertView.findViewById(R.id.seek_result_teacher);
			convertView.setTag(holder);
		}else {
			// Reused rows already carry the holder that was set in their tag on first inflation.
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is fetched from the adapter's data; position must be below the list's size.
		list = (List<SeekResultMath>)this.getAdapterData();
		final SeekResultMath mLS = list.get(position);
		return convertView;
	}

	public class ViewHolder{
		public ImageView seek_result_math_icon;
		public TextView seek_result_name;
		public TextView seek_result_number;
		public TextView seek_result_grade;
		public TextView seek_result_teacher;

	}

}
