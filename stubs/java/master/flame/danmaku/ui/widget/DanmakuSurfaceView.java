package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's danmaku view (the registry doesn't serve the library): it
 * keeps the danmaku added and, once started, draws each from its time on, scrolling from the right
 * edge to the left in the time the context's speed factor gives, on lines of its own (at most the
 * context's maximum for the type; with overlapping prevented, a danmaku waits until a line has
 * room). It draws in its own view canvas, over its (transparent) surface, each frame on the main
 * thread while danmaku are on screen. The drawing cache switch is kept; everything is drawn
 * straight.
 */
public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {
    private static final long SCROLL_DURATION_MS = 4000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Item> mItems = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mDanmakuContext;
    private boolean mDrawingCache;
    private boolean mStarted;
    private long mStartUptime;
    private boolean mShowing;
    private float mLineHeight;

    /** A danmaku with where it is drawn. */
    private static class Item {
        final BaseDanmaku danmaku;
        boolean measured;
        boolean shown;
        long shownAt;
        int line;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mDanmakuContext = context;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        // The parse runs on the calling thread, unlike the library, which loads the danmaku on its
        // own drawing thread after prepare returns.
        IDanmakus danmakus = parser.getDanmakus();
        if (danmakus != null) {
            for (BaseDanmaku danmaku : danmakus.getCollection()) {
                addDanmaku(danmaku);
            }
        }
        // Posted to the main thread, whereas the library calls prepared() from its drawing thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
    }

    @Override
    public void start() {
        mStarted = true;
        mStartUptime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return mStarted ? SystemClock.uptimeMillis() - mStartUptime : 0;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (mItems) {
            if (mDanmakuContext != null && mDanmakuContext.isDuplicateMergingEnabled()) {
                for (Item item : mItems) {
                    if (TextUtils.equals(item.danmaku.text, danmaku.text)) {
                        return;
                    }
                }
            }
            mItems.add(new Item(danmaku));
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mDanmakuContext == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        BaseCacheStuffer stuffer = mDanmakuContext.getCacheStuffer();
        BaseCacheStuffer.Proxy proxy = mDanmakuContext.getCacheStufferProxy();
        float strokeWidth = mDanmakuContext.getStrokeWidth();
        boolean onScreen;
        synchronized (mItems) {
            Iterator<Item> it = mItems.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku danmaku = item.danmaku;
                if (danmaku.getTime() > now) {
                    continue;
                }
                setPaint(danmaku);
                if (!item.measured) {
                    if (proxy != null) {
                        proxy.prepareDrawing(danmaku, false);
                    }
                    stuffer.measure(danmaku, mPaint, false);
                    mLineHeight = Math.max(mLineHeight, danmaku.paintHeight);
                    item.measured = true;
                }
                if (!item.shown) {
                    int line = pickLine(danmaku, now);
                    if (line < 0) {
                        continue;
                    }
                    item.line = line;
                    item.shownAt = now;
                    item.shown = true;
                    mShowing = true;
                    if (mCallback != null) {
                        mCallback.danmakuShown(danmaku);
                    }
                }
                float left = left(item, now);
                if (left + danmaku.paintWidth < 0) {
                    it.remove();
                    if (proxy != null) {
                        proxy.releaseResource(danmaku);
                    }
                    continue;
                }
                stuffer.drawDanmaku(danmaku, canvas, left, item.line * mLineHeight, mPaint, strokeWidth);
            }
            onScreen = !mItems.isEmpty();
        }
        if (onScreen) {
            postInvalidateOnAnimation();
        } else if (mShowing) {
            mShowing = false;
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
    }

    private void setPaint(BaseDanmaku danmaku) {
        mPaint.setTextSize(danmaku.textSize * mDanmakuContext.getScaleTextSize());
        mPaint.setColor(danmaku.textColor);
    }

    /** Where a shown danmaku's left edge is now: the right edge at first, gone after the crossing. */
    private float left(Item item, long now) {
        float duration = SCROLL_DURATION_MS * mDanmakuContext.getScrollSpeedFactor();
        float travelled = (now - item.shownAt) / duration * (getWidth() + item.danmaku.paintWidth);
        return getWidth() - travelled;
    }

    /** The danmaku waiting or on screen, oldest first (for tests to read; a device would show them). */
    public List<BaseDanmaku> getDanmakus() {
        List<BaseDanmaku> list = new ArrayList<>();
        synchronized (mItems) {
            for (Item item : mItems) {
                list.add(item.danmaku);
            }
        }
        return list;
    }

    /**
     * The first line whose last danmaku has fully come in from the right; else, unless the type
     * prevents overlapping (then -1: wait), the line whose last danmaku is furthest in.
     */
    private int pickLine(BaseDanmaku danmaku, long now) {
        int lines = mDanmakuContext.getMaximumLines(danmaku.getType());
        if (lines <= 0) {
            lines = Math.max(1, (int) (getHeight() / Math.max(1f, mLineHeight)));
        }
        float[] tailOf = new float[lines];
        for (Item item : mItems) {
            if (item.shown && item.line < lines) {
                tailOf[item.line] = Math.max(tailOf[item.line], left(item, now) + item.danmaku.paintWidth);
            }
        }
        int best = 0;
        for (int line = 0; line < lines; line++) {
            if (tailOf[line] <= getWidth()) {
                return line;
            }
            if (tailOf[line] < tailOf[best]) {
                best = line;
            }
        }
        return mDanmakuContext.isPreventOverlapping(danmaku.getType()) ? -1 : best;
    }
}
