package com.calmeno.livepush.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.livepush.utils.Utils;

/**
 * The "get code" button of the SMS-code screens. A tap checks the phone number of the attached
 * field for the attached area code (Utils.isPhone shows why it fails); a valid one starts a
 * 60-second countdown, during which the button is off, and is handed to the click listener.
 */
public class HourglassView extends TextView {
    private static final int SECONDS = 60;
    private static final String LABEL = "获取验证码";

    private EditText mPhoneEt;
    private TextView mAreaTv;
    private OnClickListener mListener;
    private int mLeft;

    /**
     * Runs once a second, showing 59s down to 1s. On the tick that reaches 0 the label comes back
     * and the button is enabled.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft--;
            if (mLeft > 0) {
                setText(mLeft + "s");
                postDelayed(this, 1000);
            } else {
                setText(LABEL);
                setEnabled(true);
            }
        }
    };

    public HourglassView(Context context) {
        this(context, null);
    }

    public HourglassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(LABEL);
        // An outside setOnClickListener would replace this check. The outer listener is set with
        // setOnclick instead.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String area = mAreaTv == null ? "" : mAreaTv.getText().toString();
                // With no attached field no number is checked, and the countdown starts at once.
                if (mPhoneEt != null && !Utils.isPhone(getContext(), mPhoneEt.getText().toString(), area)) {
                    return;
                }
                mLeft = SECONDS;
                // A disabled view gets no clicks, so taps during the countdown cannot restart it.
                setEnabled(false);
                setText(mLeft + "s");
                postDelayed(mTick, 1000);
                // The listener runs after the countdown has started, so it finds the button
                // already disabled.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    /**
     * The phone number field and the area code it belongs to.
     */
    public void OnAttch(EditText phone, TextView area) {
        mPhoneEt = phone;
        mAreaTv = area;
    }

    public void setOnclick(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tick is removed so it no longer runs once the view has left the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
