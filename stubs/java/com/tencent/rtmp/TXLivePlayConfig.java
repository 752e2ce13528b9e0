package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's player settings (the SDK is native code and the registry doesn't
 * serve it). The app sets nothing on it; it is only handed to TXLivePlayer.setConfig.
 */
public class TXLivePlayConfig {
}
