/*
 * Lets the student edit the parent phone number kept in the cached user record, and saves it to
 * the server. onCreate loads the UserEntity from preferences, and initView fills the input field
 * from it. The right title button checks the text with StringUtil.isMobileNO and starts
 * UpUserInfoAsyncTask. That task reads the text on the UI thread and posts a "Complete" command
 * carrying the whole profile, with only the parent phone replaced. On success it stores the new
 * value back in preferences, returns result code 4 and closes; on failure it shows the error.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UParams;
import com.selvolio.edu_student.model.entity.User;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 家长电话页面
 */
public class UpdateParentPhoneActivity extends BaseActivity {
    private EditText mInputParentPhone;
    /**
     * Snapshot of the field, taken in onPreExecute, so the request and the cached update in
     * onPostExecute use the same text even if the user types meanwhile.
     */
    private String mInputText;
    /**
     * 用户实体类
     */
    private UserEntity userEntity;
    /**
     * userEntity must be loaded before initView, because initView reads parentPhone from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_parent_phone);
        MyApplication.getInstance().addActvity(this);
        // The same preference file and key are written back in onPostExecute, so any screen
        // reading this key afterwards sees the new number.
        userEntity = PreferenceUtils.getObject(this,
                "USER_ENTITY", "USER_ENTITY",UserEntity.class);
        initView();
    }

    public void initView(){
        setTitle("家长电话");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("保存");
        getBtn_Right().setBackground(null);
        getBtn_Right().setGravity(Gravity.RIGHT|Gravity.CENTER);
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存号码

                if(!StringUtil.isMobileNO(mInputParentPhone.getText().toString())){
                    CustomToast.showToast(UpdateParentPhoneActivity.this,"手机号格式不正确！", 3000);

                }else{
                    // A new task is built on each valid click, since an AsyncTask instance can be
                    // executed only once.
                    new UpUserInfoAsyncTask().execute();
                }
            }
        });
        mInputParentPhone = (EditText)findViewById(R.id.input_parent_phone);
        // Only a stored number is shown; with none the field stays empty.
        if(userEntity.parentPhone != null){
            mInputParentPhone.setText(""+userEntity.parentPhone);
            //把光标定位到文字结尾
            mInputParentPhone.setSelection(userEntity.parentPhone.length());
        }
    }

    /**
     * 异步任务修改用户信息
     */
    class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Filled only on failure; code keeps 0 for JSON and network errors, so onPostExecute then
         * shows msg instead of the login path.
         */
        String msg;
        int code;
        String s ;//接口请求返回的结果
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CustomProgressDialog.show(UpdateParentPhoneActivity.this);
            mInputText = mInputParentPhone.getText().toString();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The same oTag goes into the body via setTag and into postAsyncExecute, so both parts
            // of the request carry one matching tag.
            String oTag = StringUtil.makeNumbers();
            User user = new User();
            user.setCmd("Complete");
            user.setOpenId(userEntity.openId+"");
            user.setTag(oTag);
            user.setToken(userEntity.token+"");

            // The server receives the full profile, so each field is copied from the cached entity
            // and only the parent phone takes the new input.
            UParams up = new UParams();
            up.setUserOpenId(userEntity.openId);
            up.setName(userEntity.name);
            up.setUserOpenId(userEntity.openId);
            up.setSex(userEntity.sex);
            up.setBirthday(userEntity.birthday);
            up.setSchool(userEntity.school);
            up.setMail(userEntity.mail);
            up.setParentName(userEntity.parentName);
            up.setParentPhone(mInputText);
            up.setProvinceCode(userEntity.provinceCode);
            up.setCityCode(userEntity.cityCode);
            up.setAreaCode(userEntity.areaCode);
            up.setAddress(userEntity.address);
            up.setPic(userEntity.pic);

            user.setParams(up);
            String str = ConverUtil.objectToJson(user);
            try {
                if(userEntity != null){
                    s = HttpUtils.postAsyncExecute(oTag,""+userEntity.token, ""+userEntity.openId, str);
                }
                // Returns true whenever postAsyncExecute throws nothing; the response text in s is
                // not inspected.
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                this.code = e.errno;
                this.msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                this.msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                this.msg = "请检查您的网络问题！！！";
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean b) {
            if(b) {
                // The cached entity changes only here, so a failed request leaves the stored
                // number as it was.
                userEntity.parentPhone = mInputText;
                PreferenceUtils.setObject(UpdateParentPhoneActivity.this,
                        "USER_ENTITY", "USER_ENTITY",userEntity);
                // Result code 4 identifies this screen's result to the activity that started it.
                setResult(4, getIntent());
                UpdateParentPhoneActivity.this.finish();
                CustomToast.showToast(UpdateParentPhoneActivity.this, "修改成功", 3000 );
            } else {
                // Server error 600002 opens LoginActivity with an account message; any other
                // failure shows the text set in doInBackground.
                if(code == 600002){
                    Intent login = new Intent(UpdateParentPhoneActivity.this,LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(UpdateParentPhoneActivity.this, "账号异常", 3000 );
                }else{
                    CustomToast.showToast(UpdateParentPhoneActivity.this, msg, 3000 );
                }
            }
            // Runs on both branches, so the progress dialog opened in onPreExecute is always
            // closed.
            CustomProgressDialog.dismiss(UpdateParentPhoneActivity.this);
        }
    }

}
