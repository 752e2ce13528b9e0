package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for Tencent LiteAV's play listener (the SDK is native code and the registry doesn't
 * serve it): what a TXLivePlayer reports, on the main thread.
 */
public interface ITXLivePlayListener {

    /** A play event: one of TXLiveConstants' PLAY_ codes; the bundle carries EVT_MSG. */
    void onPlayEvent(int event, Bundle param);
}
