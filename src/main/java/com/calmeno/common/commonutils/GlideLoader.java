package com.calmeno.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * Image loader handed to the GalleryPick photo picker (GalleryConfig.Builder.imageLoader).
 */
public class GlideLoader implements ImageLoader {

    /**
     * activity, width and height are ignored; Glide sizes the image to imageView.
     */
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Does nothing, so Glide's memory cache is not cleared here.
     */
    public void clearMemoryCache() {
    }
}
