/*
 * A static wrapper around the SharedPreferences file named "config", opened in private mode. The
 * first call from any method opens the file with that call's Context and caches it. Later Context
 * arguments are ignored. Getters return defValue when the key is absent.
 */
package com.evvinor.xdysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils2 {
    /**
     * Shared by every method and set only once, on the first call.
     */
    private static SharedPreferences prefs;

    public static void putFloat2(Context ctx, String key, float value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit writes to storage synchronously on the calling thread. Its boolean result is
        // dropped.
        prefs.edit().putFloat(key, value).commit();
    }

    public static void putInt2(Context ctx, String key, int value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString2(Context ctx, String key, String value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }
    /**
     * Returns a boxed Float, which auto-unboxes wherever a float is expected.
     */
    public static Float getFloat(Context ctx, String key, float defValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getFloat(key, defValue);
    }
    public static String getString(Context ctx, String key, String defValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }
}
