/*
 * Stand-in for the JPush SDK (no registry serves it): keeps the alias. No push service is here:
 * deliver hands a message to the SDK's receiver (cn.jpush.android.service.PushReceiver) as a push.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, Collections.<String>emptySet());
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Delivers a push to the app, to receivers holding its JPUSH_MESSAGE permission. */
    public static void deliver(Context context, String title, String message) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message),
                context.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
