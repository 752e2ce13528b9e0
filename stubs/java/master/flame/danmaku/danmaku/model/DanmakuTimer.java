package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): a danmaku view's clock.
 */
public class DanmakuTimer {
    /** Milliseconds since the view started. */
    public long currMillisecond;
}
