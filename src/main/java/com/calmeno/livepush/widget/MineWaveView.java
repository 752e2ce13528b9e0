package com.calmeno.livepush.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The moving waves along the bottom of the profile header: two translucent white sine waves that
 * drift sideways while the animation runs.
 */
public class MineWaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ValueAnimator mAnimator;
    private float mPhase;

    public MineWaveView(Context context) {
        this(context, null);
    }

    public MineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp is only the wish. resolveSize lets an exact parent spec, or a smaller AT_MOST
        // limit, win.
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void startAnim() {
        if (mAnimator == null) {
            // One full period per loop, so the wave drifts exactly one wavelength every 2 seconds
            // and the restart shows no jump.
            mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Calling again while running does nothing. After stopAnim the same animator starts over
        // from phase 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, mPhase, 0x66FFFFFF);
        // The second wave runs a quarter period ahead, so the two crests never line up.
        drawWave(canvas, mPhase + (float) Math.PI / 2, 0xAAFFFFFF);
    }

    private void drawWave(Canvas canvas, float phase, int color) {
        int width = getWidth();
        int height = getHeight();
        // The wave swings a quarter of the height around the middle, so crests stay between
        // height/4 and 3·height/4, e.g. 12 to 36 px at 48 px.
        float amplitude = height / 4f;
        mPath.reset();
        // The path starts at the bottom left and ends at the bottom right, so closing it fills
        // everything below the wave.
        mPath.moveTo(0, height);
        // A point every 4 px. The last one can stop up to 3 px short of the right edge, and the
        // closing line covers the gap.
        for (int x = 0; x <= width; x += 4) {
            // max(1, width) keeps a width of 0 before layout from dividing by zero.
            double angle = 2 * Math.PI * x / Math.max(1, width) + phase;
            mPath.lineTo(x, (float) (height / 2f + amplitude * Math.sin(angle)));
        }
        mPath.lineTo(width, height);
        mPath.close();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
