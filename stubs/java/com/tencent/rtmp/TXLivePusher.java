package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * Stand-in for Tencent LiteAV's camera/screen pusher (the SDK is a native camera, encoder and RTMP
 * client, and the registry doesn't serve it). There is no camera, encoder or connection here: it
 * keeps the state the app sets (preview, push, pause, mute, camera, flash, mirror, beauty, the URL
 * and the config) and reports what a push would to the listener, on the main looper:
 * startPusher with an rtmp:// URL gives PUSH_EVT_CONNECT_SUCC, then PUSH_EVT_PUSH_BEGIN, then
 * onNetStatus every two seconds with the config's video bitrate until stopPusher; screen capture
 * asks the system first, as the SDK does (its permission screen, through ScreenCaptureActivity):
 * once allowed it runs, with PUSH_EVT_SCREEN_CAPTURE_SUCC while pushing, and a refusal gives
 * PUSH_ERR_SCREEN_CAPTURE_START_FAILED; any other URL gives PUSH_ERR_NET_DISCONNECT and returns -1. An event still queued when the push stops, or the listener is removed, is
 * dropped.
 */
public class TXLivePusher {
    private static final long NET_STATUS_INTERVAL_MS = 2000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    /** Counts starts and stops, so events of an earlier push are not delivered. */
    private int mSession;

    private String mPushUrl;
    private boolean mPushing;
    private boolean mPaused;
    private boolean mMute;
    private boolean mPreviewing;
    private TXCloudVideoView mPreviewView;
    private boolean mScreenCapturing;
    private boolean mScreenCaptureAsked;
    private boolean mFrontCamera = true;
    private boolean mFlashOn;
    private boolean mMirror;
    private int mRenderRotation;
    private float mExposureCompensation;
    private int[] mBeautyFilter = new int[4];

    private final Runnable mNetStatusTask = new Runnable() {
        @Override
        public void run() {
            if (!mPushing) {
                return;
            }
            if (mListener != null) {
                // Only the configured bitrate is sent, unlike the SDK, whose status also carries
                // measured speed, frame rate and more.
                Bundle status = new Bundle();
                status.putInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE, mConfig.videoBitrate);
                mListener.onNetStatus(status);
            }
            mMainHandler.postDelayed(this, NET_STATUS_INTERVAL_MS);
        }
    };

    public TXLivePusher(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
        setFrontCamera(config.frontCamera);
    }

    public TXLivePushConfig getConfig() {
        return mConfig;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    /** Returns 0 when the push starts, -1 for an address that is not rtmp://. */
    public int startPusher(String url) {
        mMainHandler.removeCallbacks(mNetStatusTask);
        mSession++;
        mPushUrl = url;
        mPaused = false;
        if (url == null || !url.toLowerCase(Locale.ROOT).startsWith("rtmp://")) {
            mPushing = false;
            postEvent(TXLiveConstants.PUSH_ERR_NET_DISCONNECT, "not an rtmp:// address: " + url);
            return -1;
        }
        mPushing = true;
        postEvent(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected to " + url);
        postEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begins");
        mMainHandler.postDelayed(mNetStatusTask, NET_STATUS_INTERVAL_MS);
        return 0;
    }

    public void stopPusher() {
        mSession++;
        mPushing = false;
        mPaused = false;
        mMainHandler.removeCallbacks(mNetStatusTask);
    }

    public boolean isPushing() {
        return mPushing;
    }

    /** While paused the config's pause image is what would be sent. */
    public void pausePusher() {
        if (mPushing) {
            mPaused = true;
        }
    }

    public void resumePusher() {
        mPaused = false;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewing = true;
        mPreviewView = view;
    }

    /**
     * clearLastFrame is ignored because no frame is drawn here; given true, the SDK clears the
     * preview's last picture.
     */
    public void stopCameraPreview(boolean clearLastFrame) {
        mPreviewing = false;
        mPreviewView = null;
        mFlashOn = false;
    }

    /** Asks the system for the screen; the answer comes to onScreenCaptureAnswer. */
    public void startScreenCapture() {
        mScreenCaptureAsked = true;
        ScreenCaptureActivity.ask(mContext, this);
    }

    public void stopScreenCapture() {
        mScreenCaptureAsked = false;
        mScreenCapturing = false;
    }

    void onScreenCaptureAnswer(boolean allowed) {
        if (!mScreenCaptureAsked) {
            return;
        }
        mScreenCaptureAsked = false;
        mScreenCapturing = allowed;
        if (!allowed) {
            postEvent(TXLiveConstants.PUSH_ERR_SCREEN_CAPTURE_START_FAILED, "screen capture refused");
        } else if (mPushing) {
            postEvent(TXLiveConstants.PUSH_EVT_SCREEN_CAPTURE_SUCC, "screen capture started");
        }
    }

    public void switchCamera() {
        setFrontCamera(!mFrontCamera);
    }

    /** The flash works only on the rear camera while previewing; returns whether it was set. */
    public boolean turnOnFlashLight(boolean on) {
        if (!mPreviewing || mFrontCamera) {
            return false;
        }
        mFlashOn = on;
        return true;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setExposureCompensation(float value) {
        mExposureCompensation = value;
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyFilter = new int[]{style, beautyLevel, whiteningLevel, ruddyLevel};
    }

    private void setFrontCamera(boolean front) {
        mFrontCamera = front;
        if (front) {
            mFlashOn = false;
        }
    }

    private void postEvent(final int event, final String msg) {
        final int session = mSession;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession && mListener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, msg);
                    mListener.onPushEvent(event, param);
                }
            }
        });
    }

    // The state, for tests to read (a device would show it).

    public String getPushUrl() {
        return mPushUrl;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isMute() {
        return mMute;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public TXCloudVideoView getPreviewView() {
        return mPreviewView;
    }

    public boolean isScreenCapturing() {
        return mScreenCapturing;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public boolean isFlashOn() {
        return mFlashOn;
    }

    public boolean isMirror() {
        return mMirror;
    }

    public int getRenderRotation() {
        return mRenderRotation;
    }

    /** Style, beauty, whitening and ruddy levels, as last set. */
    public int[] getBeautyFilter() {
        return mBeautyFilter.clone();
    }
}
