/*
 * Shows course evaluations, one DetailsEvaluate per row: the reviewer's picture loaded by
 * ImageLoader, the user name, the formatted appraisal date, the text, and a "有用(n)" helpful count.
 * Rows reuse a ViewHolder kept in the view's tag, so the six views are looked up only when a row
 * is first inflated.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DetailsEvaluate;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

public class DetailsEvaluateAdapter extends MyBaseAdapter {

	private Context context;
	/**
	 * holder is reassigned on each call and only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private List<DetailsEvaluate> list;

	public DetailsEvaluateAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_details_evaluate, null);
			holder = new ViewHolder();
			holder.details_evaluate_img = (ImageView) convertView.findViewById(R.id.details_evaluate_img);
			holder.details_evaluate_praise_t = (ImageView) convertView.findViewById(R.id.details_evaluate_praise_t);
			holder.details_evaluate_phone = (TextView) convertView.findViewById(R.id.details_evaluate_phone);
			holder.details_evaluate_time = (TextView) convertView.findViewById(R.id.details_evaluate_time);
			holder.details_evaluate_content = (TextView) convertView.findViewById(R.id.details_evaluate_content);
			holder.details_evaluate_praise = (TextView) convertView.findViewById(R.id.details_evaluate_praise);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The data is fetched from getAdapterData on each binding, and position must index into
		// it.
		list = getAdapterData();
		DetailsEvaluate detailsEvaluate = list.get(position);
		
		// Appending "" turns a null pic, userName or appraiseContent into the text "null".
		ImageLoader.getInstance().displayImage(detailsEvaluate.pic + "", holder.details_evaluate_img);
		holder.details_evaluate_phone.setText(detailsEvaluate.userName + "");
		// TimeUtil.getDateTime formats appraiseDate for display.
		holder.details_evaluate_time.setText(TimeUtil.getDateTime(detailsEvaluate.appraiseDate));
		holder.details_evaluate_content.setText(detailsEvaluate.appraiseContent + "");
		// popularity is inserted as it is into the label, so 5 gives "有用(5)".
		holder.details_evaluate_praise.setText("有用(" + detailsEvaluate.popularity + ")");

		return convertView;
	}

	public class ViewHolder {
		public ImageView details_evaluate_img;
		public ImageView details_evaluate_praise_t;
		public TextView details_evaluate_phone;
		public TextView details_evaluate_time;
		public TextView details_evaluate_content;
		public TextView details_evaluate_praise;
	}

}
