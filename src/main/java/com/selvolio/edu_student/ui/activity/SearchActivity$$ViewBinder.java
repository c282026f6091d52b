/*
 * Connects each view field of a SearchActivity to the view with the matching id, and later lets go
 * of those views again. bind runs one lookup per field through the ButterKnife finder on the given
 * source, then casts the found view to the field's declared type. unbind sets the same 29 fields
 * to null. So bind has to run before any of these fields is read, and after unbind the activity
 * must treat every one of them as null. The string passed with each lookup names the field, so a
 * failure points at it.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

/**
 * The bound type T may be SearchActivity or any subclass of it. The fields are written directly
 * from this class, so in SearchActivity they must stay visible to the package and cannot be
 * private.
 */
public class SearchActivity$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails when the id is absent from source, and
   * castView fails when the view is not of the field's type. The first failure ends bind, so the
   * fields after it keep their earlier values.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the view from findRequiredView to the
    // assignment.
    View view;
    view = finder.findRequiredView(source, R.id.index_course, "field 'indexCourse'");
    target.indexCourse = finder.castView(view, R.id.index_course, "field 'indexCourse'");
    view = finder.findRequiredView(source, R.id.index_popup, "field 'indexPopup'");
    target.indexPopup = finder.castView(view, R.id.index_popup, "field 'indexPopup'");
    view = finder.findRequiredView(source, R.id.index_input, "field 'indexInput'");
    target.indexInput = finder.castView(view, R.id.index_input, "field 'indexInput'");
    view = finder.findRequiredView(source, R.id.index_input_delete, "field 'indexInputDelete'");
    target.indexInputDelete = finder.castView(view, R.id.index_input_delete, "field 'indexInputDelete'");
    view = finder.findRequiredView(source, R.id.index_search, "field 'indexSearch'");
    target.indexSearch = finder.castView(view, R.id.index_search, "field 'indexSearch'");
    view = finder.findRequiredView(source, R.id.index_history, "field 'indexHistory'");
    target.indexHistory = finder.castView(view, R.id.index_history, "field 'indexHistory'");
    view = finder.findRequiredView(source, R.id.index_history_delete, "field 'indexHistoryDelete'");
    target.indexHistoryDelete = finder.castView(view, R.id.index_history_delete, "field 'indexHistoryDelete'");
    view = finder.findRequiredView(source, R.id.fragment_listview, "field 'fragmentListview'");
    target.fragmentListview = finder.castView(view, R.id.fragment_listview, "field 'fragmentListview'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
    // reload and allNoNet are declared as plain View in SearchActivity, so the found view is
    // stored without going through castView.
    target.reload = view;
    view = finder.findRequiredView(source, R.id.all_no_net, "field 'allNoNet'");
    target.allNoNet = view;
    view = finder.findRequiredView(source, R.id.all_no_message, "field 'allNoMessage'");
    target.allNoMessage = finder.castView(view, R.id.all_no_message, "field 'allNoMessage'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.iv_animation, "field 'ivAnimation'");
    target.ivAnimation = finder.castView(view, R.id.iv_animation, "field 'ivAnimation'");
    view = finder.findRequiredView(source, R.id.afresh_load, "field 'afreshLoad'");
    target.afreshLoad = finder.castView(view, R.id.afresh_load, "field 'afreshLoad'");
    view = finder.findRequiredView(source, R.id.pop_course, "field 'popCourse'");
    target.popCourse = finder.castView(view, R.id.pop_course, "field 'popCourse'");
    view = finder.findRequiredView(source, R.id.pop_teacher, "field 'popTeacher'");
    target.popTeacher = finder.castView(view, R.id.pop_teacher, "field 'popTeacher'");
    view = finder.findRequiredView(source, R.id.search_switch, "field 'searchSwitch'");
    target.searchSwitch = finder.castView(view, R.id.search_switch, "field 'searchSwitch'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.index_cancle, "field 'indexCancle'");
    target.indexCancle = finder.castView(view, R.id.index_cancle, "field 'indexCancle'");
    view = finder.findRequiredView(source, R.id.index_cancle_right, "field 'indexCancleRight'");
    target.indexCancleRight = finder.castView(view, R.id.index_cancle_right, "field 'indexCancleRight'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rl_history'");
    target.rl_history = finder.castView(view, R.id.rl_history, "field 'rl_history'");
    view = finder.findRequiredView(source, R.id.seek_content, "field 'seek_content'");
    target.seek_content = finder.castView(view, R.id.seek_content, "field 'seek_content'");
    view = finder.findRequiredView(source, R.id.small_class_cost, "field 'small_class_cost'");
    target.small_class_cost = finder.castView(view, R.id.small_class_cost, "field 'small_class_cost'");
    // From here on the field names differ from the ids, as with mSortTime for sort_time. The id
    // picks the view in the layout, and the quoted text names the field.
    view = finder.findRequiredView(source, R.id.sort_time, "field 'mSortTime'");
    target.mSortTime = finder.castView(view, R.id.sort_time, "field 'mSortTime'");
    view = finder.findRequiredView(source, R.id.sort_cost, "field 'mSortCost'");
    target.mSortCost = finder.castView(view, R.id.sort_cost, "field 'mSortCost'");
    view = finder.findRequiredView(source, R.id.sort_number, "field 'mSortNumber'");
    target.mSortNumber = finder.castView(view, R.id.sort_number, "field 'mSortNumber'");
    view = finder.findRequiredView(source, R.id.small_class_arrwsdown2, "field 'mSmallClassArrwsdown2'");
    target.mSmallClassArrwsdown2 = finder.castView(view, R.id.small_class_arrwsdown2, "field 'mSmallClassArrwsdown2'");
    view = finder.findRequiredView(source, R.id.small_class_popularity, "field 'mSmallClassPopularity'");
    target.mSmallClassPopularity = finder.castView(view, R.id.small_class_popularity, "field 'mSmallClassPopularity'");
  }

  /**
   * Drops every reference set by bind, one line per field in the same order. SearchActivity
   * reaches this through ButterKnife.unbind in onDestroy. Its result task checks fragmentListview
   * for null, so a reply that arrives afterwards does nothing.
   */
  @Override
  public void unbind(T target) {
    target.indexCourse = null;
    target.indexPopup = null;
    target.indexInput = null;
    target.indexInputDelete = null;
    target.indexSearch = null;
    target.indexHistory = null;
    target.indexHistoryDelete = null;
    target.fragmentListview = null;
    target.reload = null;
    target.allNoNet = null;
    target.allNoMessage = null;
    target.llContent = null;
    target.ivAnimation = null;
    target.afreshLoad = null;
    target.popCourse = null;
    target.popTeacher = null;
    target.searchSwitch = null;
    target.flowlayout = null;
    target.indexCancle = null;
    target.indexCancleRight = null;
    target.ll = null;
    target.rl_history = null;
    target.seek_content = null;
    target.small_class_cost = null;
    target.mSortTime = null;
    target.mSortCost = null;
    target.mSortNumber = null;
    target.mSmallClassArrwsdown2 = null;
    target.mSmallClassPopularity = null;
  }
}
