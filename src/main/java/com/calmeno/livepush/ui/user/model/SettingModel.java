package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.SettingContract;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Update check and the app's cache (its cache folders, internal and external) for the settings
 * screen.
 */
public class SettingModel implements SettingContract.Model {

    @Override
    public Flowable<UpdateBean> checkUpdate(String token, String time) {
        return Api.getDefault(1)
                .getUpdateState(Api.getCacheControl(), "androidLive", "androidLive", time, token)
                .compose(RxSchedulers.<UpdateBean>io_main());
    }

    @Override
    public Flowable<String> getCacheSize() {
        return Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return formatSize(cacheSize());
            }
        }).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Flowable<String> clearCache() {
        return Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                for (File dir : cacheDirs()) {
                    delete(dir, false);
                }
                return formatSize(cacheSize());
            }
        }).compose(RxSchedulers.<String>io_main());
    }

    private File[] cacheDirs() {
        return new File[]{BaseApplication.getAppContext().getCacheDir(), BaseApplication.getAppContext().getExternalCacheDir()};
    }

    private long cacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += delete(dir, true);
        }
        return size;
    }

    /**
     * Adds up the bytes under file; unless onlyCount, deletes what is under it (the folder itself stays).
     */
    private long delete(File file, boolean onlyCount) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += delete(child, onlyCount);
                if (!onlyCount) {
                    child.delete();
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
