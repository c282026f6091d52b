/*
 * Shows the signed-in student's profile and lets it be edited. On create it reads the cached user
 * entity from preferences and, when there is one, loads the profile from the server in
 * GetUserInfoTask and shows it through setData. Name, school, parent name, parent phone, address
 * and e-mail are edited in other activities under request codes 1 to 6, and on return the matching
 * row is refreshed from the entity re-read from preferences. Gender, birthday and avatar are
 * edited here: a popup, a date wheel, or camera/gallery then crop (code 13) then UploadTask fills
 * the sex, birthdy or resultUrl field. The code then sets httpTag and runs UpUserInfoAsyncTask,
 * which sends the whole profile and, on success, updates the view and writes the entity back to
 * preferences.
 */
package com.selvolio.edu_student.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UParams;
import com.selvolio.edu_student.model.entity.User;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.entity.UserInfo;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.RoundImageView;
import com.selvolio.edu_student.ui.wheel.NumericWheelAdapter;
import com.selvolio.edu_student.ui.wheel.OnWheelScrollListener;
import com.selvolio.edu_student.ui.wheel.WheelView;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PhotoUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Only used as the log tag when GetUserInfoTask logs the server response.
     */
    private final String TAG = "UserInfoActivity";
    /**
     * Gender popup; a new one is built on each tap of the gender row, and its option listeners
     * dismiss it.
     */
    private PopupWindow mPopupWindow;                   //性别弹出框
    /**
     * Set by the gender popup before UpUserInfoAsyncTask starts with httpTag "0"; both phases of
     * that task read it, so it must not change while the task runs.
     */
    private String sex = "";                            // 性别(男,女)
    /**
     * Obtained in onCreate and used by getDataPick, so the birthday picker depends on onCreate
     * having run first.
     */
    private LayoutInflater inflater = null;             // 日期控重填充器
    /**
     * Avatar source popup (camera, gallery, cancel), rebuilt on each tap of the head row.
     */
    private PopupWindow mPopupWindows;                  // 拍照和相册弹出框
    /**
     * Birthday picker popup; the dismiss listener sets it back to null, so it is non-null only
     * while the picker is showing.
     */
    private PopupWindow menuWindow;                     // 日期控件的popuwindow
    /**
     * Picked birthday as yyyy-MM-dd; the request sends it with " 00:00:00" appended, while the
     * view and the cached entity keep the date-only form.
     */
    private String birthdy;                             // 生日
    private RoundImageView riv_head;                    // 头像

    private TextView tv_name;                           // 姓名
    private TextView tv_gender;                         // 性别
    private TextView tv_birthday;                       // 生日
    private TextView tv_school;                         // 学校
    private TextView tv_parentName;                     // 家长姓名
    private TextView tv_parentPhone;                    // 家长手机
    private TextView tv_address;                        // 所在地
    private TextView tv_email;                          // 邮箱
    private WheelView year;                             // 年
    private WheelView month;                            // 月
    private WheelView day;                              // 日
    /**
     * Birthday parts used to preselect the date wheels; set from the server birthday in setData
     * and again after a successful birthday update, and 0 until a birthday is known.
     */
    private int curItemYear;                            // 当前年
    private int curItemMonth;                           // 当前月
    private int curItemDay;                             // 当前日
    /**
     * Last profile received from the server and passed to setData.
     */
    private UserInfo userInfo;                          // 用户个人信息
    /**
     * Chooses which field an UpUserInfoAsyncTask run changes: "0" gender, "1" avatar, "2"
     * birthday; it is a shared field read in both doInBackground and onPostExecute.
     */
    private String httpTag;                             // 上传网络数据类型
    /**
     * Cached profile from preferences under the "USER_ENTITY" key; re-read in onCreate and on
     * every onActivityResult, used to build update requests, and written back after a successful
     * update.
     */
    private UserEntity userEntity;
    /**
     * Remembers whether gallery (1) or camera (2) last asked for storage permission, so
     * onRequestPermissionsResult knows which one to run again; 0 means neither.
     */
    private int tag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_info);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Registers this activity with the application-wide activity list.
        MyApplication.getInstance().addActvity(this);
        initView();
        // Without a cached entity no fetch starts and every row keeps its layout default.
        userEntity = PreferenceUtils.getObject(UserInfoActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        if (null != userEntity) {
            // The dialog shown here is dismissed in GetUserInfoTask.onPostExecute, on success and
            // on failure.
            CustomProgressDialog.show(this);
            // The openId is the task's only parameter and becomes the query value of the profile
            // request.
            new GetUserInfoTask().execute(userEntity.openId);//获取个人信息
        }
    }

    /**
     * 初始化中控件 点击事件
     */
    private void initView() {
        // Every editable row and the back button send clicks to this activity's onClick, which
        // tells them apart by view id.
        setTitle("个人信息");
        hideBtnRight();
        RelativeLayout layout_head = (RelativeLayout) findViewById(R.id.layout_head); //头像
        riv_head = (RoundImageView) findViewById(R.id.riv_head);
        RelativeLayout layout_name = (RelativeLayout) findViewById(R.id.layout_name); //姓名
        tv_name = (TextView) findViewById(R.id.tv_name);
        RelativeLayout layout_gender = (RelativeLayout) findViewById(R.id.layout_gender); //性别
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        RelativeLayout layout_birthday = (RelativeLayout) findViewById(R.id.layout_birthday); // 生日
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        RelativeLayout layout_school = (RelativeLayout) findViewById(R.id.layout_school);// 学校
        tv_school = (TextView) findViewById(R.id.tv_school);
        RelativeLayout layout_parentName = (RelativeLayout) findViewById(R.id.layout_parentName);// 家长姓名
        tv_parentName = (TextView) findViewById(R.id.tv_parentName);
        RelativeLayout layout_parentPhone = (RelativeLayout) findViewById(R.id.layout_parentPhone);// 家长手机
        tv_parentPhone = (TextView) findViewById(R.id.tv_parentPhone);
        RelativeLayout layout_address = (RelativeLayout) findViewById(R.id.layout_address);// 所在地
        tv_address = (TextView) findViewById(R.id.tv_address);
        RelativeLayout layout_email = (RelativeLayout) findViewById(R.id.layout_email);// 邮箱
        tv_email = (TextView) findViewById(R.id.tv_email);
        // onClick matches this button by the base_btn_back id.
        getBtn_Left().setOnClickListener(this);                               //返回
        layout_head.setOnClickListener(this);                                 // 头像
        layout_name.setOnClickListener(this);                                 // 姓名
        layout_gender.setOnClickListener(this);                               // 性别
        layout_birthday.setOnClickListener(this);                             // 生日
        layout_school.setOnClickListener(this);                               // 学校
        layout_parentPhone.setOnClickListener(this);                          // 家长手机
        layout_address.setOnClickListener(this);                              // 地区
        layout_email.setOnClickListener(this);                                // 邮箱
        layout_parentName.setOnClickListener(this);                           // 家长姓名
    }

    /**
     * 显示用户个人信息
     */
    private void setData(UserInfo userInfo) {
        // A null profile leaves every view unchanged; for each field, a non-null value is shown
        // and a null value hides the text with INVISIBLE, which keeps the row's height.
        if (null != userInfo) {
            this.userInfo = userInfo;
            // A null or empty picture URL skips loading, so the head view keeps whatever image it
            // had.
            if (!TextUtils.isEmpty(userInfo.pic)) {//头像
                ImageLoader.getInstance().displayImage(userInfo.pic, riv_head);
            }
            if (null != userInfo.name) {//姓名
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(userInfo.name);
            } else {
                tv_name.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.sex) {//性别
                tv_gender.setVisibility(View.VISIBLE);
                tv_gender.setText(userInfo.sex);
            } else {
                tv_gender.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.birthday) {//生日
                tv_birthday.setVisibility(View.VISIBLE);
                // The birthday must start with yyyy-MM-dd, or substring and parseInt throw; e.g.
                // "2008-03-05 00:00:00" shows "2008-03-05" and gives year 2008, month 3, day 5
                // from characters 0-4, 5-7 and 8-10.
                tv_birthday.setText(userInfo.birthday.substring(0, 10));
                curItemYear = Integer.parseInt(userInfo.birthday.substring(0, 4));//年
                curItemMonth = Integer.parseInt(userInfo.birthday.substring(5, 7));//月
                curItemDay = Integer.parseInt(userInfo.birthday.substring(8, 10));//日
            } else {
                tv_birthday.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.school) {//学校
                tv_school.setVisibility(View.VISIBLE);
                tv_school.setText(userInfo.school);
            } else {
                tv_school.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.parentName) {//家长姓名
                tv_parentName.setVisibility(View.VISIBLE);
                tv_parentName.setText(userInfo.parentName);
            } else {
                tv_parentName.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.parentPhone) {//家长手机
                tv_parentPhone.setVisibility(View.VISIBLE);
                tv_parentPhone.setText(userInfo.parentPhone);
            } else {
                tv_parentPhone.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.address) {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(userInfo.address);
            } else {
                tv_address.setVisibility(View.INVISIBLE);
            }
            if (null != userInfo.mail) {//邮箱
                tv_email.setVisibility(View.VISIBLE);
                tv_email.setText(userInfo.mail);
            } else {
                tv_email.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 点击事件 更新个人信息
     */
    @Override
    public void onClick(View v) {
        // Routes each tap by view id: the back button, in-place editors (avatar, gender,
        // birthday), or editor activities whose request codes 1 to 6 match the refresh switch in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.base_btn_back:// 返回
                finish();
                break;
            case R.id.layout_head:// 头像

                // The popup is anchored to the user_info root and widened to the full display
                // width just below; its content is set before it is shown.
                mPopupWindows = new PopupWindow(findViewById(R.id.user_info), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater inflaters = LayoutInflater.from(this);
                View popviews = inflaters.inflate(R.layout.user_info_photo, null);
                WindowManager wms = this.getWindowManager();
                int width2 = wms.getDefaultDisplay().getWidth();
                wms.getDefaultDisplay().getHeight();
                mPopupWindows.setWidth(width2);
                ColorDrawable dws = new ColorDrawable(0xB0000000);
                mPopupWindows.setBackgroundDrawable(dws);// 半透明背景
                mPopupWindows.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mPopupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // A focusable popup with a background drawable can be dismissed with the back key.
                mPopupWindows.setFocusable(true);
                mPopupWindows.setContentView(popviews);
                mPopupWindows.showAtLocation((View) findViewById(R.id.user_info), Gravity.BOTTOM, 0, 0);
                LinearLayout mPopPhotograph = (LinearLayout) popviews.findViewById(R.id.pop_photograph);
                // Each option dismisses the popup after starting its action; camera and gallery
                // may first only ask for permission.
                mPopPhotograph.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camera();
                        mPopupWindows.dismiss();
                    }
                });
                LinearLayout mPopPhoto = (LinearLayout) popviews.findViewById(R.id.pop_photo);
                mPopPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gallery();
                        mPopupWindows.dismiss();
                    }
                });
                LinearLayout mPopCancel = (LinearLayout) popviews.findViewById(R.id.pop_cancel);
                mPopCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindows.dismiss();
                    }
                });
                break;
            case R.id.layout_name:// 姓名
                // The name editor is started with request code 1, and onActivityResult refreshes
                // the name row for that code.
                Intent upName = new Intent(UserInfoActivity.this, UpdateNameActivity.class);
                startActivityForResult(upName,1);
                break;
            case R.id.layout_gender:// 性别

                mPopupWindow = new PopupWindow(findViewById(R.id.user_info), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater inflater = LayoutInflater.from(this);
                View popview = inflater.inflate(R.layout.user_info_gender, null);
                WindowManager wm = this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                wm.getDefaultDisplay().getHeight();
                mPopupWindow.setWidth(width);
                ColorDrawable dw = new ColorDrawable(0xB0000000);
                mPopupWindow.setBackgroundDrawable(dw);// 半透明背景
                mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mPopupWindow.setFocusable(true);
                // Unlike the avatar popup, this one also closes on a touch outside it.
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setContentView(popview);
                mPopupWindow.showAtLocation((View) findViewById(R.id.user_info), Gravity.BOTTOM, 0, 0);
                LinearLayout mInfoGenderNan = (LinearLayout) popview.findViewById(R.id.info_gender_nan);
                // The dialog, sex and httpTag are all set before the task starts, because the task
                // reads sex and httpTag when it builds the request and again when it applies the
                // result.
                mInfoGenderNan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        CustomProgressDialog.show(UserInfoActivity.this);
                        mPopupWindow.dismiss();
                        sex = "男";
                        httpTag = "0";
                        new UpUserInfoAsyncTask().execute();
                    }
                });
                LinearLayout mInfoGenderNv = (LinearLayout) popview.findViewById(R.id.info_gender_nv);
                mInfoGenderNv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomProgressDialog.show(UserInfoActivity.this);
                        mPopupWindow.dismiss();
                        sex = "女";
                        httpTag = "0";
                        new UpUserInfoAsyncTask().execute();
                    }
                });
                break;
            case R.id.layout_birthday:// 生日
                // getDataPick builds the wheel view and preselects it, and showPopwindow then
                // shows it as a dimmed popup.
                showPopwindow(getDataPick());
                break;
            case R.id.layout_school:// 学校
                Intent upSchool = new Intent(UserInfoActivity.this, UpdateSchoolActivity.class);
                startActivityForResult(upSchool,2);
                break;
            case R.id.layout_parentName:// 家长姓名
                Intent upParentName = new Intent(UserInfoActivity.this, UpdateParentNameActivity.class);
                startActivityForResult(upParentName,3);
                break;
            case R.id.layout_parentPhone:// 家长手机
                Intent upParentPhone = new Intent(UserInfoActivity.this, UpdateParentPhoneActivity.class);
                startActivityForResult(upParentPhone,4);
                break;
            case R.id.layout_address:// 所在地
                Intent upAdress = new Intent(UserInfoActivity.this, UpdateAddressActivity.class);
                startActivityForResult(upAdress,5);
                break;
            case R.id.layout_email:// 邮箱
                Intent upEmail = new Intent(UserInfoActivity.this, UpdateEmailActivity.class);
                startActivityForResult(upEmail,6);
                break;
        }
    }

    /**
     * 图库获取图片的标记
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 12;
    /**
     * 相机获取图片的标记
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 11;
    /**
     * 图片文件名
     */
    public static final String IMAGE_FILE_NAME = "image";

    /**
     * tag is set before the permission check, so a later storage grant (request code 3) can call
     * gallery again.
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        tag = 1;
        // When the check returns false nothing is launched here; the picker then starts only
        // through the retry in onRequestPermissionsResult.
        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(UserInfoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
            // 开启一个带有返回值的Activity，请求码为SELECT_PIC_BY_PICK_PHOTO
            startActivityForResult(pickIntent, SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    /**
     * Needs both camera permission (request code 2) and storage permission (request code 3); each
     * check that returns false stops here until the matching permission result calls back.
     */
    public void camera() {
        tag = 2;
        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(UserInfoActivity.this,
                Manifest.permission.CAMERA, 2)) {
            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(UserInfoActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                // 激活相机
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // The photo is written to temp.jpg at the external storage root rather than
                // returned in the intent; onActivityResult reads that same path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(
                                Environment
                                        .getExternalStorageDirectory(),
                                "temp.jpg")));

                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the camera grant and code 3 the storage grant; other codes are ignored.
        switch (requestCode) {
            case 2: {
                try {
                    // A denial does nothing; an empty results array throws, and the outer catch
                    // only prints it.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // After a camera grant, storage is checked again, so camera() runs
                            // only when storage is also already allowed.
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(UserInfoActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                                camera();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // The tag set by gallery or camera picks which action to run again
                            // once storage is allowed.
                            if (tag == 1) {
                                gallery();
                            } else if (tag == 2) {
                                camera();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     *  处理 每个requestCode所返回的intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refreshed values come from the entity re-read from preferences, not from the
        // returned intent.
        userEntity = PreferenceUtils.getObject(UserInfoActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // This switch runs before the cancel check, so rows 1 to 6 are refreshed even when the
        // editor was left without saving.
        switch (requestCode) {
            case 1://姓名
                if (null != userEntity.name) {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText("" + userEntity.name);
                } else {
                    tv_name.setVisibility(View.INVISIBLE);
                }
                break;
            case 2://学校
                if (null != userEntity.school) {
                    tv_school.setVisibility(View.VISIBLE);
                    tv_school.setText("" + userEntity.school);
                } else {
                    tv_school.setVisibility(View.INVISIBLE);
                }
                break;
            case 3://家长姓名
                if (null != userEntity.parentName) {
                    tv_parentName.setVisibility(View.VISIBLE);
                    tv_parentName.setText("" + userEntity.parentName);
                } else {
                    tv_parentName.setVisibility(View.INVISIBLE);
                }
                break;
            case 4://家长电话
                if (null != userEntity.parentPhone) {
                    tv_parentPhone.setVisibility(View.VISIBLE);
                    tv_parentPhone.setText("" + userEntity.parentPhone);
                } else {
                    tv_parentPhone.setVisibility(View.INVISIBLE);
                }
                break;
            case 5://地址
                if (null != userEntity.address) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText("" + userEntity.address);
                } else {
                    tv_address.setVisibility(View.INVISIBLE);
                }
                break;
            case 6://邮箱
                if (null != userEntity.mail) {
                    tv_email.setVisibility(View.VISIBLE);
                    tv_email.setText("" + userEntity.mail);
                } else {
                    tv_email.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // A cancelled camera, gallery or crop result stops here; the row refresh above has already
        // run.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:// 当选择拍照时调用
                // The camera result carries no image, so the file named in EXTRA_OUTPUT is handed
                // to the crop step.
                File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                startPhotoZoom(Uri.fromFile(picture));
                break;
            case SELECT_PIC_BY_PICK_PHOTO:// 当选择从本地获取图片时
                // The gallery result's data URI points at the chosen image and is handed to the
                // crop step.
                startPhotoZoom(data.getData());
                break;
        }
        // Only results with an intent reach the crop branch; the crop returns its image inline
        // because startPhotoZoom asks for return-data.
        if (data != null) {
            switch (requestCode) {
                case 13:// 剪切
                    // The cropped bitmap comes from the "data" extra of the result.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    PhotoUtil.bitmaptoString(bitmap);
                    try {
                        File f = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                        FileOutputStream out = new FileOutputStream(f);
                        // The bitmap is written as PNG into temp.jpg, replacing any camera photo
                        // there; PNG is lossless, so Android ignores the quality value 90.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        // A write failure is only printed, and the upload below still starts with
                        // whatever file is at that path.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This dialog stays up through the upload and the profile update, and is
                    // dismissed when either of them ends.
                    CustomProgressDialog.show(this);
                    new UploadTask().execute(Environment.getExternalStorageDirectory() + "/temp.jpg");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Full URL of the uploaded avatar, set by UploadTask.onPostExecute and read by
     * UpUserInfoAsyncTask when httpTag is "1".
     */
    private String resultUrl;
    String path_img = null;

    /**
     *  又拍云上传图片
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        /**
         * Starts as the given file path and may be swapped for the path of a re-encoded smaller
         * copy.
         */
        String path;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];
            long size = 0;
            try {
                // If the size cannot be read it stays 0, so the file is uploaded without resizing.
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Files over 102400 bytes are re-encoded through ImageUtil and saved again; e.g. a
            // 150000-byte crop is shrunk, while an 80000-byte one is sent as is.
            if (size > 1024 * 100) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, UserInfoActivity.this), path);
            }
            String result = null;
            try {
                // Stored under a test folder with a generated numeric name, e.g.
                // /test/<numbers>.jpg on Android, where the separator is "/".
                String SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";
                // The upload policy combines the save key, an expiry from Constant and the bucket
                // name, and the signature is computed over the policy with a fixed suffix.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, Constant.expiration(), "your-bucket");
                String signature = UpYunUtils.signature(policy + "&YOUR_UPYUN_FORM_API_SECRET");
                /**
                 *  上传到又拍云
                 */
                result = Uploader.upload(policy, signature, "your-bucket", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null result is appended to the server base to form resultUrl; the dialog stays
            // up because the profile update is chained right after.
            if (null != result) {
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://your-bucket.example") + result;
                System.out.println("resultUrl             =        " + resultUrl);
                httpTag = "1";
                new UpUserInfoAsyncTask().execute(resultUrl);
            } else {
                CustomProgressDialog.dismiss(UserInfoActivity.this);
                // On failure the dialog opened in onActivityResult is closed here, since no update
                // task follows.
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
        }
    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 1:1 crop scaled to 320x320, with the bitmap returned in the result
        // intent under request code 13.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 13);
    }

    /**
     * 初始化popuwindiw
     */
    private void showPopwindow(View view) {
        // Full width and content height; the empty BitmapDrawable plus focus lets the back key and
        // outside taps dismiss it.
        menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed while the picker shows; the dismiss listener restores full opacity
        // and clears menuWindow.
        backgroundAlpha(0.5f); //设置屏幕透明度
        menuWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                menuWindow = null; // 关闭时，置为null
            }
        });
    }

    /**
     * 日期控件的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 日期控重监听
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Wheel index 0 is the year 1950, so index 58 is 2008; month index 0 is January.
            int n_year = year.getCurrentItem() + 1950;//年
            int n_month = month.getCurrentItem() + 1;//月
            // Rebuilds the day wheel whenever year or month stops scrolling, so its length fits
            // the month; e.g. February 2009 gives 28 days.
            initDay(n_year, n_month);
        }
    };

    /**
     * 创建日期选择控件
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1.
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        View view = inflater.inflate(R.layout.datapick, null);

        year = (WheelView) view.findViewById(R.id.year);
        // The year wheel runs from 1950 to the current year, so a year's index is year minus 1950.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day count follows the stored birthday's month when one is known (month above 0),
        // otherwise the current year and month.
        initDay(curItemMonth > 0 ? curItemYear : curYear, curItemMonth > 0 ? curItemMonth : curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        // 根据网络数据获取当前日期
        year.setCurrentItem(curItemYear - 1950);
        month.setCurrentItem(curItemMonth - 1);
        day.setCurrentItem(curItemDay - 1);
        Button bt = (Button) view.findViewById(R.id.set);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 月和日补足两位，保证 yyyy-MM-dd 格式
                String str = String.format("%d-%02d-%02d", year.getCurrentItem() + 1950, month.getCurrentItem() + 1, day.getCurrentItem() + 1);
                // httpTag and birthdy are set before the task starts because the task reads them;
                // the empty-string parameter is not read by the task.
                httpTag = "2";
                birthdy = str;
                CustomProgressDialog.show(UserInfoActivity.this);
                new UpUserInfoAsyncTask().execute("");
                // Dismissing runs the listener set in showPopwindow, which restores the window
                // alpha and sets menuWindow to null.
                menuWindow.dismiss();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
            }
        });
        return view;
    }

    // 设置每月的数目
    private int getDay(int year, int month) {
        // A year divisible by 4 gives February 29 days, otherwise 28; e.g. 2008 gives 29 and 2009
        // gives 28, and any month outside 1 to 12 gets 30.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    // 设置日的数目
    private void initDay(int arg1, int arg2) {
        // Shows days 1 to n, padded to two digits; e.g. month 4 gives 01 to 30.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    /**
     * 更新用户信息
     */
    class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * msg and code are filled only on failure; onPostExecute uses code 600002 to send the user
         * to login.
         */
        String msg;
        int code;
        String s;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean b = true;
            // The same generated tag goes into the request body and into the HTTP call.
            String oTag = StringUtil.makeNumbers();
            User user = new User();
            // The "Complete" command sends the whole profile, so every field is copied from the
            // cached entity and only the field chosen by httpTag is replaced.
            user.setCmd("Complete");
            user.setOpenId(userEntity.openId + "");
            user.setTag(oTag);
            user.setToken(userEntity.token + "");
            UParams up = new UParams();
            up.setUserOpenId(userEntity.openId);
            up.setName(userEntity.name);
            up.setUserOpenId(userEntity.openId);
            up.setSchool(userEntity.school);
            up.setMail(userEntity.mail);
            up.setParentName(userEntity.parentName);
            up.setParentPhone(userEntity.parentPhone);
            up.setProvinceCode(userEntity.provinceCode);
            up.setCityCode(userEntity.cityCode);
            up.setAreaCode(userEntity.areaCode);
            up.setAddress(userEntity.address);
            // For any httpTag other than "0", "1" or "2", sex, birthday and pic are left unset in
            // the parameters.
            if ("0".equals(httpTag)) {// 性别
                up.setSex(sex);
                up.setBirthday(userEntity.birthday);
                up.setPic(userEntity.pic);
            } else if ("1".equals(httpTag)) {// 头像
                up.setSex(userEntity.sex);
                up.setBirthday(userEntity.birthday);
                up.setPic(resultUrl);
            } else if ("2".equals(httpTag)) {// 生日
                up.setSex(userEntity.sex);
                // The server receives a date-time, e.g. "2008-03-05 00:00:00".
                up.setBirthday(birthdy + " 00:00:00");
                up.setPic(userEntity.pic);
            }
            user.setParams(up);
            // The user object, with its params, is turned into JSON as the request body.
            String str = ConverUtil.objectToJson(user);
            try {
                if (null != userEntity) {
                    s = HttpUtils.postAsyncExecute(oTag, userEntity.token + "", userEntity.openId + "", str);
                }
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
                b = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                b = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success only the field chosen by httpTag changes in the view and in the entity.
            if (result) {
                if ("0".equals(httpTag)) {// 性别
                    tv_gender.setText(sex);
                    tv_gender.setVisibility(View.VISIBLE);
                    userEntity.sex = sex;
                } else if ("1".equals(httpTag)) {// 头像
                    ImageLoader.getInstance().displayImage(resultUrl, riv_head);
                    userEntity.pic = resultUrl;
                } else if ("2".equals(httpTag)) {// 生日
                    // The date-only form is stored, so the substrings below read 0-4, 5-7 and
                    // 8-10; e.g. "2010-11-20" gives 2010, 11 and 20.
                    userEntity.birthday = birthdy;
                    tv_birthday.setText(birthdy);
                    tv_birthday.setVisibility(View.VISIBLE);
                    curItemYear = Integer.parseInt(userEntity.birthday.substring(0, 4));
                    curItemMonth = Integer.parseInt(userEntity.birthday.substring(5, 7));
                    curItemDay = Integer.parseInt(userEntity.birthday.substring(8, 10));
                }
                // Saving the entity lets later onActivityResult reloads and later update requests
                // see the change.
                PreferenceUtils.setObject(UserInfoActivity.this, "USER_ENTITY", "USER_ENTITY", userEntity);
                CustomToast.showToast(UserInfoActivity.this, "修改成功", 3000);
            } else {
                // Error 600002 opens LoginActivity without finishing this one; any other failure
                // shows the stored message.
                if (code == 600002) {
                    Intent login = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(UserInfoActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(UserInfoActivity.this, msg, 3000);
                }
            }
            // Runs on both paths and closes whichever progress dialog started this update.
            CustomProgressDialog.dismiss(UserInfoActivity.this);
        }
    }

    /**
     * 网络获取用户个人信息
     */
    class GetUserInfoTask extends AsyncTask<String, Void, Boolean> {

        private String respond;
        private String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {

            boolean b = true;
            // The openId is added to the finduserinfo URL as a plain query value, without
            // encoding.
            String url = Constant.finduserinfo + "openId=" + params[0];
            try {
                respond = HttpUtils.get(url);
                LogUtil.e(TAG, "获取个人信息结果  = " + respond);
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
                b = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                b = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The JSON response is parsed into a UserInfo and shown; the cached entity in
                // preferences is not updated from it.
                UserInfo userInfo = JsonUtil.getEntityFromJson(respond, UserInfo.class);
                setData(userInfo);
            } else {
                if (code == 600002) {
                    Intent login = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(UserInfoActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(UserInfoActivity.this, msg, 3000);
                }
            }
            super.onPostExecute(result);
            CustomProgressDialog.dismiss(UserInfoActivity.this);
        }
    }
}
