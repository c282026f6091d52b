/*
 * Binds the activity's list field to its layout view and clears it again on unbind.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class ExaminationDetailActivity$$ViewBinder<T extends ExaminationDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout has no listView_out view, findRequiredView fails and reports this field
        // description.
        view = finder.findRequiredView(source, R.id.listView_out, "field 'listViewOut'");
        target.listViewOut = finder.castView(view, R.id.listView_out, "field 'listViewOut'");
    }

    @Override
    public void unbind(T target) {
        target.listViewOut = null;
    }
}
