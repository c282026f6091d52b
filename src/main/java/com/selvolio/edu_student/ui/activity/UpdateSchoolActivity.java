/*
 * Lets the student edit the school name in the cached user record and save it to the server.
 * onCreate loads the UserEntity from preferences and initView shows the current school. The save
 * button rejects an empty entry, else starts UpUserInfoAsyncTask. The task resends the full
 * profile in a "Complete" command with only the school replaced. On success it writes the name
 * back to preferences and closes with result code 2; on failure it shows the error or sends the
 * user to login.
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

public class UpdateSchoolActivity extends BaseActivity {
    private EditText mInputSchool;
    /**
     * Text captured in onPreExecute; the request body and the cached update both use it.
     */
    private String mInputText;
    /**
     * 用户实体类
     */
    private UserEntity userEntity;
    /**
     * The cached entity is read before initView, which needs its school value to prefill the
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_school);
        MyApplication.getInstance().addActvity(this);
        userEntity = PreferenceUtils.getObject(this,
                "USER_ENTITY", "USER_ENTITY",UserEntity.class);
        initView();
    }
    public void initView(){
        setTitle("我的学校");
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
                // Only the empty string is refused; text of spaces passes the check and is sent as
                // it is.
                if(mInputSchool.getText().toString().equals("")) {
                    CustomToast.showToast(UpdateSchoolActivity.this,"学校不能为空！", 3000);
                }else{
                    // Each save builds a fresh task, because an AsyncTask can run once.
                    new UpUserInfoAsyncTask().execute();
                }
            }
        });
        mInputSchool = (EditText)findViewById(R.id.input_school);
        // With no stored school, the field starts empty.
        if(userEntity.school != null){
            mInputSchool.setText(""+userEntity.school);
            //把光标定位到文字结尾
            mInputSchool.setSelection(userEntity.school.length());
        }

    }
    /**
     * 异步任务修改用户信息
     */
    class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Set only on failure; code stays 0 unless the server returned an ApiException.
         */
        String msg;
        int code;
        String s ;//接口请求返回的结果
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CustomProgressDialog.show(UpdateSchoolActivity.this);

            mInputText = mInputSchool.getText().toString();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The tag is generated per request and sent both inside the body and to
            // postAsyncExecute.
            String oTag = StringUtil.makeNumbers();
            User user = new User();
            user.setCmd("Complete");
            user.setOpenId(userEntity.openId+"");
            user.setTag(oTag);
            user.setToken(userEntity.token+"");

            // Each profile field is copied from the cached entity because the command carries the
            // whole profile; only school takes the new input.
            UParams up = new UParams();
            up.setUserOpenId(userEntity.openId);
            up.setName(userEntity.name);
            up.setSex(userEntity.sex);
            up.setBirthday(userEntity.birthday);
            up.setSchool(mInputText);
            up.setMail(userEntity.mail);
            up.setParentName(userEntity.parentName);
            up.setParentPhone(userEntity.parentPhone);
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
                // Success means only that no exception was thrown; the returned text s is not
                // checked.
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
                // The cached school changes only after the server call succeeds.
                userEntity.school = mInputText;
                PreferenceUtils.setObject(UpdateSchoolActivity.this,
                        "USER_ENTITY", "USER_ENTITY",userEntity);
                // Result code 2 marks this screen's result for the activity that started it.
                setResult(2, getIntent());
                UpdateSchoolActivity.this.finish();
                CustomToast.showToast(UpdateSchoolActivity.this, "修改成功", 3000 );
            } else {
                // Error 600002 opens LoginActivity; other failures toast the message from
                // doInBackground.
                if(code == 600002){
                    Intent login = new Intent(UpdateSchoolActivity.this,LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(UpdateSchoolActivity.this, "账号异常", 3000 );
                }else{
                    CustomToast.showToast(UpdateSchoolActivity.this, msg, 3000 );
                }
            }
            // Reached on both branches, closing the dialog opened in onPreExecute.
            CustomProgressDialog.dismiss(UpdateSchoolActivity.this);
        }
    }


}
