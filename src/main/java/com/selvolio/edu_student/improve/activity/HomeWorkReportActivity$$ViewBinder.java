/*
 * Binds the report activity's view fields to views in its layout and releases them again.
 * ButterKnife.bind(this) in the activity looks this class up by its name and calls bind, which
 * fills all 34 fields before the activity reads any of them. unbind sets the same 34 fields back
 * to null. The two methods must list the same fields, so a field added to one needs a matching
 * line in the other.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class HomeWorkReportActivity$$ViewBinder<T extends HomeWorkReportActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the finder searches for each id; for an activity that is the activity
   * itself. Each pair of lines looks a view up, then casts it to the field's declared type.
   * findRequiredView throws if the id has no view, and castView throws if the view has the wrong
   * type. Both use the quoted description in the error message, so a layout that lacks any of
   * these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each looked-up view only until it is cast and stored, and is then
    // reused for the next id.
    View view;
    view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
    target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'tv_subject_name'");
    target.tv_subject_name = finder.castView(view, R.id.tv_subject_name, "field 'tv_subject_name'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_total_questions, "field 'tv_total_questions'");
    target.tv_total_questions = finder.castView(view, R.id.tv_total_questions, "field 'tv_total_questions'");
    view = finder.findRequiredView(source, R.id.tv_total_score, "field 'tv_total_score'");
    target.tv_total_score = finder.castView(view, R.id.tv_total_score, "field 'tv_total_score'");
    view = finder.findRequiredView(source, R.id.tv_examination_duration, "field 'tv_examination_duration'");
    target.tv_examination_duration = finder.castView(view, R.id.tv_examination_duration, "field 'tv_examination_duration'");
    view = finder.findRequiredView(source, R.id.tv_examination_timer, "field 'tv_examination_timer'");
    target.tv_examination_timer = finder.castView(view, R.id.tv_examination_timer, "field 'tv_examination_timer'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    target.tv_teacher_name = finder.castView(view, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    // text_left and text_right are bound as plain views here; the activity later registers itself
    // as their click listener and uses them as tab labels.
    view = finder.findRequiredView(source, R.id.text_left, "field 'text_left'");
    target.text_left = finder.castView(view, R.id.text_left, "field 'text_left'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    view = finder.findRequiredView(source, R.id.ll_singleselcted, "field 'll_singleselcted'");
    target.ll_singleselcted = finder.castView(view, R.id.ll_singleselcted, "field 'll_singleselcted'");
    view = finder.findRequiredView(source, R.id.ll_mulselcted, "field 'll_mulselcted'");
    target.ll_mulselcted = finder.castView(view, R.id.ll_mulselcted, "field 'll_mulselcted'");
    view = finder.findRequiredView(source, R.id.ll_mulcompletion, "field 'll_mulcompletion'");
    target.ll_mulcompletion = finder.castView(view, R.id.ll_mulcompletion, "field 'll_mulcompletion'");
    view = finder.findRequiredView(source, R.id.ll_mulcomprehesion, "field 'll_mulcomprehesion'");
    target.ll_mulcomprehesion = finder.castView(view, R.id.ll_mulcomprehesion, "field 'll_mulcomprehesion'");
    // ll_Object and ll_subject are the two containers the activity's tab labels switch between.
    view = finder.findRequiredView(source, R.id.ll_Object, "field 'll_Object'");
    target.ll_Object = finder.castView(view, R.id.ll_Object, "field 'll_Object'");
    view = finder.findRequiredView(source, R.id.ll_subject, "field 'll_subject'");
    target.ll_subject = finder.castView(view, R.id.ll_subject, "field 'll_subject'");
    view = finder.findRequiredView(source, R.id.ll_notselected, "field 'll_notselected'");
    target.ll_notselected = finder.castView(view, R.id.ll_notselected, "field 'll_notselected'");
    view = finder.findRequiredView(source, R.id.ll_completion, "field 'll_completion'");
    target.ll_completion = finder.castView(view, R.id.ll_completion, "field 'll_completion'");
    view = finder.findRequiredView(source, R.id.ll_analysize, "field 'll_analysize'");
    target.ll_analysize = finder.castView(view, R.id.ll_analysize, "field 'll_analysize'");
    view = finder.findRequiredView(source, R.id.ll_noselected_analysize, "field 'll_noselected_analysize'");
    target.ll_noselected_analysize = finder.castView(view, R.id.ll_noselected_analysize, "field 'll_noselected_analysize'");
    view = finder.findRequiredView(source, R.id.ll_chinese_comprehesion, "field 'll_chinese_comprehesion'");
    target.ll_chinese_comprehesion = finder.castView(view, R.id.ll_chinese_comprehesion, "field 'll_chinese_comprehesion'");
    view = finder.findRequiredView(source, R.id.ll_math_complex, "field 'll_math_complex'");
    target.ll_math_complex = finder.castView(view, R.id.ll_math_complex, "field 'll_math_complex'");
    // The field name and the resource id differ here: gv_subject is found under R.id.gv_type. The
    // description string names the field, so error messages report gv_subject.
    view = finder.findRequiredView(source, R.id.gv_type, "field 'gv_subject'");
    target.gv_subject = finder.castView(view, R.id.gv_type, "field 'gv_subject'");
    // As above, gv_subjects is found under R.id.gv_types rather than an id matching its name.
    view = finder.findRequiredView(source, R.id.gv_types, "field 'gv_subjects'");
    target.gv_subjects = finder.castView(view, R.id.gv_types, "field 'gv_subjects'");
    view = finder.findRequiredView(source, R.id.gv_mulcompletion, "field 'gv_mulcompletion'");
    target.gv_mulcompletion = finder.castView(view, R.id.gv_mulcompletion, "field 'gv_mulcompletion'");
    view = finder.findRequiredView(source, R.id.gv_compresion, "field 'gv_compresion'");
    target.gv_compresion = finder.castView(view, R.id.gv_compresion, "field 'gv_compresion'");
    view = finder.findRequiredView(source, R.id.gv_completion, "field 'gv_completion'");
    target.gv_completion = finder.castView(view, R.id.gv_completion, "field 'gv_completion'");
    view = finder.findRequiredView(source, R.id.gv_notselected, "field 'gv_notselected'");
    target.gv_notselected = finder.castView(view, R.id.gv_notselected, "field 'gv_notselected'");
    view = finder.findRequiredView(source, R.id.gv_analysized, "field 'gv_analysized'");
    target.gv_analysized = finder.castView(view, R.id.gv_analysized, "field 'gv_analysized'");
    view = finder.findRequiredView(source, R.id.gv_noselected_analysized, "field 'gv_noselected_analysized'");
    target.gv_noselected_analysized = finder.castView(view, R.id.gv_noselected_analysized, "field 'gv_noselected_analysized'");
    view = finder.findRequiredView(source, R.id.gv_chinese_comprehesion, "field 'gv_chinese_comprehesion'");
    target.gv_chinese_comprehesion = finder.castView(view, R.id.gv_chinese_comprehesion, "field 'gv_chinese_comprehesion'");
    view = finder.findRequiredView(source, R.id.gv_math_complex, "field 'gv_math_complex'");
    target.gv_math_complex = finder.castView(view, R.id.gv_math_complex, "field 'gv_math_complex'");
    // imageLeft uses camel case while its id is image_left; the message string follows the field
    // name.
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
  }

  /**
   * unbind clears every reference that bind set, in the same order. After it runs, the target no
   * longer holds its views, so its code must not touch these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.roundProgressBar = null;
    target.tv_subject_name = null;
    target.tv_score = null;
    target.tv_total_questions = null;
    target.tv_total_score = null;
    target.tv_examination_duration = null;
    target.tv_examination_timer = null;
    target.tv_teacher_name = null;
    target.text_left = null;
    target.text_right = null;
    target.ll_singleselcted = null;
    target.ll_mulselcted = null;
    target.ll_mulcompletion = null;
    target.ll_mulcomprehesion = null;
    target.ll_Object = null;
    target.ll_subject = null;
    target.ll_notselected = null;
    target.ll_completion = null;
    target.ll_analysize = null;
    target.ll_noselected_analysize = null;
    target.ll_chinese_comprehesion = null;
    target.ll_math_complex = null;
    target.gv_subject = null;
    target.gv_subjects = null;
    target.gv_mulcompletion = null;
    target.gv_compresion = null;
    target.gv_completion = null;
    target.gv_notselected = null;
    target.gv_analysized = null;
    target.gv_noselected_analysized = null;
    target.gv_chinese_comprehesion = null;
    target.gv_math_complex = null;
    target.imageLeft = null;
    target.image_right = null;
  }
}
