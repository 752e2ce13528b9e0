package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Stand-in for QMUI 1.x's tip dialog (the registry serves only QMUI 2.x, which needs androidx):
 * a small dark box showing the tip word, with a sign for the icon type. Only the members the app
 * calls.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            TextView text = new TextView(mContext);
            String sign = mIconType == ICON_TYPE_LOADING ? "… " : mIconType == ICON_TYPE_SUCCESS ? "✓ "
                    : mIconType == ICON_TYPE_FAIL ? "✗ " : mIconType == ICON_TYPE_INFO ? "i " : "";
            text.setText(mTipWord == null ? sign.trim() : sign + mTipWord);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE0333333);
            background.setCornerRadius(padding / 2f);
            text.setBackground(background);
            dialog.setContentView(text);
            dialog.setCancelable(mIconType != ICON_TYPE_LOADING);
            return dialog;
        }
    }
}
