package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for GalleryPick's image loader (the registry doesn't serve the library): how the
 * picker's pages would show a photo. The stand-in picker has no pages, so it keeps the loader
 * only.
 */
public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
