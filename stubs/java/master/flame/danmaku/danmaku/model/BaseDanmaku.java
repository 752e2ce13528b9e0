package master.flame.danmaku.danmaku.model;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): one danmaku, its text and look,
 * and when it shows (in the view's clock).
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    /** The outline colour. */
    public int textShadowColor = Color.BLACK;
    public float textSize;
    /** A frame around the danmaku in this colour; 0 for none. */
    public int borderColor;
    public int padding;
    public int priority;
    public boolean isLive;
    /** Its size on screen, set by the cache stuffer's measure. */
    public float paintWidth;
    public float paintHeight;

    private final int mType;
    private long mTime;
    private final Map<Integer, Object> mTags = new HashMap<>();

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setTag(int key, Object tag) {
        mTags.put(key, tag);
    }
}
