/*
 * Wires AnalysisSubjectActivity's five views to its fields. bind finds each required view by id in
 * the source and casts it into the target field, and gives the two image views debounced click
 * listeners that forward to target.onClick. unbind sets the same five fields to null. A missing id
 * or a wrong view type raises an error naming the field.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;

import com.selvolio.edu_student.R;

public class AnalysisSubjectActivity$$ViewBinder<T extends com.selvolio.edu_student.improve.activity.AnalysisSubjectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is declared as a TextView, so the view with this id must be a TextView for the
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.ana_subjcet_ll, "field 'anaSubjcetLl'");
    target.anaSubjcetLl = finder.castView(view, R.id.ana_subjcet_ll, "field 'anaSubjcetLl'");
    view = finder.findRequiredView(source, R.id.ana_subjcet_iv1, "field 'anaSubjcetIv1' and method 'onClick'");
    target.anaSubjcetIv1 = finder.castView(view, R.id.ana_subjcet_iv1, "field 'anaSubjcetIv1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ana_subjcet_iv2, "field 'anaSubjcetIv2' and method 'onClick'");
    target.anaSubjcetIv2 = finder.castView(view, R.id.ana_subjcet_iv2, "field 'anaSubjcetIv2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ana_subjcet_tv, "field 'anaSubjcetTv'");
    target.anaSubjcetTv = finder.castView(view, R.id.ana_subjcet_tv, "field 'anaSubjcetTv'");
    view = finder.findRequiredView(source, R.id.ana_subjcet_tv1, "field 'anaSubjcetTv1'");
    target.anaSubjcetTv1 = finder.castView(view, R.id.ana_subjcet_tv1, "field 'anaSubjcetTv1'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.anaSubjcetLl = null;
    target.anaSubjcetIv1 = null;
    target.anaSubjcetIv2 = null;
    target.anaSubjcetTv = null;
    target.anaSubjcetTv1 = null;
  }
}
