package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for Tencent LiteAV's push listener (the SDK is native code and the registry doesn't
 * serve it): what a TXLivePusher reports, on the main thread.
 */
public interface ITXLivePushListener {

    /** A push event: one of TXLiveConstants' PUSH_ codes; the bundle carries EVT_MSG. */
    void onPushEvent(int event, Bundle param);

    /** Sent every two seconds while pushing; the bundle carries VIDEO_BITRATE (kbps). */
    void onNetStatus(Bundle status);
}
