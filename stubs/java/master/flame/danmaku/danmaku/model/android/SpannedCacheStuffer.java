package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): draws a danmaku's text with its
 * spans (images, replacement spans) through a StaticLayout, inside its padding, then its border.
 * Plain text gets an outline in textShadowColor; spanned text gets none.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    private final Map<BaseDanmaku, StaticLayout> mLayouts = new WeakHashMap<>();

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        TextPaint layoutPaint = new TextPaint(paint);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, layoutPaint));
        StaticLayout layout = new StaticLayout(text, layoutPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
        mLayouts.put(danmaku, layout);
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
            float strokeWidth) {
        StaticLayout layout = mLayouts.get(danmaku);
        if (layout == null) {
            measure(danmaku, paint, false);
            layout = mLayouts.get(danmaku);
        }
        drawBackground(danmaku, canvas, left, top);
        float textLeft = left + danmaku.padding;
        float textTop = top + danmaku.padding;
        if (strokeWidth > 0 && danmaku.text != null && !(danmaku.text instanceof Spanned)) {
            TextPaint stroke = new TextPaint(layout.getPaint());
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(danmaku.textShadowColor);
            drawStroke(danmaku, danmaku.text.toString(), canvas, textLeft, textTop, stroke);
        }
        layout.getPaint().setColor(danmaku.textColor);
        canvas.save();
        canvas.translate(textLeft, textTop);
        layout.draw(canvas);
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }

    /** Draws lineText's outline with paint (a stroke paint), its top-left at (left, top). */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
            Paint paint) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws behind the danmaku's box at (left, top); by default nothing. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
