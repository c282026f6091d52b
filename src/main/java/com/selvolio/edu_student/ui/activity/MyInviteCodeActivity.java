/*
 * Shows the user's invite code and an invite link built from Constant.MYINVITECODE plus that code,
 * copies the link to the clipboard on tap, and renders the link as a QR image. onCreate reads the
 * stored UserEntity before initView fills the text views. createQrCode runs after initView because
 * its worker thread reads the link back from mMyInviteCode2. The QR image is written to a file on
 * that worker thread and then decoded into the ImageView on the UI thread.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.QRCodeUtil;

import java.io.File;

public class MyInviteCodeActivity extends BaseActivity {
    private ImageView mMyQrCode;
    private TextView mCopyLink;
    private TextView mMyInviteCode1;
    private TextView mMyInviteCode2;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_invite);
        MyApplication.getInstance().addActvity(this);
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Must run before initView, which reads invite_selfcode from this entity.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        createQrCode();
    }

    public void initView() {
        setTitle("我的邀请码");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("邀请记录");
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ConsumptionRecord = new Intent(MyInviteCodeActivity.this, ConsumptionRecordActivity.class);
                startActivity(ConsumptionRecord);
            }
        });
        mMyInviteCode1 = (TextView) findViewById(R.id.my_invite_code1);
        mMyInviteCode1.setText(userEntity.invite_selfcode);
        mMyInviteCode2 = (TextView) findViewById(R.id.my_invite_code2);
        mMyInviteCode2.setText(Constant.MYINVITECODE + userEntity.invite_selfcode);
        mMyQrCode = (ImageView) findViewById(R.id.my_qr_code);
        mCopyLink = (TextView) findViewById(R.id.copy_link);
        mCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the full link shown in mMyInviteCode2, not the bare code, as plain text.
                String s = mMyInviteCode2.getText().toString();
                myClip = ClipData.newPlainText("text", s);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void createQrCode() {
        // The current time in milliseconds in the name gives each call its own file: "qr_", the
        // millisecond count and ".jpg" under the chosen root.
        final String filePath = getFileRoot(this) + File.separator +
                "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Encodes the trimmed link as an 800 by 800 image written to filePath; if this
                // returns false, the ImageView is left unchanged.
                boolean success = QRCodeUtil.createQRImage(mMyInviteCode2.getText().toString().trim(), 800, 800,
                        null, filePath);
                if (success) {
                    // The decode and setImageBitmap run back on the UI thread, because views may
                    // only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMyQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取保存文件的地址
     */
    private String getFileRoot(Context context) {
        // Prefers the app's external files directory when storage is mounted, and falls back to
        // internal storage when storage is not mounted or getExternalFilesDir returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
