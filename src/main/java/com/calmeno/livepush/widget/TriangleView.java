/*
 * Custom view that fills an isosceles triangle in one colour. It points up by default and down
 * when inverted, and its size comes from styled attributes with a 30-pixel fallback. Measuring
 * writes the chosen size back into width and height, so onDraw draws to the measured bounds. An
 * inverted triangle also gets a light grey line along its two slanted sides.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.calmeno.livepush.R;

public class TriangleView extends View {

    /**
     * Default sizes in pixels, used when an attribute is absent and as the preferred length while
     * measuring.
     */
    private int width = 30; // 宽度
    private int height = 30; // 高度
    private int color = Color.WHITE; // 颜色
    private boolean inverted; // 是否倒置
    private Paint whitePaint; // 画笔
    private Path path;

    public TriangleView(Context mContext) {
        this(mContext, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position 0 to 3 in R.styleable.TriangleView, as width, height,
        // color and inverted.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        try {
            width = types.getDimensionPixelSize(0, width);
            // The fallback is the width just read, so a view that sets only width 40px also gets
            // height 40.
            height = types.getDimensionPixelSize(1, width);
            color = types.getColor(2, color);
            inverted = types.getBoolean(3, inverted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recycled after the reads whether or not one of them threw.
        types.recycle();

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(color);
        whitePaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The fields are overwritten, so later passes use the last measured size as the preferred
        // length. For example, AT_MOST 20 gives 20, and a later AT_MOST 100 gives min(100, 20),
        // which is 20.
        width = measureLength(widthMeasureSpec, width);
        height = measureLength(heightMeasureSpec, height);

        setMeasuredDimension(width, height);
    }

    /**
     * 获取宽高的长度
     */
    private int measureLength(int measureSpec, int length) {
        // A mode other than the three handled leaves the result at 0.
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                result = val;
                break;
            case MeasureSpec.AT_MOST:
                // Take the min width of the view and content.
                result = Math.min(val, length);
                break;
            case MeasureSpec.UNSPECIFIED:
                // No limit given, use the view's own length.
                result = length;
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    private void drawTriangle(Canvas canvas) {
        // The one Path object is reused, so the previous outline must be cleared before each draw.
        path.reset();
        if (inverted) {
            // Inverted case: the top edge runs along y = 0 and the apex sits at the bottom centre.
            // With 30×30 the points are (0,0), (30,0) and (15,30).
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2.0f, height);
        } else {
            // Upright case: the base runs along the bottom and the apex sits at (width/2, 0).
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2.0f, 0);
        }

        path.close();
        canvas.drawPath(path, whitePaint);
        if (inverted) { // 描画倒三角形两条斜边的边框
            // A new Paint is built on every draw of an inverted triangle.
            Paint shadow = new Paint();
            shadow.setColor(Color.parseColor("#DFDFDF"));
            shadow.setShadowLayer(1, 1, 1, Color.parseColor("#F0F0F0"));
            canvas.drawLine(0,0,width/2.0f,height,shadow);
            canvas.drawLine(width/2.0f,height,width,0,shadow);
        }
    }


}
