package com.calmeno.livepush.app;

/**
 * Preset tables for the push settings. The labels are shown in ScreenMainFragment's pickers, whose
 * chosen index is stored under ConfigEntry.VIDEO_SIZE_INDEX / VIDEO_QUALITY_INDEX; the mappings
 * give the value stored for a preset index.
 */
public class ConfigConstant {

    /**
     * Indexes 0, 1 and 2 match the stream sizes PushingService uses for VIDEO_SIZE_INDEX
     * (640x360, 960x540, 1280x720); the default index is ConfigEntry.VIDEO_SIZE_DEFAULT_INDEX.
     */
    public static final String[] VIDEO_SIZE_PRESETS = {
            "标清 (640x360)",
            "高清 (960x540)",
            "超清 (1280x720)"
    };

    /**
     * Same length and order as VIDEO_QUALITY_PRESETS_MAPPING. ConfigEntry reads index 5 of the
     * mapping and uses 5 as the default picker index, so both arrays need at least 6 entries.
     */
    public static final String[] VIDEO_QUALITY_PRESETS = {
            "低 1 (12fps, 150kbps)",
            "低 2 (15fps, 264kbps)",
            "低 3 (15fps, 350kbps)",
            "中 1 (30fps, 512kbps)",
            "中 2 (30fps, 800kbps)",
            "中 3 (30fps, 1000kbps)",
            "高 1 (30fps, 1200kbps)",
            "高 2 (30fps, 1500kbps)",
            "高 3 (30fps, 2000kbps)"
    };

    /**
     * Index i gives the value stored for label i: the default index 5 gives 12, the "中 3" preset.
     * Values run tier*10 + step (0-2, 10-12, 20-22), so a new label needs its value at the same
     * index.
     */
    public static final int[] VIDEO_QUALITY_PRESETS_MAPPING = {
            0, 1, 2,
            10, 11, 12,
            20, 21, 22
    };

    /**
     * ConfigEntry takes index 3 as the default audio preset, so it needs at least 4 entries.
     */
    public static final int[] AUDIO_QUALITY_PRESETS_MAPPING = {
            0, 1,
            10, 11,
            20, 21
    };
}
