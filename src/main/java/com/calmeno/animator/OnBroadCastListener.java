package com.calmeno.animator;

import com.calmeno.websocket.connect.ChatMessageBean;

/**
 * Told when a clickable scrolling broadcast is tapped.
 */
public interface OnBroadCastListener {
    /**
     * Receives the words of the broadcast that was tapped.
     */
    void onBroadcastClick(ChatMessageBean.BannerWords bannerWords);
}
