package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Stand-in for Tencent LiteAV's push settings (the SDK is native code and the registry doesn't
 * serve it): it keeps what the app sets; TXLivePusher.setConfig takes it in. The video bitrate
 * starts at 1200 kbps, the rate the app recommends by default.
 */
public class TXLivePushConfig {
    boolean touchFocus;
    boolean frontCamera = true;
    int customModeType;
    int pauseFlag;
    Bitmap pauseImg;
    int beautyLevel;
    int whiteningLevel;
    int ruddyLevel;
    int hardwareAcceleration;
    int homeOrientation;
    int videoResolution;
    int videoFPS;
    int videoBitrate = 1200;
    boolean autoAdjustBitrate;
    int minVideoBitrate;
    int maxVideoBitrate;
    int videoEncodeGop;
    Bitmap watermark;
    float watermarkX;
    float watermarkY;
    float watermarkWidth = -1;

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setCustomModeType(int customModeType) {
        this.customModeType = customModeType;
    }

    /** What is sent while paused (the app uses 1 and 3). */
    public void setPauseFlag(int pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    /** The picture sent while the pusher is paused; null for none. */
    public void setPauseImg(Bitmap pauseImg) {
        this.pauseImg = pauseImg;
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel, int ruddyLevel) {
        this.beautyLevel = beautyLevel;
        this.whiteningLevel = whiteningLevel;
        this.ruddyLevel = ruddyLevel;
    }

    public void setHardwareAcceleration(int hardwareAcceleration) {
        this.hardwareAcceleration = hardwareAcceleration;
    }

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    /** In kbps. */
    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setAutoAdjustBitrate(boolean autoAdjustBitrate) {
        this.autoAdjustBitrate = autoAdjustBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public void setVideoEncodeGop(int videoEncodeGop) {
        this.videoEncodeGop = videoEncodeGop;
    }

    /** A watermark at (x, y) in pixels of the video, at its own size; null removes it. */
    public void setWatermark(Bitmap watermark, int x, int y) {
        this.watermark = watermark;
        this.watermarkX = x;
        this.watermarkY = y;
        this.watermarkWidth = -1;
    }

    /** A watermark at (x, y) as fractions of the video, width a fraction of the video width. */
    public void setWatermark(Bitmap watermark, float x, float y, float width) {
        this.watermark = watermark;
        this.watermarkX = x;
        this.watermarkY = y;
        this.watermarkWidth = width;
    }

    // The settings, for tests to read (a device would show them in the stream).

    public int getPauseFlag() {
        return pauseFlag;
    }

    public Bitmap getPauseImg() {
        return pauseImg;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public Bitmap getWatermark() {
        return watermark;
    }
}
