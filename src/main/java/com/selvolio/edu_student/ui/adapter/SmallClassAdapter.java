/*
 * Binds SmallClass course items into main_course_listview_item rows: cover image, course name, a
 * label icon, a category-dependent badge or start date, price with optional discount, teacher name
 * and a divider. The category set through setCategory decides the middle part. Category 1 shows a
 * badge chosen by curriculumType and hides the text line; category 2 shows the formatted start
 * time with a fixed icon. getMyView reads the category on every call, and an unset category is 0,
 * which matches neither branch.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

public class SmallClassAdapter extends MyBaseAdapter {

	private ViewHodler viewholder;
	/**
	 * Holds 1 or 2 from setCategory; other values skip the category branch.
	 */
	private int category;
	private List<SmallClass> list;
	private Context context;

	public SmallClassAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewholder = new ViewHodler();
				convertView = LayoutInflater.from(context).inflate(R.layout.main_course_listview_item, null);
				viewholder.sale_tv = (TextView) convertView.findViewById(R.id.sale_tv);
				viewholder.img = (ImageView) convertView.findViewById(R.id.img);
				viewholder.curriculumname = (TextView) convertView.findViewById(R.id.curriculumname);
				viewholder.warestype_tv = (TextView) convertView.findViewById(R.id.warestype_tv);
				viewholder.name = (TextView) convertView.findViewById(R.id.name);
				viewholder.price = (TextView) convertView.findViewById(R.id.price);
				viewholder.view = convertView.findViewById(R.id.view);
				viewholder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewholder.warestype_img = (ImageView) convertView.findViewById(R.id.warestype_img);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHodler) convertView.getTag();
			}

			// The image view is tagged with the cover plus 1 and shown with a placeholder before
			// loading, and the tag check below compares against the same string. A null cover
			// yields the tag text null1 through string concatenation.
			list = (List<SmallClass>) this.getAdapterData();
			/** 图片 **/
			viewholder.img.setTag(list.get(position).cover + "1");
			/** 图片不占位 **/
			viewholder.img.setImageResource(R.drawable.default_image_dot);
			/** 图片地址判断 **/
			if(viewholder.img.getTag() != null && viewholder.img.getTag().equals(list.get(position).cover + "1")){
				/** 图片地址为空用默认图 **/
				if(list.get(position).cover == null){
					// A null cover puts the wide default image in the background instead of
					// starting a load.
					viewholder.img.setBackgroundResource(R.drawable.default_image_wide);
				}else{
					// A non-null cover is loaded into the view by the image loader's shared
					// instance.
					ImageLoader.getInstance().displayImage("" + list.get(position).cover, viewholder.img);
				}
			}
			/** 课程名 **/
			viewholder.curriculumname.setText(list.get(position).curriculumName);
			/** 标签 **/
			if (list.get(position).isYjj.equals("1")) { 
				// isYjj must not be null; the values 1 and 2 pick between two label icons, and
				// other values leave the icon as it was.
				viewholder.iv.setImageResource(R.drawable.main_course_img1);
			} else if (list.get(position).isYjj.equals("2")) {
				viewholder.iv.setImageResource(R.drawable.main_course_img);
			}

			// With category 1 the text line is hidden, and curriculumType 1 to 4 or 6 picks the
			// badge background; other types set no badge.
			if (category == 1) {
				viewholder.warestype_tv.setVisibility(View.GONE);
				if (list.get(position).curriculumType == 1) {
					viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg1);
				} else if (list.get(position).curriculumType == 2) {
					viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg2);
				} else if (list.get(position).curriculumType == 3) {
					viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg3);
				} else if (list.get(position).curriculumType == 4) {
					viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg4);
				} else if (list.get(position).curriculumType == 6) {
					viewholder.warestype_img.setBackgroundResource(R.drawable.tea_name_label);
				}
			} else if (category == 2) {
				/** 时间 **/
				String date = TimeUtil.getDateCN_2(TimeUtil.getStringToLong(list.get(position).startTime));
				// In category 2 this icon replaces the one chosen from isYjj above, because it is
				// set later.
				viewholder.iv.setImageResource(R.drawable.main_course_img_ming);
				// startTime is turned into a long by TimeUtil and then formatted with getDateCN_2
				// before it is shown.
				viewholder.warestype_tv.setText(date);
			}
			/** 是否有优惠价  0：没有、1：有 **/
			if (list.get(position).isDiscount == 0) {
				// With no discount, the struck-through price view is hidden and sale_tv shows the
				// price with the ¥ sign, so a price of 99 shows as ¥99.
				viewholder.price.setVisibility(View.GONE);
				viewholder.sale_tv.setText("¥" + list.get(position).price);
			} else if (list.get(position).isDiscount == 1) {
				// With a discount, both views are shown: sale_tv gets priceDiscount without a
				// currency sign, and price gets the full price struck through. A price of 99 with
				// a priceDiscount of 79 shows 79 next to a struck ¥99.
				viewholder.sale_tv.setVisibility(View.VISIBLE);
				viewholder.price.setVisibility(View.VISIBLE);
				viewholder.sale_tv.setText("" + list.get(position).priceDiscount);
				// setFlags replaces the paint's flags with only the strike-through flag rather
				// than adding it to them.
				viewholder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewholder.price.setText("¥" + list.get(position).price);
			} else {
				// Any other isDiscount value shows only the plain price text in sale_tv.
				viewholder.sale_tv.setText("¥" + list.get(position).price);
			}
			/** 老师名 **/
			viewholder.name.setText("主讲：" + list.get(position).teacherName);

			// The divider is hidden under the last row only; with five items, position 4 hides it
			// and positions 0 to 3 show it.
			if (position == list.size() - 1) {
				viewholder.view.setVisibility(View.GONE);
			} else {
				viewholder.view.setVisibility(View.VISIBLE);
			}
		return convertView;
	}

	/**
	 * Caches the nine views of a row so that findViewById runs once for each inflated row.
	 */
	class ViewHodler {

		private TextView sale_tv;
		private ImageView img;
		private TextView curriculumname;
		private TextView warestype_tv;
		private TextView name;
		private TextView price;
		private View view;
		private ImageView iv;
		private ImageView warestype_img;

	}

}
