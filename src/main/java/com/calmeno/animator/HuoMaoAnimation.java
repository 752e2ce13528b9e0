package com.calmeno.animator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Plays a full-screen effect on a SurfaceView: the effect's frame images, one every frame
 * interval, in file-name order. An effect's frames are the files of a folder "anim_<id>_<version>"
 * in the app's files dir (downloaded effects) or else of the asset folder "<id>". A decoding
 * thread keeps up to cacheCount frames ready ahead of the one shown. An extra bitmap (the noble
 * card) is drawn over every frame, centred. The listener hears onStart and onFinish on the main
 * thread; stop() ends a play without onFinish.
 */
public class HuoMaoAnimation {

    public interface AnimationStateListener {
        void onStart();

        void onFinish();
    }

    public static class Builder {
        private final SurfaceView surfaceView;
        private int cacheCount = 5;
        private int frameInterval = 100;
        private AnimationStateListener listener;

        public Builder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public Builder setCacheCount(int cacheCount) {
            // At least 1, as ArrayBlockingQueue throws on a capacity of 0 or less.
            this.cacheCount = Math.max(1, cacheCount);
            return this;
        }

        public Builder setFrameInterval(int frameInterval) {
            // Milliseconds slept after each frame is drawn; decoding time is not subtracted.
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder setAnimationListener(AnimationStateListener listener) {
            this.listener = listener;
            return this;
        }

        public HuoMaoAnimation build() {
            return new HuoMaoAnimation(this);
        }
    }

    /**
     * Put after the last frame so the player knows the decoder is done; it is no Bitmap, so it is
     * never drawn.
     */
    private static final Object END = new Object();

    private final SurfaceView surfaceView;
    private final int cacheCount;
    private final int frameInterval;
    private final AnimationStateListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Player player;

    private HuoMaoAnimation(Builder builder) {
        surfaceView = builder.surfaceView;
        cacheCount = builder.cacheCount;
        frameInterval = builder.frameInterval;
        listener = builder.listener;
        // Over other windows and translucent, so clearing shows the content underneath.
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Plays the effect, ending any play still going.
     */
    public synchronized void startPlay(String animationId, Bitmap extra) {
        stop();
        player = new Player(animationId, extra);
        player.start();
    }

    public synchronized void stop() {
        if (player != null) {
            // Interrupting ends its sleep or take; dropping the reference makes its finish no
            // longer current.
            player.interrupt();
            player = null;
        }
    }

    private synchronized boolean isCurrent(Player p) {
        return player == p;
    }

    private void notifyState(final Player p, final boolean start) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onStart is always delivered; onFinish only while that player is still the
                // current one, so a stopped or replaced play never reports it.
                if (listener != null && (start || isCurrent(p))) {
                    if (start) {
                        listener.onStart();
                    } else {
                        listener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * A frame source: a file in the files dir, or an asset path.
     */
    private List<Object> frames(String id) {
        Context context = surfaceView.getContext();
        List<Object> frames = new ArrayList<>();
        File[] dirs = context.getFilesDir().listFiles();
        if (dirs != null) {
            // With several versions on disk, the first folder by name wins; text order puts
            // "anim_x_10" before "anim_x_9".
            Arrays.sort(dirs);
            for (File dir : dirs) {
                // The trailing "_" keeps id "1" from matching "anim_12_..."; an empty or
                // unlistable folder falls through to the next one, then to assets.
                File[] files = dir.getName().startsWith("anim_" + id + "_") ? dir.listFiles() : null;
                if (files != null && files.length > 0) {
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return compareNames(a.getName(), b.getName());
                        }
                    });
                    frames.addAll(Arrays.asList(files));
                    return frames;
                }
            }
        }
        try {
            String[] names = context.getAssets().list(id);
            if (names != null) {
                List<String> sorted = new ArrayList<>(Arrays.asList(names));
                Collections.sort(sorted, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return compareNames(a, b);
                    }
                });
                for (String name : sorted) {
                    frames.add(id + "/" + name);
                }
            }
        } catch (IOException ignored) {
        }
        return frames;
    }

    /**
     * Names in numeric order where they are numbers ("2.png" before "10.png"), else by text.
     */
    private static int compareNames(String a, String b) {
        // Keeps digits only: "frame_02.png" gives "02", read as 2.
        String na = a.replaceAll("\\D", "");
        String nb = b.replaceAll("\\D", "");
        // Under 10 digits always fits an int; ties, non-numbers and longer runs fall back to plain
        // text order.
        if (!na.isEmpty() && !nb.isEmpty() && na.length() < 10 && nb.length() < 10) {
            int c = Integer.compare(Integer.parseInt(na), Integer.parseInt(nb));
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    /**
     * Null when the frame cannot be read; the decoder skips null frames.
     */
    private Bitmap decode(Object frame) {
        try {
            if (frame instanceof File) {
                return BitmapFactory.decodeFile(((File) frame).getAbsolutePath());
            }
            InputStream in = surfaceView.getContext().getAssets().open((String) frame);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void draw(Bitmap frame, Bitmap extra) {
        SurfaceHolder holder = surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        // Null while the surface is not ready: the frame is dropped.
        if (canvas == null) {
            return;
        }
        try {
            // Clears to transparent so the previous frame does not show through.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (frame != null) {
                // Fitted to the surface's width, centred vertically.
                int w = canvas.getWidth();
                // A 540x960 frame on a 1080-wide surface is drawn 1080x1920; Math.max keeps a
                // zero-width bitmap from dividing by zero.
                int h = frame.getHeight() * w / Math.max(1, frame.getWidth());
                int top = (canvas.getHeight() - h) / 2;
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), new Rect(0, top, w, top + h), null);
            }
            if (extra != null) {
                // Drawn at its own size, not scaled.
                int left = (canvas.getWidth() - extra.getWidth()) / 2;
                int top = (canvas.getHeight() - extra.getHeight()) / 2;
                canvas.drawBitmap(extra, new Rect(0, 0, extra.getWidth(), extra.getHeight()),
                        new Rect(left, top, left + extra.getWidth(), top + extra.getHeight()), null);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private void clear() {
        draw(null, null);
    }

    private class Player extends Thread {
        private final String id;
        private final Bitmap extra;

        Player(String id, Bitmap extra) {
            super("HuoMaoAnimation-" + id);
            this.id = id;
            this.extra = extra;
        }

        @Override
        public void run() {
            final List<Object> frames = frames(id);
            // Bounded: the decoder blocks in put once cacheCount frames are waiting.
            final BlockingQueue<Object> cache = new ArrayBlockingQueue<>(cacheCount);
            Thread decoder = new Thread("HuoMaoAnimation-decode-" + id) {
                @Override
                public void run() {
                    try {
                        for (Object frame : frames) {
                            Bitmap bitmap = decode(frame);
                            if (bitmap != null) {
                                cache.put(bitmap);
                            }
                        }
                        // END always comes last, so a play whose frames all fail to decode ends at
                        // once.
                        cache.put(END);
                    } catch (InterruptedException ignored) {
                    }
                }
            };
            // Posted before any frame is drawn, even when there are no frames.
            notifyState(this, true);
            decoder.start();
            try {
                for (Object next = cache.take(); next != END; next = cache.take()) {
                    draw((Bitmap) next, extra);
                    Thread.sleep(frameInterval);
                }
            } catch (InterruptedException e) {
                // The decoder may be blocked in put; interrupting it ends it. The surface is
                // cleared and no onFinish is sent.
                decoder.interrupt();
                clear();
                return;
            }
            clear();
            notifyState(this, false);
        }
    }
}
