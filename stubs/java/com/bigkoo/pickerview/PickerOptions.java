package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * Stand-in for Android-PickerView 3.x (the registry doesn't serve it): the settings its builders
 * collect for a picker.
 */
class PickerOptions {
    final Context context;
    String titleText = "";
    String submitText = "确定";
    String cancelText = "取消";
    int buttonTextSize = 17;
    int titleSize = 18;
    int titleColor = Color.BLACK;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleBgColor = 0xFFF5F5F5;
    int bgColor = Color.WHITE;
    /** The colour of the wheels' text; 0 keeps the default. */
    int textColorCenter;
    boolean cyclic;
    boolean dialog = true;
    ViewGroup decorView;

    PickerOptions(Context context) {
        this.context = context;
    }
}
