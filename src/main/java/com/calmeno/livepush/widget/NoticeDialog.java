package com.calmeno.livepush.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calmeno.livepush.R;

/**
 * Two-button notice: an optional title, the message, a cancel and a confirm button. Either button
 * closes the dialog and then tells the listener.
 */
public class NoticeDialog extends Dialog {

    public interface OnDialogListener {
        void clickPositive();

        void clickCancel();
    }

    public NoticeDialog(Context context, String title, String msg, OnDialogListener listener) {
        // The default button texts come from the cancel and confirm strings.
        this(context, title, msg, context.getString(R.string.cancel), context.getString(R.string.confirm), listener);
    }

    public NoticeDialog(Context context, String title, String msg, String cancelText, String confirmText, OnDialogListener listener) {
        // Without a gravity the message is centred.
        this(context, title, msg, Gravity.CENTER, cancelText, confirmText, listener);
    }

    /**
     * gravity places the message text, e.g. Gravity.LEFT for a long one.
     */
    public NoticeDialog(Context context, String title, String msg, int gravity, String cancelText, String confirmText,
                        final OnDialogListener listener) {
        super(context, R.style.DialogStyle);
        // The content view must be set before findViewById, or the lookups below return null.
        setContentView(R.layout.dialog_notice);
        TextView titleTv = (TextView) findViewById(R.id.notice_title_tv);
        // A null or empty title hides the title row instead of leaving a blank space.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        TextView msgTv = (TextView) findViewById(R.id.notice_msg_tv);
        msgTv.setGravity(gravity);
        msgTv.setText(msg);
        TextView cancelTv = (TextView) findViewById(R.id.notice_cancel_tv);
        cancelTv.setText(cancelText);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so a listener that opens another dialog finds
                // this one already closed. Closing by the back key or an outside tap calls neither
                // method.
                dismiss();
                if (listener != null) {
                    listener.clickCancel();
                }
            }
        });
        TextView confirmTv = (TextView) findViewById(R.id.notice_confirm_tv);
        confirmTv.setText(confirmText);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickPositive();
                }
            }
        });
    }
}
