/*
 * Binds each BuyAnswerTimeBean.AnswerTime entry from the adapter's data to a teacher row. The row
 * shows a picture, name, grade and subject, textbook type, province, a rating with a percent sign
 * and a good-range text. Rows are recycled through a ViewHolder kept in each row's tag, so only a
 * fresh row pays for inflation and the findViewById lookups. Tapping the picture starts
 * TeacherShopActivity with the row's openId under the extra "teacherOpenId".
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyAnswerTimeBean;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/*
* 用于答疑教师
* */
public class BuyAnswerAdapter extends MyBaseAdapter{

    private String TAG = "BuyAnswerAdapter";
    private List<BuyAnswerTimeBean.AnswerTime> list;
    /**
     * Points at the holder of whichever row was bound last; every getMyView call reassigns it
     * before use, so it means nothing between calls.
     */
    private ViewHolder holder;
    private Context context;

    public BuyAnswerAdapter(Context context){
        super(context);
        this.context = context;
    }

    public class ViewHolder{
        private TextView add_attention,teacher_name_tv,grade_name_tv,
                book_type_name_tv,province_name_tv,reputably_rate_tv,good_range_tv,ask_answer_tv;
        private ImageView buy_teacher_img;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // The click listener built below reads its entry through this captured position.
        final int pos = position;

        if (convertView==null){
            // Runs only when no recycled view is offered; the holder filled here is stored as the
            // tag so the else branch can fetch it back.
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_answer_item, null);
            holder = new ViewHolder();
            holder.ask_answer_tv = (TextView) convertView.findViewById(R.id.ask_answer_tv);
            holder.teacher_name_tv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.add_attention = (TextView) convertView.findViewById(R.id.add_attention);
            holder.grade_name_tv = (TextView) convertView.findViewById(R.id.grade_name_tv);
            holder.book_type_name_tv = (TextView) convertView.findViewById(R.id.book_type_name_tv);
            holder.province_name_tv = (TextView) convertView.findViewById(R.id.province_name_tv);
            holder.reputably_rate_tv = (TextView) convertView.findViewById(R.id.reputably_rate_tv);
            holder.good_range_tv = (TextView) convertView.findViewById(R.id.good_range_tv);
            holder.buy_teacher_img = (ImageView) convertView.findViewById(R.id.buy_teacher_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The field is refreshed on every bind, and the listener reads this field at tap time
        // rather than a copy taken now.
        list = getAdapterData();
        // String concatenation turns a null storePic into the text "null" before it reaches the
        // image loader.
        ImageLoader.getInstance().displayImage(""+list.get(position).storePic, holder.buy_teacher_img);
        holder.teacher_name_tv.setText(list.get(position).name);
        holder.book_type_name_tv.setText("| "+list.get(position).bookTypeName);
        // Grade and subject are joined with no separator: gradeName "A" and subjectName "B" show
        // as "AB".
        holder.grade_name_tv.setText(list.get(position).gradeName+list.get(position).subjectName);
        holder.province_name_tv.setText("| "+list.get(position).provinceName);
        // A reputablyRate of 98 is shown as "98%".
        holder.reputably_rate_tv.setText(list.get(position).reputablyRate+"%");
        holder.good_range_tv.setText(list.get(position).goodRange);

        // Tapping the teacher picture opens that teacher's shop
        holder.buy_teacher_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherShopActivity.class);
                intent.putExtra("teacherOpenId",list.get(pos).openId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
