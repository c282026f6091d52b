/*
 * Finds each view the DetailResponseActivity needs in an inflated source, casts it to the type of
 * the matching activity field and stores it there, then sets those same fields back to null on
 * unbind. The activity's fields hold usable views only between ButterKnife.bind calling bind and a
 * later unbind; the two methods cover the same fourteen fields.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

/**
 * The type bound lets one binder serve DetailResponseActivity or any subclass; because the fields
 * are written directly from this class, they must stay non-private and in this package.
 */
public class DetailResponseActivity$$ViewBinder<T extends com.selvolio.edu_student.improve.activity.DetailResponseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field takes two steps: a lookup that fails when the id is absent from source, then a
   * cast to the field's declared type. The quoted text names the field in that failure's message.
   * For example, if the layout lacked sv_child, binding would stop at the last lookup after the
   * thirteen earlier fields were already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    target.tv_teacher_name = finder.castView(view, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'tv_subject_name'");
    target.tv_subject_name = finder.castView(view, R.id.tv_subject_name, "field 'tv_subject_name'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    // The resource id and the field name differ here (tv_describer_question feeds
    // describer_question), and the message uses the field name, so renaming the field means
    // changing both this string and the assignment.
    view = finder.findRequiredView(source, R.id.tv_describer_question, "field 'describer_question'");
    target.describer_question = finder.castView(view, R.id.tv_describer_question, "field 'describer_question'");
    view = finder.findRequiredView(source, R.id.iv_response_process1, "field 'response_process1'");
    target.response_process1 = finder.castView(view, R.id.iv_response_process1, "field 'response_process1'");
    view = finder.findRequiredView(source, R.id.iv_response_process2, "field 'response_process2'");
    target.response_process2 = finder.castView(view, R.id.iv_response_process2, "field 'response_process2'");
    view = finder.findRequiredView(source, R.id.tv_response_comment, "field 'response_comment'");
    target.response_comment = finder.castView(view, R.id.tv_response_comment, "field 'response_comment'");
    // The cast takes its type from the field, so the view with id fl_knowledge_list must be a
    // TextView or a subclass of it in the layout.
    view = finder.findRequiredView(source, R.id.fl_knowledge_list, "field 'knowledge_list'");
    target.knowledge_list = finder.castView(view, R.id.fl_knowledge_list, "field 'knowledge_list'");
    view = finder.findRequiredView(source, R.id.ll_do_similar, "field 'do_similar'");
    target.do_similar = finder.castView(view, R.id.ll_do_similar, "field 'do_similar'");
    view = finder.findRequiredView(source, R.id.iv_picture_question, "field 'iv_question_detail'");
    target.iv_question_detail = finder.castView(view, R.id.iv_picture_question, "field 'iv_question_detail'");
    view = finder.findRequiredView(source, R.id.ll_wait_response, "field 'll_wait_response'");
    target.ll_wait_response = finder.castView(view, R.id.ll_wait_response, "field 'll_wait_response'");
    view = finder.findRequiredView(source, R.id.ll_describer_response, "field 'll_describer_response'");
    target.ll_describer_response = finder.castView(view, R.id.ll_describer_response, "field 'll_describer_response'");
    // The two ScrollViews bound here are the pair whose touch listeners the activity sets up so
    // that one can scroll inside the other.
    view = finder.findRequiredView(source, R.id.sv_parent, "field 'parentScrollView'");
    target.parentScrollView = finder.castView(view, R.id.sv_parent, "field 'parentScrollView'");
    view = finder.findRequiredView(source, R.id.sv_child, "field 'childScrollView'");
    target.childScrollView = finder.castView(view, R.id.sv_child, "field 'childScrollView'");
  }

  /**
   * Drops each reference bind stored, so the activity stops holding its views; any use of these
   * fields after this call meets null.
   */
  @Override public void unbind(T target) {
    target.tv_teacher_name = null;
    target.tv_subject_name = null;
    target.tv_version_name = null;
    target.describer_question = null;
    target.response_process1 = null;
    target.response_process2 = null;
    target.response_comment = null;
    target.knowledge_list = null;
    target.do_similar = null;
    target.iv_question_detail = null;
    target.ll_wait_response = null;
    target.ll_describer_response = null;
    target.parentScrollView = null;
    target.childScrollView = null;
  }
}
