/*
 * Copies the view with id listView_out into the activity's listViewOut field, where ButterKnife's
 * required lookup fails if that view is missing, and sets the field back to null on unbind.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class OverSingleSelectActivity$$ViewBinder<T extends OverSingleSelectActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listViewOut = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView_out, "field 'listViewOut'"), R.id.listView_out, "field 'listViewOut'");
    }

    public void unbind(T target) {
        target.listViewOut = null;
    }
}
