package com.calmeno.animator;

import android.animation.ValueAnimator;
import android.content.Context;

/**
 * A gift banner: sender, gift and its combo count, which counts up to the latest total whenever a
 * continuing send is merged in.
 */
public class LPGiftView extends BannerView {

    public interface LPGiftViewAnimListener {
        void onLPGiftAnimStart();

        void onLPGiftAnimEnd(LPGiftView lpGiftView);
    }

    private final AnimaMessage message;
    private final LPGiftViewAnimListener listener;
    private int maxNumber;
    private int shownNumber;
    private ValueAnimator counter;

    public LPGiftView(Context context, AnimaMessage message, LPGiftViewAnimListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
        maxNumber = message.getNowNumber();
        // The count starts at beforeNum or at the total minus this send, whichever is higher:
        // before 3, now 8, num 2 gives 6. A num of 0 counts as 1.
        shownNumber = Math.max(message.getBeforeNum(), maxNumber - Math.max(1, message.getGiftNum()));
        setDisplay(message.getMax_display(), message.getMin_display());
    }

    public void startM() {
        enter();
    }

    public AnimaMessage getAnimMessage() {
        return message;
    }

    /**
     * The combo total this banner counts to.
     */
    public int getMaxNumber() {
        return maxNumber;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A send that continues this banner's count: the banner counts on to its total and stays its
     * display time again.
     */
    public void addAnimaMessage(AnimaMessage next) {
        // A leaving banner takes no more merges.
        if (status == STATUS_LEAVE) {
            return;
        }
        message.setNowNumber(next.getNowNumber());
        message.updateInfo(next.getGiftNum(), next.getMax_display(), next.getMin_display());
        setDisplay(next.getMax_display(), next.getMin_display());
        maxNumber = next.getNowNumber();
        // A longer count can widen the banner.
        requestLayout();
        // While entering only the target changes; the count starts when the slide in ends.
        // Otherwise the count restarts from the shown number, which also restarts the hold.
        if (status == STATUS_SHOW || status == STATUS_HOLD) {
            onShown();
        }
    }

    public void setMinDisplay(boolean isSelf) {
        shorten(isSelf);
    }

    public void stopAnim() {
        if (counter != null) {
            counter.removeAllUpdateListeners();
            counter.removeAllListeners();
            counter.cancel();
        }
        cancel();
    }

    @Override
    void onStarted() {
        if (listener != null) {
            listener.onLPGiftAnimStart();
        }
    }

    @Override
    void onShown() {
        status = STATUS_SHOW;
        // Listeners go before cancel, or its end callback would jump to the old total and start a
        // hold.
        if (counter != null) {
            counter.removeAllUpdateListeners();
            counter.removeAllListeners();
            counter.cancel();
        }
        counter = ValueAnimator.ofInt(shownNumber, maxNumber);
        // 100 ms per step, at most 600: 3 steps take 300 ms, 20 steps take 600 ms.
        counter.setDuration(Math.min(600, 100L * Math.max(1, maxNumber - shownNumber)));
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownNumber = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        counter.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Set outright so the final number is exact.
                shownNumber = maxNumber;
                hold(maxDisplay);
            }
        });
        counter.start();
    }

    @Override
    void onEnded() {
        if (listener != null) {
            listener.onLPGiftAnimEnd(this);
        }
    }

    @Override
    String firstLine() {
        return String.valueOf(message.getUserName());
    }

    @Override
    String secondLine() {
        return "送出 " + message.getGiftName() + " x" + shownNumber;
    }

    @Override
    int backgroundColor() {
        return 0x99000000;
    }
}
