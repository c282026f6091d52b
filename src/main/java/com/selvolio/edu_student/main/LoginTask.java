/*
 * Logs a student in by posting the request body off the UI thread. On success it saves the
 * account, password and user entity to preferences, then starts sign-ins to JPush (alias), the
 * Easemob chat SDK and NetEase Yunxin. doInBackground returns false with a message on a network,
 * JSON or API error, and onPostExecute shows that message as a toast instead. The chat and Yunxin
 * logins are asynchronous, so the next activity is started before they complete. The progress
 * dialog is dismissed at the end of onPostExecute in both branches.
 */
package com.selvolio.edu_student.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.selvolio.edu_student.HX.MyConnectionListener;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 用于登录
 *
 */

public class LoginTask extends AsyncTask<String, Void, Boolean> {
	private Context mContext;
	private Class<?> clas;
	private final String TAG = "LoginTask";
	private String results;
	/**
	 * When this is 1, the last activity in MyApplication.records is finished once the Easemob
	 * login succeeds.
	 */
	private int destoryFlag;
	private UserEntity userEntity;
	private String msg;
	private String account;
	private String password;

	/**
	 * cls is the activity opened after a successful login; passing null skips the navigation.
	 */
	public LoginTask(Context context, Class<?> cls, int isDestory) {
		mContext = context;
		clas = cls;
		destoryFlag = isDestory;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params must hold the request body, the account and the password in that order; fewer
		// than three entries throws here.
		account = params[1];
		password = params[2];
		try {
			// Only the raw response body is kept; the user entity is parsed from it later in
			// onPostExecute.
			results = HttpUtils.doPost(Constant.login, params[0]);
		} catch (IOException e) {
			e.printStackTrace();
			msg = "请检查您的网络问题！！！";
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "请求地址错误";
			return false;
		} catch (HttpUtils.ApiException e) {
			e.printStackTrace();
			// An API error passes its own message through to the toast.
			msg = e.getMessage();
			return false;
		}
		return true;
	}

	/**
	 * 登陆成功后,进入首页
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			PreferenceUtils.setPrefString(mContext, "USER_ACCOUNT",
					account);
			PreferenceUtils.setPrefString(mContext, "USER_PASSWORD",
					password);
			// The first-login flag is cleared on the first successful login and stays false after
			// that.
			boolean isFirstLogin = PreferenceUtils.getPrefBoolean(mContext,
					Constant.FIRST_LOGIN_FLAG, true);
			if (isFirstLogin) {
				PreferenceUtils.setPrefBoolean(mContext,
						Constant.FIRST_LOGIN_FLAG, false);
			}

			/*
			 * 登陆成功之后,设置JPush的别名
			 */
			PreferenceUtils.setObject(mContext, "USER_ENTITY", "USER_ENTITY",
					JsonUtil.getEntityFromJson(results, UserEntity.class));
			// userEntity is read back from preferences and then used by the JPush and Easemob
			// callbacks and by loginInfo, so it must be set before any of them run.
			userEntity = PreferenceUtils
					.getObject(mContext, "USER_ENTITY",
							"USER_ENTITY", UserEntity.class);
			// 设置别名
			JPushInterface.setAlias(mContext, userEntity.openId.replaceAll("-", ""),
					new TagAliasCallback() {

						@Override
						public void gotResult(int arg0, String arg1,
								Set<String> arg2) {
							Log.i(TAG, "arg0:" + arg0 + "#######agr1:" + arg1);
							Log.i(TAG, "user.openId:" + userEntity.openId.replaceAll("-", ""));
						}
					});

			try {
				// The login completes asynchronously; onProgress and onError are empty, so only
				// the success path does any work.
				EMChatManager.getInstance().login(userEntity.easeobUserName,
						userEntity.easeobPassword, new EMCallBack() {// 回调
							@Override
							public void onSuccess() {
								// Stores the chat credentials on the application singleton before
								// loading local groups and conversations and registering the
								// connection listener.
								MyApplication.getInstance().setUserName(
										userEntity.easeobUserName);
								MyApplication.getInstance().setPassword(
										userEntity.easeobPassword);
								try {
									// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
									// ** manually load all local groups and
									// conversations in case we are auto login
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();
									MyConnectionListener eMConnectionListener = new MyConnectionListener();
									// 注册一个连接回调
									EMChatManager
											.getInstance()
											.addConnectionListener(
													eMConnectionListener);
									Log.i(TAG, "环信登陆成功");
									Log.i(TAG, userEntity.easeobUserName);
									// If records is empty, list.get(-1) throws, and the exception
									// is handled by the catch below like any other failure.
									if (destoryFlag == 1) {
										List<Activity> list = MyApplication
												.getInstance().records;
										list.get(list.size() - 1).finish();
									}

								} catch (Exception e) {
									// Any failure after a successful chat login logs the user out
									// and shows a toast through runOnUiThread, which requires
									// mContext to be an Activity.
									e.printStackTrace();
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													MyApplication.getInstance()
															.logout(true, null);
													CustomToast.showToast(
															mContext, "登录失败",
															3000);
												}
											});
								}
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
							}
						});
			} catch (Exception e1) {
				e1.printStackTrace();
				// Only exceptions thrown while starting the chat login are caught here;
				// asynchronous errors go to onError.
				Log.e(TAG, "环信登陆失败", e1);
			}
			

			//云信登陆
			 NIMClient.getService(AuthService.class).login(loginInfo())
		        .setCallback(new RequestCallback() {
		            @Override
		            public void onSuccess(Object o) {
		            	LogUtil.e(TAG, "登陆成功");
		            }

		            @Override
		            public void onFailed(int code) {
		                LogUtil.e(TAG, "登陆失败     " + code);
		            }

		            @Override
		            public void onException(Throwable exception) {
		                LogUtil.e(TAG, "登陆失败     " + exception.getMessage());
		            }
		        });
			
			/*
			 * 跳转
			 */
			if (clas != null) {
				// Starts the target activity with no extra flags, while the chat and Yunxin logins
				// may still be in progress.
				Intent main = new Intent(mContext, clas);
				mContext.startActivity(main);
			}
		} else {
			// msg holds the failure text set in doInBackground.
			CustomToast.showToast(mContext, msg, 3000);
		}
		CustomProgressDialog.dismiss(mContext);
	}

	private LoginInfo loginInfo() {
		String token = null; // 网易云信token
		// This local variable shadows the account field, which holds the login account saved to
		// preferences.
		String account = null; // 云信帐号
		LoginInfo mInfo = null;
		// Returns null when userEntity is null or when either accid or imToken is empty; otherwise
		// it wraps them in a new LoginInfo that onPostExecute passes straight to
		// AuthService.login.
		if (userEntity != null) {
			token = userEntity.imToken;
			account = userEntity.accid;
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
				LogUtil.e(TAG, "云信 --登陆失败--");
			} else {
				LogUtil.e(TAG, "云信 --登陆成功--");
				mInfo = new LoginInfo(account, token);
			}
		}
		return mInfo;
	}
}
