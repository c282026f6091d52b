/*
 * Puts the activity_testexamination layout into the base content area, then calls the inherited
 * showNoContent. initView has no body, so nothing else is set up.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;

public class ShowKongActivity extends ISBaseActivity {

    public ExaminationDetailBodyBean detailBodyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_testexamination);
        showNoContent();
        initView();
    }

    private void initView() {
    }
}
