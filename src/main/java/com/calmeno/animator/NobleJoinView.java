package com.calmeno.animator;

import android.content.Context;

import com.calmeno.websocket.connect.ChatMessageBean;

/**
 * A banner for a noble coming into the room.
 */
public class NobleJoinView extends BannerView {
    /**
     * Milliseconds held; the shortest time stays the base default.
     */
    private static final int DISPLAY = 3000;

    public interface NobleJoinAnimListener {
        void onNobleJoinAnimStart();

        void onNobleJoinAnimEnd(NobleJoinView nobleView);
    }

    private final ChatMessageBean.Join join;
    private final NobleJoinAnimListener listener;

    public NobleJoinView(Context context, ChatMessageBean.Join join, NobleJoinAnimListener listener) {
        super(context);
        this.join = join;
        this.listener = listener;
        setDisplay(DISPLAY, DEFAULT_MIN_DISPLAY);
    }

    public void startAnim() {
        enter();
    }

    public void clearAnim() {
        cancel();
    }

    /**
     * The noble rank's price; 200 when it is missing or not a number, as the queue ranks it.
     */
    public double getPrice() {
        ChatMessageBean.NobleInfo info = join.getExtend() == null ? null : join.getExtend().getNoble_info();
        try {
            // A null info throws here and lands in the catch as well.
            return Double.parseDouble(info.getPrice());
        } catch (Exception e) {
            return 200;
        }
    }

    public void setMinDisplay(boolean isSelf) {
        shorten(isSelf);
    }

    @Override
    void onStarted() {
        if (listener != null) {
            listener.onNobleJoinAnimStart();
        }
    }

    @Override
    void onShown() {
        hold(maxDisplay);
    }

    @Override
    void onEnded() {
        if (listener != null) {
            listener.onNobleJoinAnimEnd(this);
        }
    }

    @Override
    String firstLine() {
        // String.valueOf turns a null name into the text "null".
        return join.getUser() == null ? "" : String.valueOf(join.getUser().getName());
    }

    @Override
    String secondLine() {
        return "光临直播间";
    }

    @Override
    int backgroundColor() {
        ChatMessageBean.NobleInfo info = join.getExtend() == null ? null : join.getExtend().getNoble_info();
        // Missing noble info counts as level 0, which gets the plain grey.
        return NobleView.nobleColor(info == null ? 0 : info.getLevel());
    }
}
