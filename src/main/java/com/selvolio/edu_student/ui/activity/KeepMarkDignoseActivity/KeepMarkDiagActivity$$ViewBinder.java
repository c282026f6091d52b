/*
 * Wires the activity's two view fields to views found in the given source: bind looks each id up
 * as a required view and casts the list entry to ListView, and unbind clears both references.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class KeepMarkDiagActivity$$ViewBinder<T extends KeepMarkDiagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id, so a layout lacking either view breaks binding
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.online_testind_listview, "field 'onlineTestindListview'");
        target.onlineTestindListview = (ListView) finder.castView(view, R.id.online_testind_listview, "field 'onlineTestindListview'");
        view = finder.findRequiredView(source, R.id.layout_no_buy_diagose, "field 'layoutNoBuyDiagnose'");
        target.layoutNoBuyDiagnose = view;
    }

    @Override
    public void unbind(T target) {
        target.onlineTestindListview = null;
        target.layoutNoBuyDiagnose = null;
    }
}
