package com.calmeno.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * What the gift and noble banners share: the banner slides in from the left, stays for its
 * display time, then slides out and tells its owner. A banner asked to make room stays only its
 * shortest display time, or leaves at once.
 */
abstract class BannerView extends View {
    /**
     * Status runs ENTER, SHOW, HOLD, LEAVE; subclasses read it to decide what a merge or shorten
     * may do.
     */
    static final int STATUS_ENTER = 1;
    static final int STATUS_SHOW = 2;
    static final int STATUS_HOLD = 3;
    /**
     * Leaving: takes no more merges.
     */
    static final int STATUS_LEAVE = 4;

    /**
     * Milliseconds for each slide, in and out.
     */
    private static final long MOVE_TIME = 300;
    static final int DEFAULT_MAX_DISPLAY = 3000;
    static final int DEFAULT_MIN_DISPLAY = 1000;

    int status;
    int maxDisplay = DEFAULT_MAX_DISPLAY;
    int minDisplay = DEFAULT_MIN_DISPLAY;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF background = new RectF();
    private ObjectAnimator mover;
    /**
     * One shared Runnable, so removeCallbacks can find the pending leave when a hold is restarted
     * or cut short.
     */
    private final Runnable leaveTask = new Runnable() {
        @Override
        public void run() {
            leave();
        }
    };

    BannerView(Context context) {
        super(context);
    }

    /**
     * Truncates to whole pixels: dp(24) at density 2.75 gives 66.
     */
    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Display times from a message; 0 or less keeps the default.
     */
    void setDisplay(int max, int min) {
        maxDisplay = max > 0 ? max : DEFAULT_MAX_DISPLAY;
        minDisplay = min > 0 ? min : DEFAULT_MIN_DISPLAY;
    }

    void enter() {
        status = STATUS_ENTER;
        onStarted();
        // Starts one full screen width to the left and slides to its laid-out place.
        move(-getResources().getDisplayMetrics().widthPixels, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                status = STATUS_SHOW;
                onShown();
            }
        });
    }

    /**
     * Stays ms more, then leaves.
     */
    void hold(long ms) {
        status = STATUS_HOLD;
        // Drops any earlier pending leave, so only the latest hold counts.
        removeCallbacks(leaveTask);
        postDelayed(leaveTask, ms);
    }

    void leave() {
        // A second call is ignored, so the slide out and onEnded happen once per leave.
        if (status == STATUS_LEAVE) {
            return;
        }
        status = STATUS_LEAVE;
        removeCallbacks(leaveTask);
        move(0, -getResources().getDisplayMetrics().widthPixels, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnded();
            }
        });
    }

    /**
     * Makes room for a waiting banner: at once when now is true, else after the shortest display
     * time (a banner not yet holding uses that time for its hold).
     */
    void shorten(boolean now) {
        if (status == STATUS_LEAVE) {
            return;
        }
        if (now) {
            leave();
        } else if (status == STATUS_HOLD) {
            hold(minDisplay);
        } else {
            // Not yet holding: the coming hold, which subclasses start with maxDisplay, becomes
            // the shortest time.
            maxDisplay = minDisplay;
        }
    }

    /**
     * Stops everything without telling the owner.
     */
    void cancel() {
        removeCallbacks(leaveTask);
        if (mover != null) {
            // Listeners go first because cancel() also ends the animator, which would otherwise
            // run onShown or onEnded.
            mover.removeAllListeners();
            mover.cancel();
        }
    }

    private void move(float from, float to, Animator.AnimatorListener end) {
        // A slide in cut off by a leave must not go on to run its onShown.
        if (mover != null) {
            mover.removeAllListeners();
            mover.cancel();
        }
        mover = ObjectAnimator.ofFloat(this, "translationX", from, to);
        mover.setDuration(MOVE_TIME);
        mover.addListener(end);
        mover.start();
    }

    abstract void onStarted();

    /**
     * In place: starts the hold (gift banners count up first).
     */
    abstract void onShown();

    abstract void onEnded();

    /**
     * First line, second line and the colour of the banner's background.
     */
    abstract String firstLine();

    abstract String secondLine();

    abstract int backgroundColor();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(sp(14));
        float w = Math.max(paint.measureText(firstLine()), paint.measureText(secondLine()));
        // The wider line plus 24dp (12dp either side, as the text starts at 12dp); height is fixed
        // at 44dp.
        setMeasuredDimension(resolveSize((int) w + dp(24), widthMeasureSpec), resolveSize(dp(44), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset 2dp top and bottom; a 20dp radius on the 40dp-high rect rounds the ends fully.
        background.set(0, dp(2), getWidth(), getHeight() - dp(2));
        paint.setColor(backgroundColor());
        canvas.drawRoundRect(background, dp(20), dp(20), paint);
        paint.setTextSize(sp(12));
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(firstLine(), dp(12), dp(19), paint);
        paint.setTextSize(sp(14));
        paint.setColor(0xFFFFC600);
        canvas.drawText(secondLine(), dp(12), dp(37), paint);
    }
}
