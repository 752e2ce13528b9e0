/*
 * Replaces a run of text with a pill-shaped badge: a half-disc on the left, a bar whose gradient
 * fades to transparent on the right, an optional head bitmap and the text itself. getSize records
 * the total width in a field. draw then uses that width for the bar and the gradient stops, so
 * draw depends on getSize having run for the same text.
 */
package com.calmeno.livepush.utils.danmaku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.utils.Utils;

public class RoundBackgroundSpan extends ReplacementSpan {

    private int width;
    private int bgColor;
    private int height;
    private Bitmap bitmap;
    private int bitmapW;
    private int bitmapH;
    private int paddingLeft;
    private int paddingRight;
    private int endBgColor;
    private int percent10BgColor;

    /**
     * A head bitmap narrows the left text padding to 6dp; without one it is 12dp.
     */
    public RoundBackgroundSpan(Bitmap bitmap, int color, int height) {
        bgColor = color;
        this.bitmap = bitmap;
        this.height = height;
        if (bitmap != null) {
            bitmapW = bitmap.getWidth();
            bitmapH = bitmap.getHeight();
            paddingLeft = Utils.dp2Px(LivePushApplication.getContext(), 6);
        } else {
            paddingLeft = Utils.dp2Px(LivePushApplication.getContext(), 12);
        }
        // Only the RGB channels of the colour are kept. The fade colours reuse them with alpha 26
        // for endBgColor and 230 for percent10BgColor.
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);

        endBgColor = Color.argb(26, red, green, blue);
        percent10BgColor = Color.argb(230, red, green, blue);
        paddingRight = Utils.dp2Px(LivePushApplication.getContext(), 50);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Example at density 3: text 200px + bitmap 72px + left padding 18px + right padding 150px
        // gives a width of 440.
        float f = paint.measureText(text, start, end) + bitmapW + paddingLeft + paddingRight;
        width = (int) f;
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // 先把Paint的原始颜色保存一下
        int color = paint.getColor();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);

        if (bitmap != null) {
            paint.setStyle(Paint.Style.FILL);
            //@param startAngle Starting angle (in degrees) where the arc begins
            //这里定义的是圆弧开始的角度,是度数，不是弧度
            //@param sweepAngle Sweep angle (in degrees) measured clockwise
            //这里定义的是圆弧持续绘制的角度,是度数，不是弧度
            canvas.drawArc(new RectF(0, 0, height, height), 90, 180, true, paint);
            // The middle gradient stop sits half the right padding before the end. With width 440
            // and paddingRight 150 (halved to 75 by integer division), per is 365/440 ≈ 0.83.
            float per = (width - paddingRight / 2) / (width * 1f);
            Shader mShader0 = new LinearGradient(0, bottom / 2f, width - height / 2, bottom / 2f,
                    new int[]{bgColor, endBgColor, 0},
                    new float[]{0, per, 1}, Shader.TileMode.CLAMP);
            paint.setShader(mShader0);
            //值的是区域的时候用单位是px
            canvas.drawRect(new RectF(height / 2, 0, width, height), paint);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            Shader mShader00 = new LinearGradient(0, height / 2f, height / 2f, height / 2f, bgColor, percent10BgColor, Shader.TileMode.CLAMP);
            paint.setShader(mShader00);
            //值的是区域的时候用单位是px
            canvas.drawArc(new RectF(0, 0, height, height), 90, 180, true, paint);

            float per = (width - paddingRight / 2) / (width * 1f);
            Shader mShader0 = new LinearGradient(height / 2f, bottom / 2f, width, bottom / 2f,
                    new int[]{percent10BgColor, endBgColor, 0},
                    new float[]{0, per, 1}, Shader.TileMode.CLAMP);
            paint.setShader(mShader0);

            //值的是区域的时候用单位是px
            canvas.drawRect(new RectF(height / 2, 0, width, height), paint);
        }
        // Shader and colour are restored so text drawn afterwards with this shared paint uses its
        // original colour.
        paint.setShader(null);
        paint.setColor(color);
        // Text starts after the bitmap and left padding; the baseline is shifted by (height −
        // bottom)/2 to centre it within the badge height.
        canvas.drawText(text, start, end, x + bitmapW + paddingLeft, y + (height - bottom) / 2f, paint);
    }
}
