/*
 * Callbacks for decoded remote video, joining a channel, and users joining or going offline.
 */
package com.calmeno.livepush.utils;

public interface RtcEngineEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);
}
