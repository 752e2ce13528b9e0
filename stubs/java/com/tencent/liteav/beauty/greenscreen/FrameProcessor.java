package com.tencent.liteav.beauty.greenscreen;

/**
 * Stand-in for Tencent LiteAV's green-screen frame processor (the SDK is native code and the
 * registry doesn't serve it). The app only releases one it never creates
 * (GreenScreenFilter.releaseProcessor), so it holds nothing and release has nothing to free.
 */
public class FrameProcessor {

    public void release() {
    }
}
