/*
 * Binds the reading comprehension screen to its layout. bind looks up each required view by id,
 * casts it and assigns it to the target. It also attaches click handlers to the previous and next
 * buttons that call the target's onClick. unbind sets the same five fields back to null so the
 * finished screen keeps no views alive.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class KeepMarkReadingCompreActivity$$ViewBinder<T extends KeepMarkReadingCompreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the view is absent or of
        // another type.
        view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
        target.itemContent = (TextView) finder.castView(view, R.id.itemContent, "field 'itemContent'");
        view = finder.findRequiredView(source, R.id.reading_listview_out, "field 'readingListviewOut'");
        target.readingListviewOut = (ListView) finder.castView(view, R.id.reading_listview_out, "field 'readingListviewOut'");
        view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
        target.btLastPage = (Button) finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
        // The debounced listener ignores taps that come while an earlier one is still pending, so
        // a fast double tap moves only one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
        target.btNextPage = (Button) finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view, "field 'mView'");
        target.mView = view;
    }

    @Override
    public void unbind(T target) {
        target.itemContent = null;
        target.readingListviewOut = null;
        target.btLastPage = null;
        target.btNextPage = null;
        target.mView = null;
    }
}
