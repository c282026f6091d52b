/*
 * Shows a settings screen whose rows either open other activities or, after a MyDialog
 * confirmation, log the user out, clear an image folder, or dial a phone number. onCreate sets the
 * layout, registers the activity with MyApplication and reads the stored UserEntity. Then initView
 * binds the views and measures the image folder, and registerListener routes each row's clicks to
 * this activity. A single onClick switches on the view id. The imgPath found in initView is reused
 * by the clean-cache confirmation, so initView must run before any click is handled.
 */
package com.selvolio.edu_student.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.DataCleanManager;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.File;

/**
 * Serves as its own OnClickListener, so every row and the title bar back button end up in the one
 * onClick switch.
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
    private LinearLayout mSetingPassWord, mSetAboutUs, mSetTickling, message_setting, mSettingDataClean, mSettingTell;
    private TextView btnExit, mCache, mSettingTellTv;
    private ImageView mIvCache;
    private String mAppCache;
    /**
     * Holds an empty string until initView picks the external or internal IMG folder; the
     * clean-cache confirmation deletes from whatever path is stored here.
     */
    private String imgPath = "";
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting);
        MyApplication.getInstance().addActvity(this);
        // Read with the same two keys that the logout confirmation later overwrites with null.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();
    }

    public void initView() {
        setTitle("设置");
        hideBtnRight();
        // The back button is wired here rather than in registerListener, and onClick matches it by
        // base_btn_back.
        getBtn_Left().setOnClickListener(this);
        mSetingPassWord = (LinearLayout) findViewById(R.id.seting_password);
        btnExit = (TextView) findViewById(R.id.btn_exit);
        mSetAboutUs = (LinearLayout) findViewById(R.id.set_about_us);
        mSetTickling = (LinearLayout) findViewById(R.id.set_tickling);
        message_setting = (LinearLayout) findViewById(R.id.message_setting);
        mSettingTell = (LinearLayout) findViewById(R.id.setting_tell);
        mSettingTellTv = (TextView) findViewById(R.id.setting_tell_tv);
        mSettingDataClean = (LinearLayout) findViewById(R.id.setting_data_clean);
        mIvCache = (ImageView) findViewById(R.id.iv_cache);
        mCache = (TextView) findViewById(R.id.tv_cache);
        ImageLoader.getInstance().getDiskCache();
        getExternalCacheDir();
        // With external storage mounted, the path is the external root, the package name, then
        // IMG. For example, a root of /sdcard gives /sdcard/com.selvolio.edu_student/IMG/.
        // Otherwise the app's own cache directory plus /IMG/ is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imgPath = Environment.getExternalStorageDirectory() + "/"
                    + this.getPackageName() + "/IMG/";
        } else {
            imgPath = getCacheDir() + "/IMG/";
        }
        // This block only logs the formatted size. Any exception is printed and ignored so that
        // the screen still opens.
        try {
            long size = DataCleanManager.getFolderSize(new File(imgPath));
            String size1 = com.selvolio.edu_student.utils.DataCleanManager
                    .getFormatSize(size);
            LogUtil.e("SSS", "size1---------" + size1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LogUtil.e("size", "" + DataCleanManager.getFolderSize(new File(imgPath)));
            // The size label is shown only when the folder size is nonzero, and a size of zero
            // hides it. If measuring throws, the label keeps its layout visibility.
            if (DataCleanManager.getFolderSize(new File(imgPath)) != 0) {
                mCache.setVisibility(View.VISIBLE);
                mCache.setText(DataCleanManager.getCacheSize(new File(
                        imgPath)));
            } else {
                mCache.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row shares this one listener, so a new row also needs its own case in onClick or its
     * click is ignored.
     */
    public void registerListener() {
        btnExit.setOnClickListener(this);
        mSetingPassWord.setOnClickListener(this);
        mSetAboutUs.setOnClickListener(this);
        mSetTickling.setOnClickListener(this);
        message_setting.setOnClickListener(this);
        mSettingTell.setOnClickListener(this);
        mSettingDataClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view id set up in initView or registerListener.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.seting_password:
                Intent intent = new Intent(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit:
                // Both dialog buttons are looked up inside the dialog after show(). Because
                // setCanceledOnTouchOutside is false, a touch outside does not close it.
                final MyDialog dialog = new MyDialog(this, R.style.MenuDialogStyle, "确定要注销吗?");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.findViewById(R.id.dialog_affim).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The NIM session is logged out and the stored user cleared before the login
                        // screen is started, so the next start asks for log in too.
                        NIMClient.getService(AuthService.class).logout();
                        PreferenceUtils.setObject(SettingActivity.this, "USER_ENTITY", "USER_ENTITY", null);
                        // The first-login flag is set back to true in the same step that clears
                        // the stored user.
                        PreferenceUtils.setPrefBoolean(SettingActivity.this, Constant.FIRST_LOGIN_FLAG, true);
                        // finish() is not called here, so this activity stays on the back stack
                        // beneath the login screen.
                        Intent login = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(login);
                    }
                });
                dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.setting_data_clean:
                // This follows the same dialog pattern as logout: the confirm button does the work
                // and the cancel button only dismisses.
                final MyDialog dialog2 = new MyDialog(this, R.style.MenuDialogStyle, "确定要清理缓存吗?");
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.show();
                dialog2.findViewById(R.id.dialog_affim).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        // Deletes under the imgPath measured in initView. It then hides both the
                        // cache icon and the size label without measuring again, so they stay
                        // hidden until the screen is rebuilt.
                        DataCleanManager.cleanCustomCache(imgPath);
                        mIvCache.setVisibility(View.GONE);
                        mCache.setVisibility(View.GONE);
                        // The toast's 3000 duration is passed straight through to CustomToast.
                        CustomToast.showToast(SettingActivity.this, "缓存清理完毕", 3000);
                    }
                });
                dialog2.findViewById(R.id.dialog_cencal).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                break;
            case R.id.set_tickling:
                Intent ticking = new Intent(this, TickingActivity.class);
                startActivity(ticking);
                break;
            case R.id.setting_tell:
                // The number comes from the on-screen label, not from a constant, so changing the
                // label text changes the number dialled.
                final MyDialog dialog1 = new MyDialog(SettingActivity.this, R.style.MenuDialogStyle, "确定要拨打该号码吗?");
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
                dialog1.findViewById(R.id.dialog_affim).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel://" + mSettingTellTv.getText().toString().replace("-", "")));
                        LogUtil.e("devuser", "" + mSettingTellTv.getText().toString().replace("-", ""));
                        // The call is only placed when the CALL_PHONE permission is already granted
                        if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // If the check fails, nothing more happens: the dialog is already
                            // dismissed and no permission request is made.
                            startActivity(intent);
                        }
                    }
                });
                dialog1.findViewById(R.id.dialog_cencal).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                break;
            case R.id.set_about_us:
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            case R.id.message_setting:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
            // Any id not matched above is ignored.
            default:
                break;
        }
    }
}
