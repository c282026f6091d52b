/*
 * Lets the user edit their address. The field is prefilled from the stored UserEntity. Save
 * rejects an empty field and otherwise starts UpUserInfoAsyncTask. The task sends a "Complete"
 * command that carries the whole stored profile with only the address replaced. On success it
 * writes the new address back to preferences, returns result code 1 to the caller and closes. On
 * failure it either opens the login screen (code 600002) or shows the error message.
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

public class UpdateAddressActivity extends BaseActivity {

    private UserEntity userEntity;
    private EditText mInputAddress;
    /**
     * Snapshot of the typed address, taken on the UI thread in onPreExecute so the background
     * request never reads the EditText.
     */
    private String mInputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_address);
        MyApplication.getInstance().addActvity(this);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
    }

    public void initView() {
        setTitle("我的地址");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("保存");
        getBtn_Right().setBackground(null);
        getBtn_Right().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty field is rejected; a value of spaces passes and is sent.
                if (mInputAddress.getText().toString().equals("")) {
                    CustomToast.showToast(UpdateAddressActivity.this, "地址不能为空！", 3000);
                } else {
                    new UpUserInfoAsyncTask().execute();
                }
            }
        });
        mInputAddress = (EditText) findViewById(R.id.input_address);
        // A null stored address leaves the field empty; otherwise the cursor is put after the
        // prefilled text.
        if (userEntity.address != null) {
            mInputAddress.setText(userEntity.address + "");
            mInputAddress.setSelection(userEntity.address.length());
        }

    }

    class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String msg;
        String response;
        int code;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CustomProgressDialog.show(UpdateAddressActivity.this);
            mInputText = mInputAddress.getText().toString();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b;
            // A new tag is made for each save and goes both into the command object and to
            // postAsyncExecute.
            String oTag = StringUtil.makeNumbers();//口令标记
            User user = new User();
            user.setCmd("Complete");
            user.setOpenId(userEntity.openId + "");
            user.setTag(oTag);
            user.setToken(userEntity.token + "");
            // Every profile field is copied from the stored user, so the server gets the current
            // values unchanged apart from the address.
            UParams up = new UParams();
            up.setUserOpenId(userEntity.openId);
            up.setName(userEntity.name);
            up.setUserOpenId(userEntity.openId);
            up.setSex(userEntity.sex);
            up.setBirthday(userEntity.birthday);
            up.setSchool(userEntity.school);
            up.setMail(userEntity.mail);
            up.setParentName(userEntity.parentName);
            up.setParentPhone(userEntity.parentPhone);
            up.setProvinceCode(userEntity.provinceCode);
            up.setCityCode(userEntity.cityCode);
            up.setAreaCode(userEntity.areaCode);
            up.setAddress(mInputText);
            up.setPic(userEntity.pic);
            user.setParams(up);

            // The command with its params is serialized to JSON as the request body.
            String json = ConverUtil.objectToJson(user);
            try {
                if (userEntity != null) {
                    //提交用户资料
                    response = HttpUtils.postAsyncExecute(oTag,userEntity.token + "", userEntity.openId + "", json);
                }
                b = true;//请求接口，如果没有异常就说明在线
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                b = false;
                msg = e.getMessage();
                code = e.errno;
            } catch (JSONException e) {
                e.printStackTrace();
                b = false;
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                b = false;
                msg = "请检查您的网络问题！！！";
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // The local copy changes only after the server accepts the request, so a failed save
            // leaves the stored address as it was.
            if (bool) {
                userEntity.address = mInputText;
                // Persisted under the same keys it was read from, so screens that later load
                // USER_ENTITY see the new address.
                PreferenceUtils.setObject(UpdateAddressActivity.this, "USER_ENTITY", "USER_ENTITY", userEntity);
                // Result code 1 with the launching intent tells the caller that the address
                // changed.
                setResult(1, getIntent());
                finish();
                CustomToast.showToast(UpdateAddressActivity.this, "修改成功", 3000);
            } else {
                // Code 600002 sends the user to log in again.
                if (code == 600002) {
                    //重新登录
                    Intent login = new Intent(UpdateAddressActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(UpdateAddressActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(UpdateAddressActivity.this, msg, 3000);
                }
            }
            // Closes the dialog opened in onPreExecute, whether the save succeeded or failed.
            CustomProgressDialog.dismiss(UpdateAddressActivity.this);
        }
    }
}
