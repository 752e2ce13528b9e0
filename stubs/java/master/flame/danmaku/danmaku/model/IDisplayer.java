package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): the screen a danmaku view draws
 * on.
 */
public interface IDisplayer {
    /** Text drawn with an outline; its value is the outline width. */
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
