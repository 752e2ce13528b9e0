package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * Stand-in for Tencent LiteAV's live player (the SDK is a native RTMP client and decoder, and the
 * registry doesn't serve it). Nothing is fetched or decoded: it keeps the URL, view and settings,
 * and startPlay with an rtmp:// URL reports PLAY_EVT_PLAY_BEGIN to the play listener on the main
 * looper; any other URL returns -1. An event still queued when playing stops is dropped.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mPlayerView;
    private boolean mHardwareDecode;
    private int mRenderMode;
    private String mPlayUrl;
    private boolean mPlaying;
    /** Counts starts and stops, so events of an earlier play are not delivered. */
    private int mSession;

    public TXLivePlayer(Context context) {
    }

    public void enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** Returns 0 when playing starts, -1 for an address that is not rtmp://. */
    public int startPlay(String url, int type) {
        mSession++;
        mPlayUrl = url;
        if (url == null || !url.toLowerCase(Locale.ROOT).startsWith("rtmp://")) {
            mPlaying = false;
            return -1;
        }
        mPlaying = true;
        final int session = mSession;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession && mListener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "play begins");
                    mListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    /**
     * clearLastFrame is ignored because no frame is ever drawn here; given true, the SDK clears
     * the view's last picture.
     */
    public int stopPlay(boolean clearLastFrame) {
        mSession++;
        mPlaying = false;
        return 0;
    }

    // The state, for tests to read (a device would show it).

    public boolean isPlaying() {
        return mPlaying;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public TXCloudVideoView getPlayerView() {
        return mPlayerView;
    }
}
