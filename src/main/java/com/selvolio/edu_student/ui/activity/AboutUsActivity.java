/*
 * Shows the app name and the installed version. onCreate sets the layout, registers with
 * MyApplication and then calls initView, which wires the back button and fills the version line
 * from the package manager.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.BaseActivity;

/**
 * 关于我们：应用名称和当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about_us);
        MyApplication.getInstance().addActvity(this);
        initView();
    }

    public void initView() {
        setTitle("关于我们");
        hideBtnRight();
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView version = (TextView) findViewById(R.id.about_us_version);
        // Looks up this app's own package. If NameNotFoundException is thrown, the trace is
        // printed and the version view keeps its layout text.
        try {
            version.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
