/*
 * Binds one row per CourseDetailInCalendar.SalesBean for CourseDetailActivity, using one of two
 * row layouts chosen by flag when the adapter is built. Each row's lesson number is spelled in
 * Chinese numerals by getHanZiByPosition, and the row's controls are styled and wired by the
 * sale's classTpye status. Clicks call back into courseDetailActivity (getPractice,
 * getCourseCommond, getCourseCommonds, getFake) or start FamousExpertExerciseActivity. The status
 * is captured when the row is bound, while the other fields are read from mSales by the captured
 * position at click time. Since flag never changes, every recycled convertView comes from the
 * layout this adapter picks.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseDetailInCalendar;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.FamousExpertExerciseActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.CustomToast;

import java.io.Serializable;
import java.util.List;

public class CourseStatusAdapter extends BaseAdapter {
	private CourseDetailActivity courseDetailActivity;
	private List<CourseDetailInCalendar.SalesBean> mSales;
	private int flag;// 布局类型：1、3、4为常规布局，6为名师布局

	/**
	 * mModuleId and teacherId are used only by the flag 6 layout, which passes them to getFake and
	 * to FamousExpertExerciseActivity.
	 */
	private String mModuleId;
	private String teacherId;

	/**
	 * The list is stored as given rather than copied, and its raw type means elements are assumed
	 * to be SalesBean. An element of another type fails only when its row is bound.
	 */
	public CourseStatusAdapter(List mSales, CourseDetailActivity courseDetailActivity, int flag, String mModuleId, String teacherId) {
		this.mSales = mSales;
		this.courseDetailActivity = courseDetailActivity;
		this.flag = flag;
		this.mModuleId = mModuleId;
		this.teacherId = teacherId;
	}

	@Override
	public int getCount() {
		// The row count is the list size, so an empty list shows no rows.
		return mSales.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A view is inflated only when none is offered for reuse; because flag is fixed, a reused
		// view already has the layout this switch would pick.
		if (convertView == null) {
			switch (flag) {
				case 1:
				case 3:
				case 4:// 常规视频布局
					convertView = View.inflate(parent.getContext(), R.layout.course_status_normal_item, null);
					break;
				case 6:// 名师视频布局
					convertView = View.inflate(parent.getContext(), R.layout.course_status_famouse_item, null);
					break;
			}
		}
		CourseDetailInCalendar.SalesBean salesBean = mSales.get(position);
		final String classTpye = salesBean.classTpye;
		String content = salesBean.content;
		//0是无作业，1是有作业
		final int isHomeWork = salesBean.isHomeWork;
		switch (flag) {
			case 1:
			case 3:
			case 4:// 常规视频布局
				LinearLayout linearIn = BaseHolder.get(convertView, R.id.linear_in);
				TextView textTitle = BaseHolder.get(convertView, R.id.text_title);
				TextView textIsDone = BaseHolder.get(convertView, R.id.text_isdone);
				TextView practice = BaseHolder.get(convertView, R.id.practice_tv);
				textTitle.setText("第" + getHanZiByPosition(position) + "节 " + content);
				// On a view's first binding, its original text colors are saved in tags; they are
				// restored on every binding because the "2" branch paints both texts red, and a
				// reused row with another status would otherwise stay red.
				if (textTitle.getTag(R.id.text_title) == null) {
					textTitle.setTag(R.id.text_title, textTitle.getTextColors());
					textIsDone.setTag(R.id.text_isdone, textIsDone.getTextColors());
				}
				textTitle.setTextColor((ColorStateList) textTitle.getTag(R.id.text_title));
				textIsDone.setTextColor((ColorStateList) textIsDone.getTag(R.id.text_isdone));
				// With "0", the entry and practice views are both disabled, so neither click
				// listener fires.
				if (TextUtils.equals("0", classTpye)) {// 未开始
					textIsDone.setText("未开始");
					linearIn.setBackgroundResource(R.drawable.shape_coursedetail_rectangle);
					practice.setBackgroundResource(R.drawable.shape_coursedetail_rectangle);
					linearIn.setEnabled(false);
					practice.setEnabled(false);

				} else if (TextUtils.equals("1", classTpye)) {// 直播中
					// With "1", only the entry is enabled, and it opens the live lesson through
					// the listener below; practice stays disabled.
					textIsDone.setText("进行中");

					linearIn.setBackgroundResource(R.drawable.selector_forget_passworld_confirm);
					practice.setBackgroundResource(R.drawable.shape_coursedetail_rectangle);
					linearIn.setEnabled(true);
					practice.setEnabled(false);
				} else if (TextUtils.equals("2", classTpye)) {// 已完成
					textIsDone.setText("已完成");
					textTitle.setTextColor(Color.rgb(255, 102, 102));
					textIsDone.setTextColor(Color.rgb(255, 102, 102));
					linearIn.setBackgroundResource(R.drawable.shape_login_input_bg);
					// Practice is enabled only when isHomeWork is 1; for 0 or any other value it
					// is disabled, which also keeps a listener left from an earlier binding of
					// this reused view from firing.
					if (isHomeWork == 0) {
						practice.setEnabled(false);
						practice.setBackgroundResource(R.drawable.shape_coursedetail_rectangle);
					} else if (isHomeWork == 1) {
						practice.setEnabled(true);
						practice.setBackgroundResource(R.drawable.selector_forget_passworld_confirm);
						practice.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// getPractice receives this row's homework code and slaveId.
								courseDetailActivity.getPractice(mSales.get(position).homeWork, mSales.get(position).slaveId);
							}
						});
					} else {
						practice.setEnabled(false);
						practice.setBackgroundResource(R.drawable.shape_coursedetail_rectangle);
					}
					// The entry is enabled so the recording can be opened; classTpye values other
					// than 0, 1 and 2 leave the entry as the reused view last had it.
					linearIn.setEnabled(true);
				}
				//打开对应视频
				linearIn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// "1" opens the live course through getCourseCommond, and "2" its
						// recording. A null classTpye shows "数据异常" instead.
						if (classTpye != null) {
							switch (classTpye) {
								case "1":
									// getCourseCommond receives the app-wide waresId plus this
									// sale's slaveId, title, start and end times; "0" rows fall
									// through the switch, and their entry is disabled anyway.
									courseDetailActivity.getCourseCommond(MyApplication.getInstance().waresId, mSales.get(position).slaveId, mSales.get(position).content, mSales.get(position).startTime,
											mSales.get(position).endTime);
									break;
								case "2":
									courseDetailActivity.getCourseCommonds(mSales.get(position).slaveId);
									break;

							}
						} else {
							CustomToast.showToast(parent.getContext(), "数据异常", 3000);
						}
					}

				});
				break;
			case 6:// 名师版
				// The famous-teacher layout sets its status text, text color, point and image by
				// classTpye, with "3" as an extra waiting state that the normal layout lacks.
				ImageView statusPoint = BaseHolder.get(convertView, R.id.status_point);
				TextView textTitleY = BaseHolder.get(convertView, R.id.text_title);
				TextView textTime = BaseHolder.get(convertView, R.id.text_time);
				TextView textStatus = BaseHolder.get(convertView, R.id.text_status);
				ImageView imageStatus = BaseHolder.get(convertView, R.id.image_status);
				RelativeLayout content_layout = BaseHolder.get(convertView, R.id.content);
				textTitleY.setText("第" + getHanZiByPosition(position) + "节 " + content);
				String startTime = salesBean.startTime;
				String endTime = salesBean.endTime;
				// Only the part after the first space of endTime is kept, so an endTime of "A B"
				// is shown as startTime + "-B"; endTime must be non-null and contain a space, or
				// indexing [1] throws.
				endTime = endTime.split(" ")[1];
				textTime.setText(startTime + "-" + endTime);
				// As in the normal layout, the original time color is kept in a tag so that rows
				// reused after the gray "2" status get it back; textStatus needs no such cache
				// because each of the four branches sets its color.
				if (textTime.getTag(R.id.text_time) == null) {
					textTime.setTag(R.id.text_time, textTime.getTextColors());
				}
				textTime.setTextColor((ColorStateList) textTime.getTag(R.id.text_time));
				if (TextUtils.equals("0", classTpye)) {// 未开始
					textStatus.setText("(未开始)");
					textStatus.setTextColor(parent.getContext().getResources().getColor(R.color.all_blue));
					statusPoint.setBackgroundResource(R.drawable.class_status_4);
					imageStatus.setBackgroundResource(R.drawable.class_status_44);
				} else if (TextUtils.equals("1", classTpye)) {// 直播中
					textStatus.setText("(上课中)");
					textStatus.setTextColor(parent.getContext().getResources().getColor(R.color.all_red));
					statusPoint.setBackgroundResource(R.drawable.class_status_2);
					imageStatus.setBackgroundResource(R.drawable.class_status_22);
				} else if (TextUtils.equals("2", classTpye)) {// 已完成
					textStatus.setText("(已结束)");
					textStatus.setTextColor(parent.getContext().getResources().getColor(R.color.all_A2A2A2));
					textTime.setTextColor(parent.getContext().getResources().getColor(R.color.all_A2A2A2));
					statusPoint.setBackgroundResource(R.drawable.class_status_1);
					imageStatus.setBackgroundResource(R.drawable.famous_expert_exercise_img);
				} else if (TextUtils.equals("3", classTpye)) {// 待上课
					textStatus.setText("(待上课)");
					textStatus.setTextColor(parent.getContext().getResources().getColor(R.color.all_orange));
					statusPoint.setBackgroundResource(R.drawable.class_status_3);
					imageStatus.setBackgroundResource(R.drawable.class_status_33);
				}
				//跳转到课程练习界面
				content_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (classTpye != null) {
							switch (classTpye) {
								// Rows with "0" or "3" ignore clicks.
								case "0":
									break;
								case "1": {
									// getFake receives the module and teacher ids, the row index
									// and the sale's start time.
									courseDetailActivity.getFake(mModuleId, teacherId, position, mSales.get(position).startTime);
									break;
								}
								case "2": {
									// The whole sales list is passed with the row index so the
									// exercise screen can locate this lesson; the cast requires
									// the list's runtime class to be Serializable, or the click
									// throws ClassCastException.
									Intent intent = new Intent(courseDetailActivity, FamousExpertExerciseActivity.class);
									intent.putExtra("moduleId", mModuleId);
									intent.putExtra("position", position);
									intent.putExtra("salesList", (Serializable) mSales);
									courseDetailActivity.startActivity(intent);
									break;
								}
								case "3":
									break;
							}
						} else {
							CustomToast.showToast(parent.getContext(), "数据异常", 3000);
						}
					}

				});
				break;
		}

		return convertView;
	}

	/**
	 * 将传入参数转为汉字并以字符串显示
	 */
	private String getHanZiByPosition(int position) {
		// Converts position + 1 to Chinese numerals in two passes: each decimal digit is first
		// mapped to its numeral, then units are inserted and regexes remove the extra zeros. For
		// example, position 104 gives "105", then "一零五", then "一百零十五" after the inserts, and
		// finally "一百零五".
		String[] changToCn = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		String[] unit = { "", "十", "百", "千", "万", "十", "百", "千", "亿" };
		// unit has nine entries, so position + 1 may have at most nine digits.
		String str = String.valueOf(position + 1);// 将传入参数转成字符串
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			String position_char = String.valueOf(str.charAt(i));
			sb = sb.append(changToCn[Integer.parseInt(position_char)]);
		}
		str = String.valueOf(sb);
		int j = 0;
		// Insertion runs from the right end leftward, so each index i still falls just after the
		// i-th digit, because only text to its right has grown; for "一零五" it inserts "" at 3, "十"
		// at 2 and "百" at 1.
		for (int i = str.length(); i > 0; i--) {
			sb = sb.insert(i, unit[j]);
			j++;
		}
		// In order: a zero before 十, 百 or 千 drops that unit, runs of zeros collapse to one, a zero
		// before 万 or 亿 is removed, and a trailing zero is removed. For 1000 this runs "一千零百零十零",
		// then "一千零零零", then "一千零", then "一千".
		String result = sb.toString().replaceAll("零[十百千]", "零").replaceAll("零+", "零").replaceAll("零([万亿])", "$1").replaceAll("零$", "");
		// Numbers from 10 to 19 come out as "一十…" and are shortened to "十…", so position 9 gives
		// "十" and position 11 gives "十二".
		if (result.startsWith("一十")) {
			result = result.substring(1);
		}
		return result;
	}

}
