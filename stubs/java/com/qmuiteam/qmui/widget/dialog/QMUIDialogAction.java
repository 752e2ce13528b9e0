package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for QMUI 1.x's dialog action (the registry serves only QMUI 2.x, which needs androidx):
 * a text button at the bottom of a QMUIDialog that tells its listener, with the dialog and the
 * action's index, when tapped.
 */
public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final CharSequence mText;
    private final ActionListener mListener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    TextView buildView(Context context, final QMUIDialog dialog, final int index) {
        TextView button = new TextView(context);
        button.setText(mText);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF1E88E5);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
