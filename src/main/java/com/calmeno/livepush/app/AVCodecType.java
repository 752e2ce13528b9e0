package com.calmeno.livepush.app;

/**
 * Encoder choice kept in EncodingConfig. The stored codes for these (2, 7, 8) are in ConfigEntry;
 * EncodingConfigUtils maps a stored code to one of these values.
 */
public enum AVCodecType {
    /**
     * The preferences keep ConfigEntry's int codes, not these names.
     */
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC
}
