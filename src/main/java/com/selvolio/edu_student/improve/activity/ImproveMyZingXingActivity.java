/*
 * Shows the signed-in user's QR-code screen. The nickname, phone number and portrait come from the
 * user object stored in preferences under USER_ENTITY. The three share icons only show a toast
 * naming the share target. onCreate sets the layout, binds the views through the generated binder,
 * then fills them in initView; onDestroy releases the bindings.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.PreferenceUtils;

public class ImproveMyZingXingActivity extends ISBaseActivity {
	UserEntity userEntity;
	@Bind(R.id.iv_wechat)
	ImageView iv_wechat;
	@Bind(R.id.iv_chatfriends)
	ImageView iv_chatfriends;
	@Bind(R.id.iv_qqchat)
	ImageView iv_qqchat;
	@Bind(R.id.tv_account)
	TextView tvAccount;
	@Bind(R.id.tv_account_name)
	TextView tvAccountName;
	@Bind(R.id.im_portrait)
	ImageView imPortrait;

	@OnClick(R.id.iv_wechat)
	void wechat(View view) {
		Toast.makeText(this, "分享微信好友", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.iv_chatfriends)
	void wechatfriends(View view) {
		Toast.makeText(this, "分享微信朋友圈", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.iv_qqchat)
	void qqchat(View view) {
		Toast.makeText(this, "分享qq好友", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_improve_zingxing);
		// Binding must come after setContentLayout, because the binder finds views in the inflated
		// layout. It must come before initView, which writes to those fields.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		getBtn_Left().setOnClickListener(this);
		setTitle("我的二维码");
		// A missing nickname shows placeholder text instead of an empty label.
		if (null != userEntity.name) {
			tvAccountName.setText(userEntity.name);
		} else {
			tvAccountName.setText("未设置昵称");
		}
		tvAccount.setText(userEntity.telePhone);
		ImageLoader.getInstance().displayImage(userEntity.pic, imPortrait);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinding before super nulls the six view fields, so they no longer hold the destroyed
		// views.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
