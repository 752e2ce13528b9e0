package com.calmeno.common.commonutils;

import android.content.Context;

import com.calmeno.common.gift.widget.GlideCircleTransform;

/**
 * Glide 圆形图片: the same circle crop as GlideCircleTransform, under the name its other callers use.
 */
public class GlideCircleTransfromUtil extends GlideCircleTransform {

    /**
     * No behaviour of its own; all drawing is in GlideCircleTransform.
     */
    public GlideCircleTransfromUtil(Context context) {
        super(context);
    }
}
