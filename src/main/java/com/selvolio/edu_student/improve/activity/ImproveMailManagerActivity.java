/*
 * Mail-management screen with two rows; tapping either one shows a toast for the first or the last
 * part of the month. ButterKnife binding runs after setContentLayout, because the rows live in the
 * layout that call adds, and the binding is released in onDestroy.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.R;

/**
 * 高考邮寄管理
 */
public class ImproveMailManagerActivity extends ISBaseActivity {

    /**
     * These fields and handlers are package-private so the binder in this package can set and call
     * them.
     */
    @Bind(R.id.rl_firstmonth)
    RelativeLayout rl_firstmonth;
    @Bind(R.id.rl_lastmonth)
    RelativeLayout rl_lastmonth;

    @OnClick(R.id.rl_firstmonth)
     void firstmonth(View v){
        Toast.makeText(this, "查询上旬的信息", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.rl_lastmonth)
     void lastmonth(View v){
        Toast.makeText(this, "查询下旬的信息", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manager_mailaddress);
        // Must follow setContentLayout; before that call the rows are not in the window and the
        // required-view lookup fails.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("高考资料邮寄管理");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The base onDestroy runs first and recycles the shared bitmaps; the bound fields are
        // cleared after it.
        super.onDestroy();
        // unbind ButterKnife
        ButterKnife.unbind(this);
    }

}
