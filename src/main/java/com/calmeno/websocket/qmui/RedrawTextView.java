package com.calmeno.websocket.qmui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A chat row's TextView that keeps repainting while it shows animated images (GIF badges, noble
 * join backgrounds), so their frames advance.
 */
public class RedrawTextView extends TextView {
    private static final long FRAME_DELAY = 100;

    private boolean mNeedRedraw;

    public RedrawTextView(Context context) {
        super(context);
    }

    public RedrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedRedraw(boolean needRedraw) {
        // Invalidating only on a change avoids extra draws; switching on starts the repaint loop
        // through onDraw.
        if (mNeedRedraw != needRedraw) {
            mNeedRedraw = needRedraw;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedRedraw) {
            // Each draw schedules the next, about ten a second, until setNeedRedraw(false).
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
