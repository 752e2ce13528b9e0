package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's constants (the SDK is native code and the registry doesn't serve
 * it): the events and bundle keys the stand-in pusher and player report. The app compares the
 * event numbers as literals (LivePusherActivity, PushingService), so the values are those.
 */
public class TXLiveConstants {
    /** Connected to the RTMP server. */
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    /** Pushing has begun ("start success" in LivePusherActivity). */
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    /** Screen capture runs (PushingService shows "pushing" on it). */
    public static final int PUSH_EVT_SCREEN_CAPTURE_SUCC = 1004;
    /** The connection to the server is lost or can't be made (the app shows its error page). */
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;
    /** Screen capture could not start: the user refused it (PushingService shows "disconnected"). */
    public static final int PUSH_ERR_SCREEN_CAPTURE_START_FAILED = -1308;

    /** The player shows the stream's first picture (LivePusherActivity hides its loading image). */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    /** Event bundle key: a message for the log. */
    public static final String EVT_MSG = "EVT_MSG";
    /** Net status bundle key: the video bitrate being sent, in kbps. */
    public static final String NET_STATUS_VIDEO_BITRATE = "VIDEO_BITRATE";
}
