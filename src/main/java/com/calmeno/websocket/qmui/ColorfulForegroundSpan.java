package com.calmeno.websocket.qmui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints text in a repeating rainbow gradient (the "dazzle" chat colour), running along the text
 * when horizontal is true, across the line's height otherwise.
 */
public class ColorfulForegroundSpan extends CharacterStyle implements UpdateAppearance {
    /**
     * Five colours, spread evenly over one run of the gradient because the positions passed are
     * null.
     */
    private static final int[] COLORS = {0xFFFF4029, 0xFFFFC600, 0xFF1FC3A0, 0xFF1C7AFF, 0xFFCF62ED};

    private final boolean mHorizontal;

    public ColorfulForegroundSpan(boolean horizontal) {
        mHorizontal = horizontal;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // One run of colours every four characters' height, so short and long lines both show
        // all of them.
        float span = Math.max(1f, tp.getTextSize() * 4);
        // MIRROR reflects each run, so the colours go first to last and back with no hard jump
        // where runs meet.
        tp.setShader(new LinearGradient(0, 0, mHorizontal ? span : 0, mHorizontal ? 0 : span,
                COLORS, null, Shader.TileMode.MIRROR));
    }
}
