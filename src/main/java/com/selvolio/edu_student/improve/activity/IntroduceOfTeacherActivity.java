/*
 * Shows a teacher's profile (name, subject, avatar, description) received as intent extras and
 * lets the student start a question to that teacher. onCreate reads the extras, then initView
 * fills the views, falling back to a bundled drawable when there is no avatar URL and to fixed
 * text when there is no description. The back button and the start-question row both route to
 * onClick, which either closes the screen or forwards the teacher and subject codes and names to
 * InitiateAnsweringActivity.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.widget.CircleImageView;

public class IntroduceOfTeacherActivity extends ISBaseActivity{
    private String teacherCode ;
    private String subjectCode;
    private String teacherName;
    private String subjectName;

    private String headPortrait ;
    private String describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_introduceofteacher);

        // These keys match those that InitiateAnsweringActivity reads, including the lowercase
        // "subjectName".
        teacherCode = getIntent().getStringExtra("TeacherCode");
        subjectCode = getIntent().getStringExtra("SubjectCode");
        teacherName =  getIntent().getStringExtra("TeacherName");
        subjectName =  getIntent().getStringExtra("subjectName");
        headPortrait =  getIntent().getStringExtra("headPortrait");
        describe =  getIntent().getStringExtra("describe");

        Log.e("Dev", "position"+describe+"哈哈哈哈哈哈哈哈"+headPortrait);
        initView();

    }

    private void initView(){
        getBtn_Left().setOnClickListener(this);//返回
        setTitle("教师介绍");
        RelativeLayout init_service = (RelativeLayout) findViewById(R.id.rl_init_service);//我要答疑
        TextView tv_teacher_name=(TextView)findViewById(R.id.tv_teacher_name);//老师名字
        TextView tv_subject_name=(TextView)findViewById(R.id.tv_subject_name);//科目名称
        TextView tv_introduce_content=(TextView)findViewById(R.id.tv_introduce_content);//教师介绍内容
        CircleImageView civ_teacher = (CircleImageView)findViewById(R.id.civ_teacher);//头像

        // ImageLoader fetches the avatar from its URL into the circular view.
        if (headPortrait != null){
            ImageLoader.getInstance().displayImage(headPortrait,civ_teacher);//图片
        }else{ civ_teacher.setImageResource(R.drawable.teacher2);}
        if (describe != null){
            tv_introduce_content.setText(describe);//介绍描述
        }else {tv_introduce_content.setText("博士大牛");}
        tv_teacher_name.setText(teacherName);
        tv_subject_name.setText(subjectName);

        init_service.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.rl_init_service: //我要答疑的点击事件
                // Only the codes and names are forwarded. headPortrait, describe and teaOpenId are
                // not sent, so the answering screen reads null for teaOpenId.
                Intent init = new Intent(IntroduceOfTeacherActivity.this,InitiateAnsweringActivity.class);
                init.putExtra("TeacherCode",teacherCode);
                init.putExtra("SubjectCode",subjectCode);
                init.putExtra("TeacherName",teacherName);
                init.putExtra("subjectName",subjectName);
                startActivity(init);
                break;
        }

    }
}
