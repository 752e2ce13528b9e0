package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): makes danmaku of a type.
 */
public class DanmakuFactory {

    /** Only right-to-left scrolling danmaku are drawn here; other types give null. */
    public BaseDanmaku createDanmaku(int type) {
        // DanmakuFlameMaster itself also makes fix-top, fix-bottom and left-to-right danmaku.
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
    }
}
