package com.tencent.liteav.basic.gl;

/**
 * Stand-in for Tencent LiteAV's GL frame buffer (the SDK is native code and the registry doesn't
 * serve it). The app only destroys one it never creates (GreenScreenFilter.release), so it holds
 * no GL objects and destroy has nothing to free.
 */
public class FrameBuffer {

    public void destroy() {
    }
}
