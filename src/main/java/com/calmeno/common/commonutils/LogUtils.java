package com.calmeno.common.commonutils;

import android.util.Log;

/**
 * Log helpers with one fixed tag.
 */
public class LogUtils {

    private static final String TAG = "LivePush";

    private LogUtils() {
    }

    public static void logd(String message) {
        // String.valueOf turns a null message into "null", since Log rejects null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
