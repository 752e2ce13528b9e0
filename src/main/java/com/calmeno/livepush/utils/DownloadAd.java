package com.calmeno.livepush.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calmeno.livepush.api.ApiConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the splash ad image for the next launch. It is saved where SplashActivity looks for
 * it: "com.calmeno/" under external storage, named Utils.getImgName(url).
 */
public class DownloadAd {

    private static final String TAG = "DownloadAd";

    private static OkHttpClient sClient;

    /**
     * Starts the download on a background thread and returns at once. The image is written to a
     * temporary file first and renamed when complete, so a partly written file is never read as
     * the ad. A URL starting with a single "/" is taken as a path on ApiConstants.HUOMAO_HOST.
     * Failures are only logged.
     */
    public void downloadAndSaveFile(final String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String name = Utils.getImgName(url);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final String fullUrl;
        if (url.startsWith("//")) {
            fullUrl = "http:" + url;
        } else if (url.startsWith("/")) {
            fullUrl = ApiConstants.HUOMAO_HOST + url;
        } else {
            fullUrl = url;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(fullUrl, name);
            }
        }, "DownloadAd").start();
    }

    private void download(String url, String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/com.calmeno/");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        File target = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        Response response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = getClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.e(TAG, "download failed: " + response.code() + " " + url);
                return;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                out.close();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                Log.e(TAG, "cannot rename " + temp + " to " + target);
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
        } finally {
            if (response != null) {
                response.close();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
