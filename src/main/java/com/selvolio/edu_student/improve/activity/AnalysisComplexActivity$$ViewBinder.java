/*
 * Connects the analysis activity's annotated fields to its layout. bind looks up each required id
 * in the source, casts the view to the field's type and assigns it to the target. It also routes
 * clicks on both answer images to the activity's single onClick. unbind nulls the same seven
 * fields, so the activity no longer references those views.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class AnalysisComplexActivity$$ViewBinder<T extends com.selvolio.edu_student.improve.activity.AnalysisComplexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.ana_complex_stem, "field 'anaComplexStem'");
    target.anaComplexStem = (TextView) finder.castView(view, R.id.ana_complex_stem, "field 'anaComplexStem'");

    view = (View) finder.findRequiredView(source, R.id.ana_subjcet_iv1, "field 'anaSubjcetIv1' and method 'onClick'");
    target.anaSubjcetIv1 = (ImageView) finder.castView(view, R.id.ana_subjcet_iv1, "field 'anaSubjcetIv1'");
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });

    // Both images share one onClick, and the activity tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.ana_subjcet_iv2, "field 'anaSubjcetIv2' and method 'onClick'");
    target.anaSubjcetIv2 = (ImageView) finder.castView(view, R.id.ana_subjcet_iv2, "field 'anaSubjcetIv2'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });

    view = (View) finder.findRequiredView(source, R.id.ana_subjcet_tv, "field 'anaSubjcetTv'");
    target.anaSubjcetTv = (TextView) finder.castView(view, R.id.ana_subjcet_tv, "field 'anaSubjcetTv'");

    view = (View) finder.findRequiredView(source, R.id.ana_subjcet_tv1, "field 'anaSubjcetTv1'");
    target.anaSubjcetTv1 = (TextView) finder.castView(view, R.id.ana_subjcet_tv1, "field 'anaSubjcetTv1'");

    view = (View) finder.findRequiredView(source, R.id.ll_ana_complex, "field 'llAnaComplex'");
    target.llAnaComplex = (LinearLayout) finder.castView(view, R.id.ll_ana_complex, "field 'llAnaComplex'");

    view = (View) finder.findRequiredView(source, R.id.my_answer, "field 'myAnswer'");
    target.myAnswer = (TextView) finder.castView(view, R.id.my_answer, "field 'myAnswer'");
  }

  @Override
  public void unbind(T target) {
    target.anaComplexStem = null;
    target.anaSubjcetIv1 = null;
    target.anaSubjcetIv2 = null;
    target.anaSubjcetTv = null;
    target.anaSubjcetTv1 = null;
    target.llAnaComplex = null;
    target.myAnswer = null;
  }
}
