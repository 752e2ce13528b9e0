package com.yancy.gallerypick.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryPick's photo picker (the registry doesn't serve it; a device's gallery isn't
 * there either). Opening it picks one made-up photo: a grey PNG written into the app's cache
 * folder (under the config's filePath), at the crop size when cropping (maxWidth x maxHeight, else
 * the aspect ratio at 640 wide), otherwise 640 x 640. The callback hears, on the main looper,
 * onStart, onSuccess with that file's path (onError if it can't be written), then onFinish.
 */
public class GalleryPick {
    private static final int DEFAULT_SIZE = 640;
    private static final GalleryPick INSTANCE = new GalleryPick();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GalleryConfig mConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        mConfig = config;
        return this;
    }

    public void open(final Activity activity) {
        final GalleryConfig config = mConfig;
        if (config == null || config.iHandlerCallBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                config.iHandlerCallBack.onStart();
                try {
                    List<String> photos = new ArrayList<>();
                    photos.add(writePhoto(activity, config));
                    config.iHandlerCallBack.onSuccess(photos);
                } catch (IOException e) {
                    config.iHandlerCallBack.onError();
                }
                config.iHandlerCallBack.onFinish();
            }
        });
    }

    private static String writePhoto(Activity activity, GalleryConfig config) throws IOException {
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;
        if (config.crop && config.maxWidth > 0 && config.maxHeight > 0) {
            width = config.maxWidth;
            height = config.maxHeight;
        } else if (config.crop) {
            height = Math.round(width * config.aspectRatioY / config.aspectRatioX);
        }
        File dir = config.filePath == null ? activity.getCacheDir() : new File(activity.getCacheDir(), config.filePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File file = new File(dir, "gallerypick_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("can't write " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return file.getPath();
    }
}
