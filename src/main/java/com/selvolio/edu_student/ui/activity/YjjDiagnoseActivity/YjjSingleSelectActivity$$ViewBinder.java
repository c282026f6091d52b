/*
 * Connects the single-select diagnosis screen's views to its fields. bind finds each required view
 * by id in the source, casts it into the target's field, and gives the next-page and last-page
 * buttons a debouncing listener that forwards to the target's onClick. unbind nulls the same five
 * fields so the activity stops holding the views.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class YjjSingleSelectActivity$$ViewBinder<T extends YjjSingleSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not in the bound layout,
        // so every id used here must exist in activity_single_select.
        view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
        target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
        view = finder.findRequiredView(source, R.id.single_listview_out, "field 'singleListviewOut'");
        target.singleListviewOut = finder.castView(view, R.id.single_listview_out, "field 'singleListviewOut'");
        view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
        target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
        // The debouncing listener stops several quick taps from calling onClick more than once.
        // Both buttons share the one onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
        target.btLastPage = finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
    }

    @Override
    public void unbind(T target) {
        target.itemContent = null;
        target.singleListviewOut = null;
        target.btNextPage = null;
        target.btLastPage = null;
        target.view = null;
    }
}
