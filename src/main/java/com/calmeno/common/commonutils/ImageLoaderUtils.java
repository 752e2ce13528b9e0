package com.calmeno.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 图片加载
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    /**
     * Loads url into imageView cropped to a circle.
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        // Fails fast on a null context or view. A null url is passed on to Glide.
        if (context == null || imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // ALL keeps both the source and the transformed image in the disk cache.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideCircleTransfromUtil(context))
                .into(imageView);
    }
}
