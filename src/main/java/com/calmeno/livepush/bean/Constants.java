/*
 * Shared constants: a key string, a list of six profile values, a default index into that list and
 * a fixed UID of 0.
 */
package com.calmeno.livepush.bean;

public class Constants {
    public static final String ACTION_KEY_ROOM_NAME = "ecHANEL";

    public static int[] VIDEO_PROFILES = {
        0, 10, 20, 30, 40, 50
    };
    /**
     * Index 3 into VIDEO_PROFILES selects the value 30, but the array is not final and can be
     * replaced at runtime.
     */
    public static final int DEFAULT_PROFILE_IDX = 3;

    public static final int UID = 0;
}
