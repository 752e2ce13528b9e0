package com.calmeno.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loader handed to the GalleryPick photo picker (GalleryConfig.Builder.imageLoader). The
 * picker's ImageLoader interface (com.yancy.gallerypick.inter.ImageLoader) is not on the class
 * path here, so the class does not declare it.
 */
public class GlideLoader {

    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void clearMemoryCache() {
    }
}
