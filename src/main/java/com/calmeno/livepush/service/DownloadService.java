package com.calmeno.livepush.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.calmeno.common.security.Md5Security;
import com.calmeno.livepush.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file of the extra "url" into the external cache, showing its progress in a
 * notification, and opens the installer when it is an .apk. Started by
 * ActiveActivity.showNotification; each start is one download on its own thread.
 */
public class DownloadService extends Service {
    private static final String CHANNEL_ID = "download";

    private NotificationManager mManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel or it is not shown; LOW importance
            // keeps the progress updates silent.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A missing intent or an empty url ends this start at once; stopSelf(startId) stops the
        // service only when no later start has arrived.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, so the network work goes to its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, startId);
            }
        }, "DownloadService").start();
        // Not sticky: a download killed with the process is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * Posts start, progress and end notifications under id startId, and always stops that start.
     */
    private void download(String url, int startId) {
        // Only the path is tested, so a query string after .apk still counts as an apk.
        String path = Uri.parse(url).getPath();
        boolean isApk = path != null && path.endsWith(".apk");
        // External cache when one is available, otherwise internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Named by the url's MD5, so the same url writes over the same file; the .apk suffix is
        // kept for the installer.
        File file = new File(dir, Md5Security.getMD5(url) + (isApk ? ".apk" : ""));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(file.getName())
                .setContentText("开始下载...")
                .setOnlyAlertOnce(true);
        // startId doubles as the notification id, so parallel downloads each get their own
        // notification.
        mManager.notify(startId, builder.build());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 is a failure, so an error body is never saved as the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length (and also above 2 GB, as the int getter);
            // progress then stays 0 and the bar is indeterminate.
            long total = connection.getContentLength();
            long sofar = 0;
            int shown = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read blocks until at least one byte arrives or the stream ends, so the loop
                // stops only at end of stream (-1).
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sofar += n;
                    // sofar * 100 is computed as a long, so large files do not overflow: 3 MB of
                    // 12 MB gives 25.
                    int progress = total > 0 ? (int) (sofar * 100 / total) : 0;
                    // Notify only when the whole percent changes, which keeps updates to about
                    // 101.
                    if (progress != shown) {
                        shown = progress;
                        mManager.notify(startId, builder.setProgress(100, progress, total <= 0)
                                .setContentText("已下载" + progress + "%").build());
                    }
                }
            }
            // setProgress(0, 0, false) removes the bar.
            mManager.notify(startId, builder.setProgress(0, 0, false).setContentText("下载完成").setAutoCancel(true).build());
            if (isApk) {
                // Runs only after both streams are closed, so the installer sees the complete
                // file.
                install(file);
            }
        } catch (IOException e) {
            // The partial file is removed so that a later run does not find a broken one.
            file.delete();
            mManager.notify(startId, builder.setProgress(0, 0, false).setContentText("下载出错").setAutoCancel(true).build());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on success and on failure, so each start is stopped exactly once.
            stopSelf(startId);
        }
    }

    private void install(File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setDataAndType(FileProvider.getUriForFile(this, "com.calmeno.livepush.downloadfileprovider", apkFile),
                    "application/vnd.android.package-archive");
            // Lets the installer read the content uri.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Needed to start an activity from a service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
