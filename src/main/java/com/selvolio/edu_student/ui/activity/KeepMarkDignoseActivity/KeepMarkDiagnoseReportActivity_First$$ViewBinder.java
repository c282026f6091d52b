/*
 * Generated-style ButterKnife binder for the diagnosis report screen. bind looks up each of the
 * nine widgets by resource id in the given source and stores it, cast to the field's declared
 * type, in the activity's package-visible fields. unbind later clears the same fields. The
 * activity calls ButterKnife.bind from onCreate and ButterKnife.unbind from onDestroy, so the
 * fields are only non-null between those two calls.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.CircularLayout;
import com.selvolio.edu_student.ui.view.Listview;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.ui.view.SpiderWebScoreView;

public class KeepMarkDiagnoseReportActivity_First$$ViewBinder<T extends KeepMarkDiagnoseReportActivity_First> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so a layout that lacks one of these ids makes
   * binding fail at once with the quoted field name in the message, rather than leaving a null
   * field. castView then converts the plain View to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
    target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
    view = finder.findRequiredView(source, R.id.diagnose_subject_listview, "field 'diagnoseSubjectListview'");
    target.diagnoseSubjectListview = finder.castView(view, R.id.diagnose_subject_listview, "field 'diagnoseSubjectListview'");
    view = finder.findRequiredView(source, R.id.diagnose_report_listview, "field 'diagnoseReportListview'");
    target.diagnoseReportListview = finder.castView(view, R.id.diagnose_report_listview, "field 'diagnoseReportListview'");
    view = finder.findRequiredView(source, R.id.listview_right, "field 'listviewRight'");
    target.listviewRight = finder.castView(view, R.id.listview_right, "field 'listviewRight'");
    view = finder.findRequiredView(source, R.id.spiderWeb_mainActivity, "field 'spiderWebMainActivity'");
    target.spiderWebMainActivity = finder.castView(view, R.id.spiderWeb_mainActivity, "field 'spiderWebMainActivity'");
    view = finder.findRequiredView(source, R.id.layout_mainActivity_circular, "field 'layoutMainActivityCircular'");
    target.layoutMainActivityCircular = finder.castView(view, R.id.layout_mainActivity_circular, "field 'layoutMainActivityCircular'");
    view = finder.findRequiredView(source, R.id.diagnose_report_tishi, "field 'diagnoseReportTishi'");
    target.diagnoseReportTishi = finder.castView(view, R.id.diagnose_report_tishi, "field 'diagnoseReportTishi'");
    view = finder.findRequiredView(source, R.id.diagnose_course_listview, "field 'diagnoseCourseListview'");
    target.diagnoseCourseListview = finder.castView(view, R.id.diagnose_course_listview, "field 'diagnoseCourseListview'");
    view = finder.findRequiredView(source, R.id.diagnose_report_grade, "field 'diagnoseReportGrade'");
    target.diagnoseReportGrade = finder.castView(view, R.id.diagnose_report_grade, "field 'diagnoseReportGrade'");
  }

  /**
   * Nulls exactly the nine fields set in bind. This is why the activity's handler and network
   * callbacks check for null views before using them.
   */
  @Override public void unbind(T target) {
    target.roundProgressBar = null;
    target.diagnoseSubjectListview = null;
    target.diagnoseReportListview = null;
    target.listviewRight = null;
    target.spiderWebMainActivity = null;
    target.layoutMainActivityCircular = null;
    target.diagnoseReportTishi = null;
    target.diagnoseCourseListview = null;
    target.diagnoseReportGrade = null;
  }
}
