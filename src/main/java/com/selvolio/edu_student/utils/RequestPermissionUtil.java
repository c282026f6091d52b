package com.selvolio.edu_student.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission check. The result of a request arrives in the activity's
 * onRequestPermissionsResult with the request code given here.
 */
public class RequestPermissionUtil {

    private static RequestPermissionUtil instance;

    private RequestPermissionUtil() {
    }

    public static synchronized RequestPermissionUtil getRequestPermissionUtilInstance() {
        if (instance == null) {
            instance = new RequestPermissionUtil();
        }
        return instance;
    }

    /**
     * True when permission is already granted; otherwise asks for it with requestCode and returns
     * false.
     */
    public boolean checkOrRequestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
