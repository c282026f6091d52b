/*
 * Binds the activity's views and click handling through a ButterKnife Finder. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and gives the
 * back button and the two title tabs a listener that forwards to target.onClick. unbind nulls the
 * same eight fields, so the activity must not touch them after that call.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.XListView;

/**
 * The type bound lets bind write straight into the activity's package-visible fields and call its
 * onClick.
 */
public class FamousExpertExerciseActivity$$ViewBinder<T extends FamousExpertExerciseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message that findRequiredView raises when the id
    // is missing from the layout, so a missing view fails at bind time and not later with a null
    // field.
    view = finder.findRequiredView(source, R.id.base_btn_back, "field 'mBaseBtnBack' and method 'onClick'");
    target.mBaseBtnBack = finder.castView(view, R.id.base_btn_back, "field 'mBaseBtnBack'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.famous_expert_exercise_title, "field 'mFamousExpertExerciseTitle' and method 'onClick'");
    target.mFamousExpertExerciseTitle = finder.castView(view, R.id.famous_expert_exercise_title, "field 'mFamousExpertExerciseTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.famous_expert_homework_title, "field 'mFamousExpertHomeworkTitle' and method 'onClick'");
    target.mFamousExpertHomeworkTitle = finder.castView(view, R.id.famous_expert_homework_title, "field 'mFamousExpertHomeworkTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.famous_expert_exercise_ll, "field 'mFamousExpertExerciseLl'");
    target.mFamousExpertExerciseLl = finder.castView(view, R.id.famous_expert_exercise_ll, "field 'mFamousExpertExerciseLl'");
    view = finder.findRequiredView(source, R.id.base_rl_title, "field 'mBaseRlTitle'");
    target.mBaseRlTitle = finder.castView(view, R.id.base_rl_title, "field 'mBaseRlTitle'");
    view = finder.findRequiredView(source, R.id.famous_expert_exercise_listview, "field 'mFamousExpertExerciseListview'");
    target.mFamousExpertExerciseListview = finder.castView(view, R.id.famous_expert_exercise_listview, "field 'mFamousExpertExerciseListview'");
    view = finder.findRequiredView(source, R.id.no_message_title, "field 'mNoMessageTitle'");
    target.mNoMessageTitle = finder.castView(view, R.id.no_message_title, "field 'mNoMessageTitle'");
    view = finder.findRequiredView(source, R.id.small_class_content, "field 'mSmallClassContent'");
    target.mSmallClassContent = finder.castView(view, R.id.small_class_content, "field 'mSmallClassContent'");
  }

  @Override
  public void unbind(T target) {
    target.mBaseBtnBack = null;
    target.mFamousExpertExerciseTitle = null;
    target.mFamousExpertHomeworkTitle = null;
    target.mFamousExpertExerciseLl = null;
    target.mBaseRlTitle = null;
    target.mFamousExpertExerciseListview = null;
    target.mNoMessageTitle = null;
    target.mSmallClassContent = null;
  }
}
