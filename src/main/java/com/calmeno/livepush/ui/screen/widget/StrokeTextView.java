package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is outlined in a stroke colour (the watermark text of the screen live):
 * the outline is drawn first, then the text over it.
 */
public class StrokeTextView extends TextView {
    /**
     * 0 (transparent) means no outline; onDraw checks for it before doing any extra drawing.
     */
    private int mStrokeColor;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A colour of 0 (transparent) draws no outline.
     */
    public void setStrokeColor(int color) {
        mStrokeColor = color;
        // The outline exists only in onDraw, so a new colour shows only after a redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so only the plain text is drawn.
        if (mStrokeColor != 0 && layout != null) {
            TextPaint paint = getPaint();
            // The layout draws with this same TextPaint, so its colour, style and width are saved
            // here and put back before super.onDraw fills the text.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            // Outline width scales with the text but is at least 2px: 40px text gives 5px, 12px
            // text gives 2px, not 1.5px.
            paint.setStrokeWidth(Math.max(2f, getTextSize() / 8));
            paint.setColor(mStrokeColor);
            canvas.save();
            // Moves the canvas to where TextView places its layout, so the outline lines up with
            // the filled glyphs.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        // Drawn last, the fill covers the inner half of the stroke, leaving only the outer half as
        // the visible outline.
        super.onDraw(canvas);
    }
}
