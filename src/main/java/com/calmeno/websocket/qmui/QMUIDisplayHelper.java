package com.calmeno.websocket.qmui;

import android.content.Context;

/**
 * Screen-density conversions for the chat's icons.
 */
public class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    /**
     * dp to whole pixels, rounded: 14 dp at density 2.75 gives 39.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 38.5
        // becomes 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
