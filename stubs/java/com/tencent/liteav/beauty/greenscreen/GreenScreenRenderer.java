package com.tencent.liteav.beauty.greenscreen;

/**
 * Stand-in for Tencent LiteAV's green-screen renderer (the SDK is native code and the registry
 * doesn't serve it). The app only destroys one it never creates (GreenScreenFilter.release), so it
 * holds no GL objects and destroy has nothing to free.
 */
public class GreenScreenRenderer {

    public void destroy() {
    }
}
