package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): the settings a danmaku view
 * draws with, and the factory that makes danmaku.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int mDanmakuStyle;
    private float[] mDanmakuStyleValues = new float[0];
    private boolean mDuplicateMergingEnabled;
    private float mScrollSpeedFactor = 1f;
    private float mScaleTextSize = 1f;
    private BaseCacheStuffer mCacheStuffer = new SpannedCacheStuffer();
    private BaseCacheStuffer.Proxy mCacheStufferProxy;
    private Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** IDisplayer.DANMAKU_STYLE_STROKEN with the outline width. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDanmakuStyle = style;
        mDanmakuStyleValues = values;
        return this;
    }

    /** When on, a danmaku whose text is already on screen is dropped. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMergingEnabled = enabled;
        return this;
    }

    /** Stretches the time a danmaku takes to cross the view (1 = four seconds). */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        mScaleTextSize = scale;
        return this;
    }

    /** The drawer of each danmaku, and a proxy told when one starts and stops showing. */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        mCacheStuffer = cacheStuffer;
        mCacheStufferProxy = proxy;
        return this;
    }

    /** The most lines each danmaku type may use; a type not named has as many as fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        mMaximumLines = maxLines == null ? new HashMap<Integer, Integer>() : maxLines;
        return this;
    }

    /** For a type set true, a danmaku waits for a free line rather than overlap another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        mPreventOverlapping = prevent == null ? new HashMap<Integer, Boolean>() : prevent;
        return this;
    }

    // Read by the view.

    public float getStrokeWidth() {
        return mDanmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN
                && mDanmakuStyleValues.length > 0 ? mDanmakuStyleValues[0] : 0f;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return mCacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return mCacheStufferProxy;
    }

    /** 0 when the type has no limit. */
    public int getMaximumLines(int type) {
        Integer lines = mMaximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(mPreventOverlapping.get(type));
    }
}
