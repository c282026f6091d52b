/*
 * Fills list_teachers rows for the student's teachers, with a button that follows or unfollows
 * each one through a Handler. getMyView reuses or creates a ViewHolder and takes the TeacherBean
 * at the position from getAdapterData. It loads the head picture behind a placeholder, writes
 * name, grade|subject, score and introduction, and styles the button from isBollean. A tap sends
 * what 2 when isBollean is true and 3 otherwise, with the position in arg1 and teachId in obj, and
 * the handler's owner acts on it.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TeacherBean;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

/**
 * 功能：我的老师
 * */
public class MyTeacherAdapter extends MyBaseAdapter
{
    private ViewHolder holder;
    private List<TeacherBean> list;
    private Context context;
    /**
     * Target of the follow and unfollow messages; it must be set before the button can be tapped.
     */
    private Handler handler;
    public MyTeacherAdapter(Context context, Handler handler)
    {
        super(context);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_teachers, viewGroup, false);
            // Uses the same layout and view ids as MyAttentionAdapter, which is why the ids carry
            // the my_attention names.
            holder.my_teacher_img = (ImageView) convertView.findViewById(R.id.my_attention_img);
            holder.my_teacher_name = (TextView) convertView.findViewById(R.id.my_attention_name);
            holder.my_teacher_cencal = (TextView) convertView.findViewById(R.id.my_attention_cencal);
            holder.my_teacher_info = (TextView) convertView.findViewById(R.id.my_attention_info);
            holder.my_teacher_grade = (TextView) convertView.findViewById(R.id.my_attention_grade);
            holder.my_teacher_introduce = (TextView) convertView.findViewById(R.id.my_attention_introduce);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        list = getAdapterData();
        final TeacherBean teacherBean = list.get(position);

        {
            // The tag is set from teachHead + "1" just before the check, so the check matches for
            // this row; a null teachHead gives "null1".
            holder.my_teacher_img.setTag(teacherBean.teachHead + "1");
            holder.my_teacher_img.setImageResource(R.drawable.default_image_dot);

            // 加载老师头像
            if (holder.my_teacher_img.getTag() != null
                    && holder.my_teacher_img.getTag().equals(
                    teacherBean.teachHead + "1")) {
                // Unlike the other lists, a null or empty head replaces the image itself with the
                // wide default. Otherwise line breaks are stripped from the URL before loading.
                if (teacherBean.teachHead == null
                        || teacherBean.teachHead.equals("")) {
                    holder.my_teacher_img
                            .setImageResource(R.drawable.default_image_wide);
                } else {

                    ImageLoader.getInstance().displayImage(
                            teacherBean.teachHead
                                    .replace("\n", "")
                                    .replace("\r", ""),
                            holder.my_teacher_img);
                }
            }
        }

        //加载老师名字
        holder.my_teacher_name.setText(teacherBean.teachName);
        //加载科目
        holder.my_teacher_info.setText(teacherBean.gradeName + "|" +teacherBean.subjectName);
        //加载分数
        holder.my_teacher_grade.setText(teacherBean.storeScore + "分");
        //加载个人介绍
        if(teacherBean.introduction != null)
        {
            // A null introduction clears the text so a reused row does not keep the previous
            // teacher's. Otherwise the text goes through StringUtil.ToDBC and its newlines are
            // removed.
            String introduction = StringUtil.ToDBC(teacherBean.introduction);
            holder.my_teacher_introduce.setText(introduction.replace("\n",""));
        }
        else
        {
            holder.my_teacher_introduce.setText("");
        }


        // isBollean true shows the unfollow style with red text; false shows the follow style with
        // white text on a red background.
        if (teacherBean.isBollean)
        {
            holder.my_teacher_cencal.setText("取消关注");
            holder.my_teacher_cencal.setTextColor(context.getResources().getColor(R.color.all_red));
            holder.my_teacher_cencal.setBackgroundResource(R.drawable.red_write);
        }
        else
        {
            holder.my_teacher_cencal.setText("+关注");
            holder.my_teacher_cencal.setTextColor(context.getResources().getColor(R.color.all_white));
            holder.my_teacher_cencal.setBackgroundResource(R.drawable.red_red);
        }


        holder.my_teacher_cencal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Message msg = new Message();
                // isBollean is read from the bean when tapped, not when bound, so the message code
                // follows the bean's current value even if the row was not redrawn.
                if (teacherBean.isBollean)
                {
                    msg.what = 2;
                }
                else
                {
                    msg.what = 3;
                }
                msg.arg1 = position;
                msg.obj = teacherBean.teachId;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }
    public class ViewHolder{
        public ImageView my_teacher_img;
        public TextView my_teacher_name;
        public TextView my_teacher_info;
        public TextView my_teacher_grade;
        public TextView my_teacher_cencal;
        public TextView my_teacher_introduce;
    }
}
