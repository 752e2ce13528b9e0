package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): holds the callback through
 * which a danmaku view reports its drawing, on the main thread.
 */
public class DrawHandler {

    public interface Callback {
        /** The view is ready; start() may be called. */
        void prepared();

        /** Each frame, with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku starts to show. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku on screen has gone. */
        void drawingFinished();
    }
}
