package com.selvolio.edu_student.HX;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Holds the Easemob account of the app: its id and password are kept in preferences so an
 * incoming call is only taken while logged in.
 */
public class DemoHXSDKHelper {
    private static DemoHXSDKHelper instance;
    private SharedPreferences prefs;
    private String hxId;
    private String password;

    public DemoHXSDKHelper() {
        instance = this;
    }

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    public void onInit(Context context) {
        prefs = context.getSharedPreferences("hx_account", Context.MODE_PRIVATE);
        hxId = prefs.getString("hxId", null);
        password = prefs.getString("password", null);
    }

    /** True while an account is set and the IM is connected. */
    public boolean isLogined() {
        return hxId != null && EMChatManager.getInstance().isConnected();
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
        save("hxId", hxId);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        save("password", password);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        setHXId(null);
        setPassword(null);
        EMChatManager.getInstance().logout(callback);
    }

    private void save(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }
}
