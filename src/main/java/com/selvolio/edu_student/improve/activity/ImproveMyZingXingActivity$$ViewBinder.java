/*
 * Wires six views of ImproveMyZingXingActivity's layout into its fields and sends taps on the
 * three share icons to the activity's handlers. bind finds each view by id in the given source,
 * casts it to the field's type and stores it. unbind sets the same six fields back to null, so the
 * two methods must list the same fields. The binder assigns fields and calls methods directly, so
 * the activity's bound fields and click methods cannot be private.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class ImproveMyZingXingActivity$$ViewBinder<T extends com.selvolio.edu_student.improve.activity.ImproveMyZingXingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent, so every id looked up
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'wechat'");
    target.iv_wechat = finder.castView(view, R.id.iv_wechat, "field 'iv_wechat'");
    // DebouncingOnClickListener filters out rapid repeat taps, then calls wechat with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.wechat(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chatfriends, "field 'iv_chatfriends' and method 'wechatfriends'");
    target.iv_chatfriends = finder.castView(view, R.id.iv_chatfriends, "field 'iv_chatfriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.wechatfriends(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qqchat, "field 'iv_qqchat' and method 'qqchat'");
    target.iv_qqchat = finder.castView(view, R.id.iv_qqchat, "field 'iv_qqchat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.qqchat(p0);
      }
    });
    // The account, name and portrait views get no listener; only their fields are filled.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.im_portrait, "field 'imPortrait'");
    target.imPortrait = finder.castView(view, R.id.im_portrait, "field 'imPortrait'");
  }

  @Override
  public void unbind(T target) {
    target.iv_wechat = null;
    target.iv_chatfriends = null;
    target.iv_qqchat = null;
    target.tvAccount = null;
    target.tvAccountName = null;
    target.imPortrait = null;
  }
}
