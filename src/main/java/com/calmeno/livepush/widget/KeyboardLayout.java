package com.calmeno.livepush.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the login screen; the screen hides the soft keyboard when it is touched.
 */
public class KeyboardLayout extends RelativeLayout {

    public KeyboardLayout(Context context) {
        super(context);
    }

    /**
     * Inflation from XML goes through this two-argument constructor.
     */
    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
