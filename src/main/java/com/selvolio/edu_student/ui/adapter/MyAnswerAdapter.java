/*
 * Binds AnswerSolutions entries into list_my_answer rows that show an avatar, a teacher line and
 * the question description. getMyView either reuses the ViewHolder kept in a recycled row's tag or
 * inflates a new row and caches its three views there. It then reads the entry at the position
 * from getAdapterData. The avatar is loaded through the shared ImageLoader instance.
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
import com.selvolio.edu_student.model.entity.AnswerSolutions;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class MyAnswerAdapter extends MyBaseAdapter{

    /**
     * Only valid during the current getMyView call; each call overwrites it with the holder of the
     * row being bound.
     */
    private ViewHolder holder;
    private List<AnswerSolutions> list;
    private Context context;

    public MyAnswerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_answer, null);
            holder = new ViewHolder();
            holder.my_answer_img = (ImageView) convertView.findViewById(R.id.my_answer_img);
            holder.my_answer_name = (TextView) convertView.findViewById(R.id.my_answer_name);
            holder.my_answer_content = (TextView) convertView.findViewById(R.id.my_answer_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();

        // Appending "" turns a null imgUrl into the text "null" rather than passing null to the
        // loader. The name line joins name, grade, subject and book type with single spaces, so a
        // null field shows up as "null".
        AnswerSolutions answerSolutions = list.get(position);
        //加载头像
        ImageLoader.getInstance().displayImage(answerSolutions.imgUrl + "", holder.my_answer_img);
        //加载名字 年级 科目
        holder.my_answer_name.setText("答疑老师: " + answerSolutions.name + " " + answerSolutions.solGrades
        + " " + answerSolutions.solSubject + " " + answerSolutions.bookTypeName);
        //加载问题描述
        holder.my_answer_content.setText(answerSolutions.solDescription);

        return convertView;
    }
    public class ViewHolder{
        public ImageView my_answer_img;
        public TextView my_answer_name;
        public TextView my_answer_content;
    }
}
