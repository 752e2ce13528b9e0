package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): a view that shows danmaku.
 */
public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    /** Loads the parser's danmaku with the context's settings, then calls Callback.prepared. */
    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    /** Milliseconds since start() (0 before). */
    long getCurrentTime();

    /** Shows the danmaku from its time on. */
    void addDanmaku(BaseDanmaku danmaku);
}
