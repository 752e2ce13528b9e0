package com.calmeno.websocket.qmui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Builds the chat's icons at an exact pixel size: a drawable's intrinsic size is the size asked
 * for, so callers can set its bounds from getIntrinsicWidth/Height.
 */
public class QMUIDrawableHelper {

    private QMUIDrawableHelper() {
    }

    /**
     * The resource scaled to width by height pixels. A resource that can't be decoded gives a
     * transparent image of that size.
     */
    public static Bitmap createBitmapWithRes(Resources res, int resId, int width, int height) {
        Bitmap origin = null;
        // A missing resource id throws; data that isn't an image decodes to null. Both end in the
        // blank bitmap below.
        try {
            origin = BitmapFactory.decodeResource(res, resId);
        } catch (Resources.NotFoundException ignored) {
        }
        if (origin == null) {
            // A zero or negative size becomes 1 pixel, since createBitmap rejects sizes under 1.
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        return createBitmapWithBitmap(origin, width, height);
    }

    /**
     * A mutable copy of origin stretched to width by height pixels.
     */
    public static Bitmap createBitmapWithBitmap(Bitmap origin, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(origin, Math.max(1, width), Math.max(1, height), true);
        // createScaledBitmap can hand back origin itself when the size already matches, and that
        // may be immutable; the copy keeps a Canvas able to draw on the result.
        return scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Drawable createDrawableWithBitmap(Resources res, Bitmap bitmap, int width, int height) {
        Bitmap scaled = createBitmapWithBitmap(bitmap, width, height);
        // Marking the bitmap with the screen density keeps BitmapDrawable from rescaling it, so
        // its intrinsic size stays width by height.
        scaled.setDensity(res.getDisplayMetrics().densityDpi);
        return new BitmapDrawable(res, scaled);
    }

    public static Drawable createDrawableWithRes(Resources res, int resId, int width, int height) {
        Bitmap bitmap = createBitmapWithRes(res, resId, width, height);
        bitmap.setDensity(res.getDisplayMetrics().densityDpi);
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * A fan tag: the level artwork with the fan-club name written on its right part (the left
     * square, as high as the tag, holds the level), in white at textSize dp. level is the tag's
     * level, -1 for the strong-fan artwork; the artwork already shows it.
     */
    public static Drawable createDrawableWithRes(Resources res, int resId, int level, int width, int height, String name, int textSize) {
        Bitmap bitmap = createBitmapWithRes(res, resId, width, height);
        if (name != null && name.length() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, res.getDisplayMetrics()));
            Rect textBounds = new Rect();
            paint.getTextBounds(name, 0, name.length(), textBounds);
            // Centres the name in the part right of the height-wide square: width 120, height 40,
            // name 50 wide gives 40 + (80 - 50) / 2 = 55.
            float left = height + (width - height - paint.measureText(name)) / 2f;
            // Centres the glyphs' own box vertically; top is negative above the baseline, so
            // subtracting it moves down to where the baseline must go.
            float baseline = (height - textBounds.height()) / 2f - textBounds.top;
            // A name wider than the right part would start inside the square; it starts at its
            // edge instead and runs off the right.
            new Canvas(bitmap).drawText(name, Math.max(height, left), baseline, paint);
        }
        bitmap.setDensity(res.getDisplayMetrics().densityDpi);
        return new BitmapDrawable(res, bitmap);
    }
}
