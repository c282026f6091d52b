/*
 * Wires the answer card screen's views to its fields and its submit button to the activity's click
 * handler, then clears those fields again. bind must run after the layout is set, since each
 * lookup resolves an id inside the source; unbind only nulls the six fields and leaves the click
 * listener on the button.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class AnswerCardActivity$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.AnswerCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so every one of these views must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.answerCard_Objective_listview, "field 'answerCardObjectiveListview'");
    target.answerCardObjectiveListview = finder.castView(view, R.id.answerCard_Objective_listview, "field 'answerCardObjectiveListview'");
    view = finder.findRequiredView(source, R.id.answerCard_Subjective_listview, "field 'answerCardSubjectiveListview'");
    target.answerCardSubjectiveListview = finder.castView(view, R.id.answerCard_Subjective_listview, "field 'answerCardSubjectiveListview'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.linearLayout_objective, "field 'linearLayoutObjective'");
    target.linearLayoutObjective = finder.castView(view, R.id.linearLayout_objective, "field 'linearLayoutObjective'");
    view = finder.findRequiredView(source, R.id.linearLayout_subjective, "field 'linearLayoutSubjective'");
    target.linearLayoutSubjective = finder.castView(view, R.id.linearLayout_subjective, "field 'linearLayoutSubjective'");
    // The description names both the field and the method, so a missing button is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    // The debouncing listener drops clicks that follow too quickly on an accepted one, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.answerCardObjectiveListview = null;
    target.answerCardSubjectiveListview = null;
    target.scrollView = null;
    target.linearLayoutObjective = null;
    target.linearLayoutSubjective = null;
    target.btSubmit = null;
  }
}
