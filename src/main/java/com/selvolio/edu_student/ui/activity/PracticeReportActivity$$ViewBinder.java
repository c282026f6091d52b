/*
 * Fills the progress ring, the question grid and the percentage text of PracticeReportActivity by
 * id when ButterKnife.bind runs. A missing required id fails with the quoted field name. unbind
 * nulls all three fields, so the destroyed activity keeps no views.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.RoundProgressBar;

public class PracticeReportActivity$$ViewBinder<T extends PracticeReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
    target.roundProgressBar = (RoundProgressBar) finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
    view = finder.findRequiredView(source, R.id.expand_gridview, "field 'expandGridview'");
    target.expandGridview = (ExpandedGridView) finder.castView(view, R.id.expand_gridview, "field 'expandGridview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (TextView) finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Runs from ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.roundProgressBar = null;
    target.expandGridview = null;
    target.progress = null;
  }
}
