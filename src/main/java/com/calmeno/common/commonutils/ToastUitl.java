package com.calmeno.common.commonutils;

import android.widget.Toast;

import com.calmeno.common.baseapp.BaseApplication;

/**
 * Toasts shown with the application context.
 */
public class ToastUitl {

    private ToastUitl() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(CharSequence message) {
        // Uses the application context, so no Activity is needed. BaseApplication.onCreate must
        // have run, and the call must be on the main thread.
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param strResId 字符串资源id
     */
    public static void showShort(int strResId) {
        // An unknown resource id throws Resources.NotFoundException.
        Toast.makeText(BaseApplication.getAppContext(), strResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义显示Toast时间; any duration other than Toast.LENGTH_LONG shows a short toast.
     */
    public static void show(CharSequence message, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
    }
}
