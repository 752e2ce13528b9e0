package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Stand-in for Android-PickerView 3.x (the registry doesn't serve it): the panel shared by its
 * pickers, a bar with cancel, title and submit over a row of NumberPicker wheels. Shown at the
 * bottom of the given decor view over a dimmed cover (a tap on the cover closes it), or in a
 * Dialog when it is a dialog or has no decor view. Submit hands the choice to the subclass and
 * closes the panel; cancel only closes it.
 */
public abstract class BasePickerView {
    final PickerOptions mOptions;
    final LinearLayout mWheels;
    private final LinearLayout mPanel;
    private FrameLayout mCover;
    private Dialog mDialog;

    BasePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, options.cancelText, options.cancelColor, options.buttonTextSize, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(context, options.titleText, options.titleColor, options.titleSize, padding);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.submitText, options.submitColor, options.buttonTextSize, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        mWheels.setBackgroundColor(options.bgColor);

        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setClickable(true);
        mPanel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPanel.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView barText(Context context, String text, int color, int size, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** A wheel for values min..max, added to the row of wheels. */
    NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(mOptions.cyclic);
        // Below API 29 this stub ignores the center text color, since NumberPicker has no setter
        // for it; Android-PickerView applies it on every version.
        if (mOptions.textColorCenter != 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mOptions.textColorCenter);
        }
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Called when submit is tapped, with the submit view. */
    abstract void onSubmit(View v);

    /**
     * The panel appears and leaves at once here; Android-PickerView slides it in and out.
     */
    public void show() {
        if (mOptions.decorView != null && !mOptions.dialog) {
            if (mCover == null) {
                mCover = new FrameLayout(mOptions.context);
                mCover.setBackgroundColor(0x60000000);
                mCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                mCover.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            if (mCover.getParent() == null) {
                mOptions.decorView.addView(mCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            if (mDialog == null) {
                mDialog = new Dialog(mOptions.context);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(mPanel);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            mDialog.show();
        }
    }

    void dismiss() {
        if (mCover != null && mCover.getParent() != null) {
            ((ViewGroup) mCover.getParent()).removeView(mCover);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
