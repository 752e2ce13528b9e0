package com.calmeno.livepush.app;

import java.io.Serializable;

/**
 * Push settings read from the preferences by EncodingConfigUtils and passed to the pushing screen
 * as the "EncodingConfig" Intent extra, so every field must stay Serializable. Fields that
 * EncodingConfigUtils does not fill keep the defaults below, which follow ConfigEntry.
 */
public class EncodingConfig implements Serializable {

    public enum BitrateAdjustMode {
        Auto,
        Manual,
        Disable
    }

    public enum WATERMARK_SIZE {
        LARGE,
        MEDIUM,
        SMALL
    }

    public enum WATERMARK_LOCATION {
        NORTH_WEST,
        NORTH_EAST,
        SOUTH_WEST,
        SOUTH_EAST
    }

    /**
     * Enums serialize by name; any field added here must also be Serializable or the Intent extra
     * fails.
     */
    public AVCodecType mCodecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;

    public boolean mIsVideoQualityPreset = true;
    public int mVideoQualityPreset;
    public int mVideoQualityCustomFPS = 30;
    public int mVideoQualityCustomBitrate = 1000;
    /**
     * 48 frames at the default 30 fps puts a key frame every 1.6 seconds.
     */
    public int mVideoQualityCustomMaxKeyFrameInterval = 48;

    public boolean mIsVideoSizePreset;
    public int mVideoSizePreset = 3;
    public int mVideoSizeCustomWidth = 1280;
    public int mVideoSizeCustomHeight = 720;

    /**
     * False, the default, means not portrait.
     */
    public boolean mVideoOrientationPortrait;
    public boolean mVideoRateControlQuality = true;
    public BitrateAdjustMode mBitrateAdjustMode = BitrateAdjustMode.Auto;

    public boolean mIsAudioQualityPreset = true;
    public int mAudioQualityPreset;
    public int mAudioQualityCustomBitrate = 96;
    /**
     * Sample rate in Hz; 96 above is the bitrate in kbps.
     */
    public int mAudioQualityCustomSampleRate = 44100;

    public boolean mIsPictureStreamingEnabled = true;
}
