/*
 * Shows each SelectTimes item as one time range in the list_data layout and colors it by its flag.
 * Flag 0 gets a white background with red text, and flag 1 the reverse. The view is cached in a
 * holder in the row tag and rebound on each call.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SelectTimes;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SelectTimeDataAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<SelectTimes> list;
	private Context context;
	private Handler handler;

	public SelectTimeDataAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_data, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = (List<SelectTimes>) this.getAdapterData();
		final SelectTimes mLS = list.get(position);
		// Start and end are joined by a spaced dash, so a start of 08:00 and an end of 09:00 show
		// as 08:00   ———   09:00.
		holder.time.setText(mLS.getStart_time() + "   ———   " + mLS.getEnd_time());

		// Comparing from the literal side means a null flag matches neither branch instead of
		// throwing. Like any flag other than 0 or 1, it leaves the colors unchanged.
		if ("0".equals(mLS.getFalg())) {
			holder.time.setBackgroundResource(R.color.all_white);
			holder.time.setTextColor(context.getResources().getColor(R.color.all_red));
		} else if ("1".equals(mLS.getFalg())) {
			holder.time.setBackgroundResource(R.color.all_red);
			holder.time.setTextColor(context.getResources().getColor(R.color.all_white));
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView time;
	}

}
