/*
 * Looks up the three required views of the cloze activity's layout, casts them to the target's
 * field types and stores them on the target, and unbind clears those same fields again.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class ExaminationClozeTestActivity$$ViewBinder<T extends ExaminationClozeTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so a renamed layout id shows up at bind time rather than as a null field.
    view = finder.findRequiredView(source, R.id.cloze_content, "field 'clozeContent'");
    target.clozeContent = finder.castView(view, R.id.cloze_content, "field 'clozeContent'");
    view = finder.findRequiredView(source, R.id.listView_out_cloze, "field 'listViewOutCloze'");
    target.listViewOutCloze = finder.castView(view, R.id.listView_out_cloze, "field 'listViewOutCloze'");
    view = finder.findRequiredView(source, R.id.tv_content_introduce, "field 'tv_content_introduce'");
    target.tv_content_introduce = finder.castView(view, R.id.tv_content_introduce, "field 'tv_content_introduce'");
  }

  /**
   * Nulling the fields means the activity stops holding references to its views after unbind.
   */
  @Override public void unbind(T target) {
    target.clozeContent = null;
    target.listViewOutCloze = null;
    target.tv_content_introduce = null;
  }
}
