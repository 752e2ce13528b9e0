package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): a set of danmaku.
 */
public interface IDanmakus {

    Collection<BaseDanmaku> getCollection();
}
