/*
 * Connects CourseDetailActivity's view fields to the views of its layout and releases them again.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on target. The Finder throws, naming the quoted field, when a view is absent. The back
 * and right buttons also get a debounced listener that forwards each click to target.onClick.
 * unbind clears the same fourteen fields.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

/**
 * ButterKnife.bind(this) in the activity finds this class by the activity's name plus the
 * $$ViewBinder suffix, then calls bind.
 */
public class CourseDetailActivity$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. It is read only for the cast and for attaching
    // a listener.
    View view;
    view = finder.findRequiredView(source, R.id.calendar_course_type, "field 'calendarCourseType'");
    target.calendarCourseType = finder.castView(view, R.id.calendar_course_type, "field 'calendarCourseType'");
    view = finder.findRequiredView(source, R.id.calendar_course_person_num, "field 'calendarCoursePersonNum'");
    target.calendarCoursePersonNum = finder.castView(view, R.id.calendar_course_person_num, "field 'calendarCoursePersonNum'");
    view = finder.findRequiredView(source, R.id.calendar_course_person_maxnum, "field 'calendarCoursePersonMaxNum'");
    target.calendarCoursePersonMaxNum = finder.castView(view, R.id.calendar_course_person_maxnum, "field 'calendarCoursePersonMaxNum'");
    view = finder.findRequiredView(source, R.id.my_progress, "field 'myProgress'");
    target.myProgress = finder.castView(view, R.id.my_progress, "field 'myProgress'");
    view = finder.findRequiredView(source, R.id.calendar_course_time, "field 'calendarCourseTime'");
    target.calendarCourseTime = finder.castView(view, R.id.calendar_course_time, "field 'calendarCourseTime'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.curriculumname, "field 'curriculumName'");
    target.curriculumName = finder.castView(view, R.id.curriculumname, "field 'curriculumName'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.text_isYjj, "field 'textIsYjj'");
    target.textIsYjj = finder.castView(view, R.id.text_isYjj, "field 'textIsYjj'");
    // The message also names the method, because this view gets a click listener below.
    view = finder.findRequiredView(source, R.id.base_btn_back, "field 'baseBtnBack' and method 'onClick'");
    target.baseBtnBack = finder.castView(view, R.id.base_btn_back, "field 'baseBtnBack'");
    // The debouncing listener drops a tap that arrives before the previous one has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // p0 is the tapped view, and onClick tells the two buttons apart by its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_title, "field 'activityTitle'");
    target.activityTitle = finder.castView(view, R.id.activity_title, "field 'activityTitle'");
    view = finder.findRequiredView(source, R.id.base_btn_right, "field 'baseBtnRight' and method 'onClick'");
    target.baseBtnRight = finder.castView(view, R.id.base_btn_right, "field 'baseBtnRight'");
    // This is the same forwarding as for the back button, so both ids reach the one onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // This nulls exactly the fields that bind set, so any field added to bind needs a line here
    // too.
    target.calendarCourseType = null;
    target.calendarCoursePersonNum = null;
    target.calendarCoursePersonMaxNum = null;
    target.myProgress = null;
    target.calendarCourseTime = null;
    target.listView = null;
    target.img = null;
    target.curriculumName = null;
    target.swipeRefreshLayout = null;
    target.textIsYjj = null;
    target.baseBtnBack = null;
    target.activityTitle = null;
    target.baseBtnRight = null;
    target.scrollView = null;
  }
}
