package com.calmeno.animator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawing helpers for the broadcast banners.
 */
public class Helper {

    private Helper() {
    }

    /**
     * The holder class is initialised on the first getInstance call, creating the one instance
     * then.
     */
    public static Helper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final Helper INSTANCE = new Helper();
    }

    /**
     * An "across" background: the bitmap's left and right quarters keep their shape at the ends
     * and its middle half is stretched to whatever width the view has, so a banner background
     * fits any text length.
     */
    public Drawable convertAcross(Context context, final Bitmap bitmap) {
        return new Drawable() {
            private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Each end is a quarter of the bitmap but at most half the view, so the ends never
                // overlap: bitmap 200 wide, view 80 wide gives ends of 40 and no middle.
                int end = Math.min(w / 4, b.width() / 2);
                canvas.drawBitmap(bitmap, new Rect(0, 0, w / 4, h), new Rect(b.left, b.top, b.left + end, b.bottom), paint);
                // The middle source runs from w/4 to w - w/4: for w 202 that is 50 to 152.
                canvas.drawBitmap(bitmap, new Rect(w / 4, 0, w - w / 4, h), new Rect(b.left + end, b.top, b.right - end, b.bottom), paint);
                canvas.drawBitmap(bitmap, new Rect(w - w / 4, 0, w, h), new Rect(b.right - end, b.top, b.right, b.bottom), paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return bitmap.getWidth();
            }

            @Override
            public int getIntrinsicHeight() {
                return bitmap.getHeight();
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                // Reported translucent, so nothing behind it is assumed hidden.
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
