/*
 * Draws a loading indicator of four vertical rounded bars, where one bar at a time grows from its
 * resting length to full length and back, moving left to right. start() redraws the view and posts
 * a delayed START message whose handler calls start() again, so frames repeat about every 32 ms
 * until stop() clears the queue. Geometry is computed from the canvas size on the first onDraw,
 * and each onDraw advances the shared frame counter.
 */
package com.calmeno.common.commoneLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class LoadingLine extends View {

    private LoadingHandler mLoadingHandler = new LoadingHandler(this);
    private Paint mPaint;
    /**
     * Frames per bar; a full cycle is four bars times this, so progress runs 0 to 39.
     */
    private static int step = 10;
    /**
     * Per-frame tables indexed by progress % step: bar length, top y that centres the bar
     * vertically, and stroke width.
     */
    private float[] lengths = new float[step];
    private float[] xs = new float[step];
    private float[] ys = new float[step];
    private float[] lineWidths = new float[step];
    private float padding;
    private float lineWidth;
    private float maxLength;
    private float minLength;
    private float dividerW;
    private float height;
    /**
     * Frame counter; progress / step picks the bar being animated.
     */
    private int progress;
    /**
     * The tables are built only once, so later canvas size changes are not re-measured.
     */
    private boolean measured;

    public LoadingLine(Context context) {
        this(context, null);
    }

    public LoadingLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#B3FDFDFD"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with height 100: maxLength 80, minLength 40, and length = 40 + 40*sin(PI*i/10),
        // so frame 0 gives 40 and frame 5 gives 80 with top y 10.
        if (!measured) {
            height = canvas.getHeight();
            maxLength = 0.8F * height;
            minLength = 0.5F *  maxLength;
            // Integer division: a 120-pixel-wide canvas gives 10, also used as the side padding.
            lineWidth = canvas.getWidth() / 12;
            mPaint.setStrokeWidth(lineWidth);
            padding = lineWidth;
            for (int i = 0; i < lengths.length; i ++) {
                lengths[i] = minLength + (float)(minLength * Math.sin(Math.PI * i / lengths.length));
                ys[i] = (height - lengths[i])/2;
                // Stroke is 3 pixels narrower at rest and reaches the full lineWidth at frame 5,
                // the longest bar.
                lineWidths[i] = lineWidth - 3 + (float) (3 *  Math.sin(Math.PI * i / lengths.length));
            }
            // Gap between bars; width 120 and lineWidth 10 give (120-20-40)/3 = 20.
            dividerW = (canvas.getWidth() - 2 * padding -lineWidth *4)/3;
            // Bar centres: in that example xs[0] is 10+5+1 = 16 and xs[1] is 10+16+10+20 = 56.
            xs[0] = padding + lineWidth /2 + 1;
            xs[1] = padding + xs[0] + lineWidth + dividerW;
            xs[2] = padding + xs[0] + lineWidth * 2 + dividerW * 2;
            xs[3] = padding + xs[0] + lineWidth * 3 + dividerW * 3;
            measured = true;
        }
        // The active bar uses the tables at progress % step and the other three use frame 0; the
        // paint keeps its stroke width, so it is reset to lineWidths[0] after the active bar.
        if (progress < step) {
            mPaint.setStrokeWidth(lineWidths[progress%step]);
            canvas.drawLine(xs[0], ys[progress%step],xs[0], ys[progress%step] + lengths[progress%step], mPaint);
            mPaint.setStrokeWidth(lineWidths[0]);
            canvas.drawLine(xs[1], ys[0],xs[1], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[2], ys[0],xs[2], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[3], ys[0],xs[3], ys[0] + lengths[0], mPaint);
        } else if (progress < step*2){
            mPaint.setStrokeWidth(lineWidths[0]);
            canvas.drawLine(xs[0], ys[0],xs[0], ys[0] + lengths[0], mPaint);
            mPaint.setStrokeWidth(lineWidths[progress%step]);
            canvas.drawLine(xs[1], ys[progress%step],xs[1], ys[progress%step] + lengths[progress%step], mPaint);
            mPaint.setStrokeWidth(lineWidths[0]);
            canvas.drawLine(xs[2], ys[0],xs[2], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[3], ys[0],xs[3], ys[0] + lengths[0], mPaint);
        } else if (progress < step*3){
            canvas.drawLine(xs[0], ys[0],xs[0], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[1], ys[0],xs[1], ys[0] + lengths[0], mPaint);
            mPaint.setStrokeWidth(lineWidths[progress%step]);
            canvas.drawLine(xs[2], ys[progress%step],xs[2], ys[progress%step] + lengths[progress%step], mPaint);
            mPaint.setStrokeWidth(lineWidths[0]);
            canvas.drawLine(xs[3], ys[0],xs[3], ys[0] + lengths[0], mPaint);
        }else if (progress < step*4){
            canvas.drawLine(xs[0], ys[0],xs[0], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[1], ys[0],xs[1], ys[0] + lengths[0], mPaint);
            canvas.drawLine(xs[2], ys[0],xs[2], ys[0] + lengths[0], mPaint);
            mPaint.setStrokeWidth(lineWidths[progress%step]);
            canvas.drawLine(xs[3], ys[progress%step],xs[3], ys[progress%step] + lengths[progress%step], mPaint);
            mPaint.setStrokeWidth(lineWidths[0]);
        }
        // The counter moves only when the view is redrawn, wrapping to 0 after 39.
        progress ++;
        progress %= step*4;
    }

    /**
     * Clearing pending messages first keeps a single loop running when start() is called
     * repeatedly.
     */
    public void start() {
        mLoadingHandler.removeCallbacksAndMessages(null);
        invalidate();
        mLoadingHandler.sendEmptyMessageDelayed(LoadingHandler.START, 32);
    }

    public void stop() {
        mLoadingHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the view weakly, so a queued message does not keep it reachable, and messages after it
     * is collected do nothing.
     */
    public static class LoadingHandler extends Handler {

        public static final int STOP = 0x0001;
        public static final int START = 0x0002;

        WeakReference<LoadingLine> mViewWeakReference;

        public LoadingHandler(LoadingLine loadingLine) {
            mViewWeakReference = new WeakReference<LoadingLine>(loadingLine);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP:
                    if (mViewWeakReference.get() != null) {
                        mViewWeakReference.get().stop();
                    }
                    break;
                case START:
                    if (mViewWeakReference.get() != null) {
                        mViewWeakReference.get().start();
                    }
                    break;
            }

        }
    }

}
