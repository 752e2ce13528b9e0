package com.calmeno.common.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时 TextView: shows the remaining time as mm:ss (HH:mm:ss from one hour up) and reports the
 * end to its listener.
 */
public class CountdownView extends TextView {

    private static final long INTERVAL = 1000;

    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时; a running countdown is replaced.
     *
     * @param millisecond remaining time in milliseconds
     */
    public void start(long millisecond) {
        stop();
        // Zero or negative time shows 00:00 and ends at once.
        if (millisecond <= 0) {
            updateShow(0);
            // Posted, so a listener set right after start() still hears about the end.
            post(new Runnable() {
                @Override
                public void run() {
                    onEnd();
                }
            });
            return;
        }
        updateShow(millisecond);
        mTimer = new CountDownTimer(millisecond, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before onEnd, so a listener that calls start() keeps its new timer.
                mTimer = null;
                updateShow(0);
                onEnd();
            }
        };
        mTimer.start();
    }

    /**
     * 停止倒计时 without calling the end listener.
     */
    public void stop() {
        // Safe to call when nothing is running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.mOnCountdownEndListener = listener;
    }

    private void onEnd() {
        if (mOnCountdownEndListener != null) {
            mOnCountdownEndListener.onEnd(this);
        }
    }

    private void updateShow(long ms) {
        // Rounds up to whole seconds, so 00:00 appears only at the end: 1 ms and 1000 ms show
        // 00:01, 1001 ms shows 00:02.
        long seconds = (ms + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        // For example, 3661000 ms gives 1 h 1 min 1 s, shown as "01:01:01". Hours have no upper
        // cap, so 100 h shows "100:00:00".
        long secs = seconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, secs));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops the timer without calling the end listener. The text keeps its
        // last value.
        stop();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
