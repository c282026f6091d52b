/*
 * Shows the student's teachers in a grid, one cell per MyTeacherDataModel, with a head portrait,
 * name and subject. Each of these falls back to default content when it is null. Tapping a cell's
 * response area opens InitiateAnsweringActivity, passing the teacher's code, subject code, name
 * and subject name as Intent extras. Views are recycled with a ViewHolder tag, and portraits load
 * asynchronously through the ImageLoader singleton.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.InitiateAnsweringActivity;
import com.selvolio.edu_student.improve.bean.MyTeacherBodyBean;

import java.util.List;

public class MyTeacherGridAdapter extends BaseAdapter {
    /**
     * Teachers in display order. getItem indexes this list directly, and getItemId is simply the
     * position.
     */
    private List<MyTeacherBodyBean.MyTeacherDataModel> mResult;
    private LayoutInflater listContainer; // 视图容器
    /**
     * Used both for inflation and for startActivity. startActivity from a non-Activity context
     * without FLAG_ACTIVITY_NEW_TASK throws, so this should be an Activity.
     */
    private Context context;

    public MyTeacherGridAdapter(Context context, List<MyTeacherBodyBean.MyTeacherDataModel> result) {
        this.listContainer = LayoutInflater.from(context);
        this.context = context;
        mResult = result;
    }

    @Override
    public int getCount() {
        return mResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener can read it when it builds the Intent extras.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the XML root's layout params are not applied, and
            // the grid gives the cell its own.
            convertView = listContainer.inflate(R.layout.item_myteacher, null);

            viewHolder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_real_teacher);
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            viewHolder.tv_response = (TextView) convertView.findViewById(R.id.tv_response);
            viewHolder.ll = (RelativeLayout) convertView.findViewById(R.id.ll_response);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null portrait URL shows the default head image. Setting it explicitly also clears a
        // recycled cell's previous picture. getAuthTeacherDetailModel() must be non-null, or this
        // line throws.
        if (mResult.get(position).getAuthTeacherDetailModel().getHeadPortrait() != null) {
            ImageLoader.getInstance().displayImage(mResult.get(position).getAuthTeacherDetailModel().getHeadPortrait(), viewHolder.iv_item);
        } else {
            viewHolder.iv_item.setImageResource(R.drawable.ic_default_head);
        }

        // A null name or subject falls back to a fixed placeholder label, so a recycled cell never
        // keeps the previous teacher's text.
        if (mResult.get(position).getName() != null) {
            viewHolder.tv_name.setText(mResult.get(position).getName());
        } else {
            viewHolder.tv_name.setText("老师姓名");
        }

        if (mResult.get(position).getSubjectName() != null) {
            viewHolder.tv_subject.setText(mResult.get(position).getSubjectName());
        } else {
            viewHolder.tv_subject.setText("学科");
        }
        // A new listener per bind replaces the old one on the recycled view, so the extras always
        // come from this position's teacher.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initanswer = new Intent(context, InitiateAnsweringActivity.class);
                // Extra keys are case-sensitive, and "subjectName" is cased differently from the
                // other three keys. The receiving side must use exactly these spellings.
                initanswer.putExtra("TeacherCode", mResult.get(position).code);
                initanswer.putExtra("SubjectCode", mResult.get(position).subjectCode);
                initanswer.putExtra("TeacherName", mResult.get(position).name);
                initanswer.putExtra("subjectName", mResult.get(position).subjectName);
                context.startActivity(initanswer);
                Log.e("david", "position" + position);
            }
        });

        return convertView;
    }

    /**
     * The child views of one grid cell, found once at inflation and reused on every rebind.
     */
    public final class ViewHolder {
        public ImageView iv_item;
        public TextView tv_name;
        public TextView tv_subject;
        public TextView tv_response;
        public RelativeLayout ll;
    }
}
