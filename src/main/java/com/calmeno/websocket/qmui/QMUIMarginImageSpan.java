package com.calmeno.websocket.qmui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text with blank space on its left and right. A vertical alignment of
 * ALIGN_MIDDLE (-100) centres the image on the text line; any other value is ImageSpan's
 * (bottom or baseline). A null drawable takes only its margins.
 */
public class QMUIMarginImageSpan extends ImageSpan {
    public static final int ALIGN_MIDDLE = -100;

    private final int mAlignment;
    private final int mMarginLeft;
    private final int mMarginRight;

    public QMUIMarginImageSpan(Drawable d, int verticalAlignment, int marginLeft, int marginRight) {
        // ImageSpan has no middle alignment, so the superclass gets bottom; getSize and draw do
        // the centring themselves.
        super(d, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        mAlignment = verticalAlignment;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return mMarginLeft + mMarginRight;
        }
        Rect rect = d.getBounds();
        if (mAlignment == ALIGN_MIDDLE && fm != null) {
            // Grows the line to the image's height, centred on the font's own extent.
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int imageHeight = rect.height();
            if (imageHeight > fontHeight) {
                // Extra height is split above and below, an odd pixel going below: font 30 high,
                // image 41 high gives 5 more ascent and 6 more descent.
                int extra = (imageHeight - fontHeight) / 2;
                fm.ascent = fontFm.ascent - extra;
                fm.descent = fontFm.descent + (imageHeight - fontHeight - extra);
            } else {
                fm.ascent = fontFm.ascent;
                fm.descent = fontFm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        } else if (fm != null) {
            super.getSize(paint, text, start, end, fm);
        }
        // Width comes from the bounds, so the drawable's bounds must be set before the span is
        // measured.
        return mMarginLeft + rect.right + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        if (mAlignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x + mMarginLeft, top, y, bottom, paint);
            return;
        }
        // save and restore undo the translate, so whatever is drawn after on this canvas is not
        // shifted.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text on this line, measured from the baseline y.
        int centre = y + (fm.descent + fm.ascent) / 2;
        // Top of the image is half its height above the text's centre.
        canvas.translate(x + mMarginLeft, centre - d.getBounds().height() / 2);
        d.draw(canvas);
        canvas.restore();
    }
}
