package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The area the watermark texts (CopywritingView) are placed on. A text is moved by dragging it;
 * where each text is laid out is stored in its WatermarkText through setPosition, so the same
 * place is restored next time and drawn into the stream.
 */
public class CopywritingCanvas extends FrameLayout {
    private final int mTouchSlop;
    private View mTouched;
    private boolean mDragging;
    private float mDownX, mDownY, mLastX, mLastY;

    public CopywritingCanvas(Context context) {
        this(context, null);
    }

    public CopywritingCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test runs once at touch-down. Later moves keep dragging this same child
                // even after the finger leaves it.
                mTouched = childAt(ev.getX(), ev.getY());
                mDragging = false;
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Taps still reach the text (editing); only a real move starts a drag.
                if (mTouched != null && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
        }
        // Returning true takes over the gesture: the child gets ACTION_CANCEL, and the rest of the
        // events come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when no text was hit leaves the gesture unconsumed.
        if (mTouched == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are cast to int and mLast is then set to the exact position, so fractions
                // are lost. Five moves of 0.6 px each move the text by nothing.
                moveBy(mTouched, (int) (ev.getX() - mLastX), (int) (ev.getY() - mLastY));
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = null;
                mDragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After every layout, each text stores its distances to the four edges. A 100 px wide text
        // at left 20 on a 500 px canvas gets right 380.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CopywritingView) {
                ((CopywritingView) child).setPosition(child.getLeft(), child.getTop(),
                        getWidth() - child.getRight(), getHeight() - child.getBottom());
            }
        }
    }

    /**
     * Moves a child by dx/dy, kept inside the canvas, by its top-left margins.
     */
    private void moveBy(View child, int dx, int dy) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The position is clamped to 0 through width minus child width. If the child is wider than
        // the canvas, the min is negative and max turns it into 0.
        int left = Math.max(0, Math.min(getWidth() - child.getWidth(), child.getLeft() + dx));
        int top = Math.max(0, Math.min(getHeight() - child.getHeight(), child.getTop() + dy));
        // Gravity is forced to top-left so the margins alone decide the place, whatever gravity
        // the child had before.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = left;
        lp.topMargin = top;
        // Right and bottom margins are kept consistent with left and top, floored at 0.
        lp.rightMargin = Math.max(0, getWidth() - left - child.getWidth());
        lp.bottomMargin = Math.max(0, getHeight() - top - child.getHeight());
        child.setLayoutParams(lp);
    }

    private View childAt(float x, float y) {
        // The search runs backwards so the child drawn on top wins where texts overlap. Hidden
        // children are skipped, and the right and bottom edges are exclusive.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
