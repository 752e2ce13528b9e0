package com.calmeno.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: a message with a negative and a positive button. Either button closes the dialog and
 * then reports the click to the listener.
 */
public class NormalTipDialog extends Dialog {

    private NormalTipOnClickListener mListener;

    /**
     * @param cancelable whether back and touches outside may close the dialog
     */
    public NormalTipDialog(Context context, String msg, String negativeText, String positiveText, boolean cancelable) {
        super(context);
        // This must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable false, neither back nor an outside touch closes the dialog. With true,
        // both do.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        TextView msgTv = new TextView(context);
        int padding = dp(context, 20);
        msgTv.setPadding(padding, padding, padding, padding);
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setTextColor(0xff333333);
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgTv.setText(msg);
        layout.addView(msgTv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        // This height is 1 pixel, not 1 dp, so the line stays a hairline on every density.
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView negativeTv = createButton(context, negativeText, 0xff999999);
        TextView positiveTv = createButton(context, positiveText, 0xfffc4c26);
        View buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xffe5e5e5);
        // Width 0 with weight 1 on both buttons splits the row equally, after the 1 px divider
        // between them.
        buttons.addView(negativeTv, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveTv, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. Without a listener, a click
                // only closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onNegativeClick();
                }
            }
        });
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });

        // Panel width is four fifths of the screen width in pixels. Multiplying before dividing
        // keeps integer precision: 1080 * 4 / 5 = 864.
        setContentView(layout, new LinearLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(text);
        return button;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * May be set at any time before a click. Null means the buttons only close the dialog.
     */
    public void setOnClickListener(NormalTipOnClickListener listener) {
        this.mListener = listener;
    }

    public interface NormalTipOnClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }
}
