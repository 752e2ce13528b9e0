package com.calmeno.animator;

import android.content.Context;

import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.message.MessageAdapter;

/**
 * A banner for a noble rank opened or renewed in this room, in the rank's colour.
 */
public class NobleView extends BannerView {
    /**
     * Milliseconds held, one second longer than a join banner.
     */
    private static final int DISPLAY = 4000;

    public interface NobleAnimListener {
        void onNobleAnimStart();

        void onNobleAnimEnd(NobleView nobleView);
    }

    private final ChatMessageBean.Noble noble;
    private final NobleAnimListener listener;

    public NobleView(Context context, ChatMessageBean.Noble noble, NobleAnimListener listener) {
        super(context);
        this.noble = noble;
        this.listener = listener;
        setDisplay(DISPLAY, DEFAULT_MIN_DISPLAY);
    }

    public void startAnim() {
        enter();
    }

    public void clearAnim() {
        cancel();
    }

    public double getPrice() {
        return noble.getPrice();
    }

    public void setMinDisplay(boolean isSelf) {
        shorten(isSelf);
    }

    @Override
    void onStarted() {
        if (listener != null) {
            listener.onNobleAnimStart();
        }
    }

    @Override
    void onShown() {
        hold(maxDisplay);
    }

    @Override
    void onEnded() {
        if (listener != null) {
            listener.onNobleAnimEnd(this);
        }
    }

    @Override
    String firstLine() {
        // String.valueOf turns a null name into the text "null".
        return noble.getUser() == null ? "" : String.valueOf(noble.getUser().getName());
    }

    @Override
    String secondLine() {
        return "在本直播间开通了贵族";
    }

    @Override
    int backgroundColor() {
        return nobleColor(noble.getNoble_info() == null ? 0 : noble.getNoble_info().getLevel());
    }

    /**
     * The chat's colour for noble levels 2..7, translucent; other levels a plain dark grey.
     */
    static int nobleColor(int level) {
        int[] colors = {MessageAdapter.C_NOBLE_LEVEL_2, MessageAdapter.C_NOBLE_LEVEL_3, MessageAdapter.C_NOBLE_LEVEL_4,
                MessageAdapter.C_NOBLE_LEVEL_5, MessageAdapter.C_NOBLE_LEVEL_6, MessageAdapter.C_NOBLE_LEVEL_7};
        // Keeps the chat colour's RGB and sets alpha to 0xCC; level 4 uses colors[2]. Other levels
        // get 0x99000000, the same as a gift banner.
        return level >= 2 && level <= 7 ? (colors[level - 2] & 0x00FFFFFF) | 0xCC000000 : 0x99000000;
    }
}
