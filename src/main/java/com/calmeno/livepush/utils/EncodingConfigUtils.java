/*
 * Builds a new EncodingConfig for pushing a stream from values saved in shared preferences. For
 * video quality, video size and audio quality, a boolean flag picks either the preset value or the
 * custom group. The group not picked keeps whatever EncodingConfig starts with. Integer codes for
 * the codec and the bitrate mode are mapped to enums by switches.
 */
package com.calmeno.livepush.utils;

import android.content.Context;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.app.AVCodecType;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.app.EncodingConfig;

public class EncodingConfigUtils
{
	
	/**
     * 获取推流参数
     * @param context
     * @return
     */
    public static EncodingConfig buildEncodingConfig(Context context) {
        // Every preference read below uses the application context rather than the context passed
        // in.
        Context applicationContext = context.getApplicationContext();

        EncodingConfig config = new EncodingConfig();

        // When nothing is stored, the default 2 selects the software video and audio codec. Codes
        // other than 2, 8 and 7 hit default and leave mCodecType as EncodingConfig sets it.
        int avCodecType = SPUtils.getSharedIntData(applicationContext, ConfigEntry.AV_CODEC_TYPE, 2);
        switch (avCodecType) {
            case 2:
                config.mCodecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;
                break;
            case 8:
                config.mCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
                break;
            case 7:
                config.mCodecType = AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC;
                break;
            default:
                break;
        }

        // Only one branch is read. With the preset flag true, only the preset level is loaded, and
        // the custom fps, bitrate and keyframe interval keep their initial values.
        boolean isVideoQualityPreset = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.IS_VIDEO_QUALITY_PRESET, ConfigEntry.DEFAULT_IS_VIDEO_QUALITY_PRESET);
        config.mIsVideoQualityPreset = isVideoQualityPreset;
        if (isVideoQualityPreset) {
            config.mVideoQualityPreset = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_QUALITY_PRESET, ConfigEntry.DEFAULT_VIDEO_QUALITY_PRESET);
        } else {
            config.mVideoQualityCustomFPS = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_QUALITY_CUSTOM_FPS, ConfigEntry.DEFAULT_VIDEO_QUALITY_CUSTOM_FPS);
            config.mVideoQualityCustomBitrate = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_QUALITY_CUSTOM_BITRATE, ConfigEntry.DEFAULT_VIDEO_QUALITY_CUSTOM_BITRATE);
            config.mVideoQualityCustomMaxKeyFrameInterval = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_QUALITY_CUSTOM_MAX_KEYFRAME_INTERVAL, ConfigEntry.DEFAULT_VIDEO_QUALITY_CUSTOM_MAX_KEYFRAME_INTERVAL);
        }

        // Same preset-or-custom rule for the output size: either one preset value, or the custom
        // width and height.
        config.mIsVideoSizePreset = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.IS_VIDEO_SIZE_PRESET, ConfigEntry.DEFAULT_IS_VIDEO_SIZE_PRESET);
        if (config.mIsVideoSizePreset) {
            config.mVideoSizePreset = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_SIZE_PRESET, ConfigEntry.DEFAULT_VIDEO_SIZE_PRESET);
        } else {
            config.mVideoSizeCustomWidth = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_SIZE_CUSTOM_WIDTH, ConfigEntry.DEFAULT_VIDEO_SIZE_CUSTOM_WIDTH);
            config.mVideoSizeCustomHeight = SPUtils.getSharedIntData(applicationContext, ConfigEntry.VIDEO_SIZE_CUSTOM_HEIGHT, ConfigEntry.DEFAULT_VIDEO_SIZE_CUSTOM_HEIGHT);
        }

        // Orientation, rate control and picture streaming are read on every call, whatever the
        // preset flags say.
        config.mVideoOrientationPortrait = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.VIDEO_ORIENTATION_PORTRAIT, ConfigEntry.DEFAULT_VIDEO_ORIENTATION_PORTRAIT);

        config.mVideoRateControlQuality = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.VIDEO_RATE_CONTROL_QUALITY, ConfigEntry.DEFAULT_VIDEO_RATE_CONTROL_QUALITY);

        // The stored code defaults to 0, which is Auto. 1 is Manual and 2 is Disable; any other
        // code leaves mBitrateAdjustMode unchanged.
        int bitrateAdjustMode = SPUtils.getSharedIntData(applicationContext, ConfigEntry.BITRATE_ADJUST_MODE, 0);
        switch (bitrateAdjustMode) {
            case 0:
                config.mBitrateAdjustMode = EncodingConfig.BitrateAdjustMode.Auto;
                break;
            case 1:
                config.mBitrateAdjustMode = EncodingConfig.BitrateAdjustMode.Manual;
                break;
            case 2:
                config.mBitrateAdjustMode = EncodingConfig.BitrateAdjustMode.Disable;
                break;
            default:
                break;
        }

        // With the audio preset off, only the custom bitrate and sample rate are loaded.
        config.mIsAudioQualityPreset = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.IS_AUDIO_QUALITY_PRESET, ConfigEntry.DEFAULT_IS_AUDIO_QUALITY_PRESET);
        if (config.mIsAudioQualityPreset) {
            config.mAudioQualityPreset = SPUtils.getSharedIntData(applicationContext, ConfigEntry.AUDIO_QUALITY_PRESET, ConfigEntry.DEFAULT_AUDIO_QUALITY_PRESET);
        } else {
            config.mAudioQualityCustomBitrate = SPUtils.getSharedIntData(applicationContext, ConfigEntry.AUDIO_QUALITY_CUSTOM_BITRATE, ConfigEntry.DEFAULT_AUDIO_QUALITY_CUSTOM_BITRATE);
            config.mAudioQualityCustomSampleRate = SPUtils.getSharedIntData(applicationContext, ConfigEntry.AUDIO_QUALITY_CUSTOM_SAMPLE_RATE, ConfigEntry.DEFAULT_AUDIO_QUALITY_CUSTOM_SAMPLE_RATE);
        }

        config.mIsPictureStreamingEnabled = SPUtils.getSharedBooleanData(applicationContext, ConfigEntry.IS_PICTURE_STREAMING_ENABLED, ConfigEntry.DEFAULT_IS_PICTURE_STREAMING_ENABLED);

        // A fresh object is built on each call, so preferences changed later take effect only
        // after calling again.
        return config;
    }
}
