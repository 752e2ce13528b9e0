package com.calmeno.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmeno.common.baseapp.BaseApplication;

/**
 * SharedPreferences helpers; every value lives in one preferences file.
 */
public class SPUtils {

    private static final String PREFERENCE_NAME = "config";

    private SPUtils() {
    }

    /**
     * Presenters read preferences in their constructors, before their mContext is set: a null
     * context stands for the application's.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            // Before BaseApplication.onCreate this is still null, and the next line throws.
            context = BaseApplication.getAppContext();
        }
        // Every caller shares the private file "config", so keys must be unique across the app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never saved.
     */
    public static String getSharedStringData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply writes to disk asynchronously; a read right after still sees the new value in
        // memory.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key was never saved.
     */
    public static int getSharedIntData(Context context, String key) {
        // A value of another type stored under the key makes getInt throw ClassCastException.
        return getPreferences(context).getInt(key, 0);
    }

    public static int getSharedIntData(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns false when the key was never saved.
     */
    public static boolean getSharedBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
