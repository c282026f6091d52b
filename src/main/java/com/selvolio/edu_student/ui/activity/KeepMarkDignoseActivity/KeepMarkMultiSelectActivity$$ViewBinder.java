/*
 * Binds the multi-select question screen to its layout. bind finds each required view by id in the
 * given source, casts it to the field's type and stores it on the target. It also gives both
 * paging buttons click handlers that forward to the target's onClick. unbind clears the same five
 * fields, so the screen holds no view references after teardown.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class KeepMarkMultiSelectActivity$$ViewBinder<T extends KeepMarkMultiSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when a required view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
        target.itemContent = (TextView) finder.castView(view, R.id.itemContent, "field 'itemContent'");
        view = finder.findRequiredView(source, R.id.multi_listview_out, "field 'multiListviewOut'");
        target.multiListviewOut = (ListView) finder.castView(view, R.id.multi_listview_out, "field 'multiListviewOut'");
        view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
        target.btNextPage = (Button) finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
        // DebouncingOnClickListener drops taps that arrive while an earlier one is still pending,
        // so a quick double tap pages only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
        target.btLastPage = (Button) finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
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
        target.multiListviewOut = null;
        target.btNextPage = null;
        target.btLastPage = null;
        target.view = null;
    }
}
