/*
 * Lists four danmaku display states, each holding a fixed integer that getValue returns.
 */
package com.calmeno.livepush.ui.screen.widget;

public enum  DanmakuState {
    STATE_NONE(3),STATE_LOGO(19),STATE_SINGLE(35),STATE_MULTI(51);

    private int state;

    DanmakuState(int state) {
        this.state = state;
    }

    public int getValue() {
        return state;
    }
}
