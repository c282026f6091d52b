/*
 * Connects each view-bound field of KeepMarkSubjectiveComplexActivity to its view in the inflated
 * layout, and releases those fields again. bind looks up each id through the ButterKnife Finder
 * and casts the result to the field's declared type. unbind sets the same fourteen fields back to
 * null. The activity calls ButterKnife.bind after setting its content layout and
 * ButterKnife.unbind in onDestroy, so the layout must already be inflated when bind runs.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class KeepMarkSubjectiveComplexActivity$$ViewBinder<T extends KeepMarkSubjectiveComplexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id makes ButterKnife throw instead of
   * leaving the field null. The quoted field description appears only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's type, here RelativeLayout. A view of a
    // different type raises an error that names this field.
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.listview_out, "field 'listviewOut'");
    target.listviewOut = finder.castView(view, R.id.listview_out, "field 'listviewOut'");
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.image_warning, "field 'mImageWarning'");
    target.mImageWarning = finder.castView(view, R.id.image_warning, "field 'mImageWarning'");
    view = finder.findRequiredView(source, R.id.close_warning, "field 'mCloseWarning'");
    target.mCloseWarning = finder.castView(view, R.id.close_warning, "field 'mCloseWarning'");
    view = finder.findRequiredView(source, R.id.send_answer_add_img1, "field 'mSendAnswerAddImg1'");
    target.mSendAnswerAddImg1 = finder.castView(view, R.id.send_answer_add_img1, "field 'mSendAnswerAddImg1'");
    view = finder.findRequiredView(source, R.id.red_close1, "field 'mRedClose1'");
    target.mRedClose1 = finder.castView(view, R.id.red_close1, "field 'mRedClose1'");
    view = finder.findRequiredView(source, R.id.send_answer_add_img2, "field 'mSendAnswerAddImg2'");
    target.mSendAnswerAddImg2 = finder.castView(view, R.id.send_answer_add_img2, "field 'mSendAnswerAddImg2'");
    view = finder.findRequiredView(source, R.id.red_close2, "field 'mRedClose2'");
    target.mRedClose2 = finder.castView(view, R.id.red_close2, "field 'mRedClose2'");
    view = finder.findRequiredView(source, R.id.send_answer_add_img, "field 'mSendAnswerAddImg'");
    target.mSendAnswerAddImg = finder.castView(view, R.id.send_answer_add_img, "field 'mSendAnswerAddImg'");
    view = finder.findRequiredView(source, R.id.send_answer_add_img_hint, "field 'mSendAnswerAddImgHint'");
    target.mSendAnswerAddImgHint = finder.castView(view, R.id.send_answer_add_img_hint, "field 'mSendAnswerAddImgHint'");
    view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'mBtLastPage'");
    target.mBtLastPage = finder.castView(view, R.id.bt_lastPage, "field 'mBtLastPage'");
    // mView is declared as a plain View, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
  }

  /**
   * Clears exactly the fields set in bind, so the destroyed activity no longer holds references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.relativeLayout = null;
    target.listviewOut = null;
    target.btNextPage = null;
    target.itemContent = null;
    target.mImageWarning = null;
    target.mCloseWarning = null;
    target.mSendAnswerAddImg1 = null;
    target.mRedClose1 = null;
    target.mSendAnswerAddImg2 = null;
    target.mRedClose2 = null;
    target.mSendAnswerAddImg = null;
    target.mSendAnswerAddImgHint = null;
    target.mBtLastPage = null;
    target.mView = null;
  }
}
