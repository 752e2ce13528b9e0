package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a red dot at its top right corner. setVisible(0) hides the dot; any other state
 * (the live screen uses 1 for a waiting mic request and 3 for a mic link in progress) shows it.
 */
public class RedTipTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState;

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF3B30);
    }

    /**
     * Any non-zero state shows the dot; the number is only compared with 0.
     */
    public void setVisible(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState != 0) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // The dot sits against the top and right edges and ignores padding, so it can cover
            // text that reaches that corner.
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}
