package com.calmeno.common.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache in the app's cache directory. Each key is one file holding a serialized
 * object.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * One instance per directory path, so all callers share its lock.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        return get(new File(ctx.getCacheDir(), CACHE_DIR_NAME));
    }

    private static synchronized ACache get(File cacheDir) {
        String path = cacheDir.getAbsolutePath();
        ACache cache = mInstanceMap.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(path, cache);
        }
        return cache;
    }

    private File newFile(String key) {
        // A mkdirs failure is only logged; the write that follows then fails and is caught in put.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            LogUtils.loge("ACache: can't make dirs in " + mCacheDir.getAbsolutePath());
        }
        // The file name is the key's String.hashCode in decimal, e.g. key "a" gives file "97".
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存 Serializable数据 到 缓存中
     */
    public synchronized void put(String key, Serializable value) {
        File file = newFile(key);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(value);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted, so getAsObject finds no partial value.
            file.delete();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取 Serializable数据; null when nothing is stored or the file cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        // Same name as newFile but without creating the directory, which a read miss does not
        // need.
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
