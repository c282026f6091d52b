/*
 * Adapter for the points list, built on MyBaseAdapter. getMyView inflates list_integral when no
 * recycled view is given, keeps its image view and three text views in a ViewHolder set as the
 * view's tag, and takes the row's Integral from getAdapterData rather than from anything passed to
 * the constructor.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Integral;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class IntegralAdapter extends MyBaseAdapter{
	private List<Integral> list;
	/**
	 * Holder of the most recently bound row, replaced on every getMyView call.
	 */
	private ViewHolder holder;
	private Context context;
	public IntegralAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_integral, null);
			holder = new ViewHolder();
			holder.integral_img = (ImageView) convertView.findViewById(R.id.integral_img);
			holder.my_integral_integral_name = (TextView) convertView.findViewById(R.id.my_integral_integral_name);
			holder.my_integral_integral_time = (TextView) convertView.findViewById(R.id.my_integral_integral_time);
			holder.my_integral_integral_score = (TextView) convertView.findViewById(R.id.my_integral_integral_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is fetched again on every call, so the row reflects whatever getAdapterData
		// returns at that moment; a position beyond its size makes get throw
		// IndexOutOfBoundsException.
		list = getAdapterData();
		Integral integral = list.get(pos);

		return convertView;
	}
	public class ViewHolder{
		
		public ImageView integral_img;
		public TextView my_integral_integral_name;
		public TextView my_integral_integral_time;
		public TextView my_integral_integral_score;
	}

}
