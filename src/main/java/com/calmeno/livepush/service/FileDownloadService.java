/*
 * Started service that downloads files with the FileDownloader library, shows a progress
 * notification per task, and opens a finished .apk for install. Each start intent carries an
 * action code. The default code starts a new download saved under the library root with an
 * MD5-of-URL name; the other codes come from notification clicks built in NotificationItem.show
 * and pause, resume, retry or install that task. NotificationListener receives task callbacks,
 * passes them to the shared notification helper, and on completion or error removes the URL from
 * urlMap. Once urlMap is empty the service stops itself.
 */
package com.calmeno.livepush.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.calmeno.common.security.Md5Security;
import com.calmeno.livepush.R;
import com.calmeno.livepush.app.LivePushApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDownloadService extends Service {
    /**
     * Shared with NotificationListener, which hands it to the library base class and cancels or
     * clears items through it.
     */
    private FileDownloadNotificationHelper<NotificationItem> notificationHelper;
    private FileDownloadNotificationListener mListener;
    List<BaseDownloadTask> tasks;
    /**
     * Keyed and valued by URL; an entry means the default action started that URL and it has not
     * yet completed or failed.
     */
    Map<String, String> urlMap;

    public FileDownloadService() {
        notificationHelper = new FileDownloadNotificationHelper<>();
        // The listener reads notificationHelper in its constructor, so the helper must be assigned
        // before this line.
        mListener = new NotificationListener(new WeakReference<>(this));
        tasks = new ArrayList<>();
        urlMap = new HashMap<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The library is set up with this context before any getImpl call in onStartCommand.
        FileDownloader.setup(FileDownloadService.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later, without storage permission the service asks the user by
            // toast to grant it in settings, then stops itself.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请在设置中开启此应用的储存授权再下载", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        if (urlMap == null) {
            urlMap = new HashMap<>();
        }
        if (mListener == null) {
            mListener = new NotificationListener(new WeakReference<>(this));
        }
        if (notificationHelper == null) {
            notificationHelper = new FileDownloadNotificationHelper<>();
        }
        // A sticky restart can deliver a null intent, which does nothing here.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // "action" carries the download status of the notification that was clicked
            int type = intent.getIntExtra("action", 0);
            // Task id, sent only by the progress notification; -1 when absent.
            int id = intent.getIntExtra("id", -1);
            String path = intent.getStringExtra("path");
            String appName = intent.getStringExtra("title");
            // Each case matches a status that NotificationItem.show put into the click intent; 0
            // or any unknown value falls to the default and starts a download.
            switch (type) {
                case FileDownloadStatus.progress:
                    try {
                        // Clicking a progress notification pauses that task; a failure to pause is
                        // ignored.
                        FileDownloader.getImpl().pause(id);
                    } catch (Exception e) {

                    }
                    //普通暂停
                    break;
                case FileDownloadStatus.paused:
                    if (!TextUtils.isEmpty(path)) {
                        // Resume by starting a task for the same URL, title and saved path;
                        // nothing happens when the click intent has no path.
                        FileDownloader.getImpl().create(url).setListener(mListener)
                                .setTag(appName)
                                .setPath(path)
                                .start();
                    }
                    break;
                case FileDownloadStatus.error:
                    // Retry after an error the same way as a resume, with a toast first.
                    if (!TextUtils.isEmpty(path)) {
                        Toast.makeText(FileDownloadService.this, "继续下载", Toast.LENGTH_SHORT).show();
                        FileDownloader.getImpl().create(url).setListener(mListener)
                                .setTag(appName)
                                .setPath(path)
                                .start();
                    }
                    break;
                case FileDownloadStatus.completed:
                    // Clicking a completed notification opens the file for install.
                    installApk(url, path);
                    break;
                default:
                    boolean isApk = intent.getBooleanExtra("isApk", true);
                    // The save name is the MD5 of the URL under the library's default root, with
                    // .apk added unless isApk is false, so the same URL and isApk always give the
                    // same file.
                    String name = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + Md5Security.getMD5(url) + (isApk ? ".apk" : "");
                    if (TextUtils.isEmpty(appName)) {
                        appName = "下载";
                    }
                    // First request for a URL: record it, enqueue it as a queue task, then start
                    // the queue serially with mListener. A repeated request only toasts and starts
                    // a plain task on the same path.
                    if (urlMap.get(url) == null) {
                        Toast.makeText(FileDownloadService.this, "开始下载", Toast.LENGTH_LONG).show();
                        urlMap.put(url, url);
                        FileDownloader.getImpl().create(url)
                                .setListener(mListener)
                                .setTag(appName)
                                .setPath(name)
                                .asInQueueTask()
                                .enqueue();
                        FileDownloader.getImpl().start(mListener, true);
                    } else {
                        Toast.makeText(FileDownloadService.this, "正在下载中", Toast.LENGTH_SHORT).show();
                        FileDownloader.getImpl().create(url)
                                .setListener(mListener)
                                .setTag(appName)
                                .setPath(name)
                                .start();
                    }
                    break;
            }
        }
        // Sticky, so the service is recreated after being killed while downloads remain.
        return Service.START_STICKY;
    }

    /**
     * Builds a view intent for the package archive and starts it only when the path ends in .apk,
     * then forgets the URL and stops the service once no URLs remain.
     */
    private void installApk(String url, String path) {
        Intent update = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);  //要安装的新版本
        // From Android 7 a file URI cannot be passed to another app, so the file is shared through
        // the app's FileProvider with a read grant; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(LivePushApplication.getAppContext(), "com.calmeno.livepush.downloadfileprovider", apkFile);
            if (apkUri != null) {
                update.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                update.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
        } else {
            update.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // NEW_TASK is needed to start an activity from a service context.
        update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (path.endsWith(".apk"))
            startActivity(update);
        // Remove first, then check for empty, so the last finished URL stops the service.
        if (urlMap != null)
            urlMap.remove(url);
        if (urlMap == null || urlMap.size() == 0) {
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind from the library's download service when this service is destroyed.
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Static, holding the service only weakly, so callbacks kept by the library do not keep a
     * stopped service reachable.
     */
    private static class NotificationListener extends FileDownloadNotificationListener {
        private WeakReference<FileDownloadService> mWService;

        public NotificationListener(WeakReference<FileDownloadService> mWService) {
            // Dereferences the service immediately, so it must be built from a live service whose
            // notificationHelper is already set.
            super(mWService.get().notificationHelper);
            this.mWService = mWService;
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            // One notification item per task: id, tag as title (the app name set in
            // onStartCommand), empty description, URL and target path; the tag must be a String or
            // the cast throws.
            return new NotificationItem(task.getId(),
                    (String) task.getTag(),
                    "", task.getUrl(), task.getTargetFilePath());
        }

        @Override
        public void addNotificationItem(BaseDownloadTask task) {
            super.addNotificationItem(task);
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.destroyNotification(task);
            if (mWService.get() != null) {
            }
        }

        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem n) {

            return true;
        }

        @Override
        protected boolean disableNotification(BaseDownloadTask task) {
            return super.disableNotification(task);
        }


        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // On error, drop the notification and the URL; when no URLs remain, clear all
            // notifications and stop the service.
            if (mWService.get() != null) {
                mWService.get().notificationHelper.cancel(task.getId());
                mWService.get().tasks.remove(task);
                mWService.get().urlMap.remove(task.getUrl());
                if (mWService.get().urlMap.size() == 0) {
                    mWService.get().notificationHelper.clear();
                    mWService.get().stopSelf();
                }
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Same install intent as installApk, but built from the task's own path.
            Intent update = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(task.getPath());  //要安装的新版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(LivePushApplication.getAppContext(), "com.calmeno.livepush.downloadfileprovider", apkFile);
                if (apkUri != null) {
                    update.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    update.setDataAndType(apkUri, "application/vnd.android.package-archive");
                }
            } else {
                update.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (task.getPath().endsWith(".apk")) {
                try {
                    // Try the service context first; if that throws, including when the service is
                    // gone and get() yields null, fall back to the application context, ignoring
                    // any further failure.
                    mWService.get().startActivity(update);
                } catch (Exception e) {
                    try {
                        LivePushApplication.getAppContext().startActivity(update);
                    } catch (Exception e1) {

                    }
                }
            }
            // Same cleanup as on error, with any exception ignored.
            if (mWService.get() != null) {
                try {
                    mWService.get().notificationHelper.cancel(task.getId());
                    mWService.get().tasks.remove(task);
                    mWService.get().urlMap.remove(task.getUrl());
                    if (mWService.get().urlMap.size() == 0) {
                        mWService.get().notificationHelper.clear();
                        mWService.get().stopSelf();
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Notification for one download; show() rebuilds the text and click target per status, so a
     * click sends that status back to onStartCommand as its action.
     */
    public static class NotificationItem extends BaseNotificationItem {
        PendingIntent pendingIntent;
        NotificationCompat.Builder builder;

        private int progress;
        private String url;
        private String path;

        private NotificationItem(int id, String title, String desc, String url, String path) {
            super(id, title, desc);
            this.url = url;
            this.path = path;

            //点击事件
            Intent notifyIntent = new Intent();
            // Default click target is an empty activity intent; show replaces it for the paused,
            // error and progress states.
            this.pendingIntent = PendingIntent.getActivity(LivePushApplication.getAppContext(), 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //创建NotificationCompat.Builder; from Android 8 on a notification shows only in a channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE))
                        .createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
            }
            // The channel id must match the one created just above.
            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), "download");
            //设置属性值
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(false)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setContentTitle(getTitle())
                    .setContentText(desc)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            // Status text starts as the description, empty for items from create, and is replaced
            // per status below; the title stays the task tag.
            String title = getDesc();

            switch (status) {
                case FileDownloadStatus.warn:
                    title = " 警告";
                    break;
                case FileDownloadStatus.completed: {
                    Intent intentDown = new Intent(LivePushApplication.getContext(), FileDownloadService.class);
                    intentDown.putExtra("action", status);
                    intentDown.putExtra("url", url);
                    intentDown.putExtra("title", getTitle());
                    intentDown.putExtra("path", path);

                    PendingIntent.getService(LivePushApplication.getAppContext(), getId(), intentDown, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Completed notifications go away when tapped.
                    this.builder.setAutoCancel(true)
                            .setOngoing(false);
                    title = "下载完成";
                    break;
                }
                case FileDownloadStatus.paused: {
                    Intent intentRe = new Intent(LivePushApplication.getContext(), FileDownloadService.class);
                    // The request code is the task id, so each task keeps its own PendingIntent
                    // and FLAG_UPDATE_CURRENT refreshes its extras rather than sharing them
                    // between tasks.
                    intentRe.putExtra("action", status);
                    intentRe.putExtra("url", url);
                    intentRe.putExtra("title", getTitle());
                    intentRe.putExtra("path", path);

                    PendingIntent pendingIntentRe = PendingIntent.getService(LivePushApplication.getAppContext(), getId(), intentRe, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Tapping a paused item sends the paused status, which onStartCommand answers
                    // with a resume.
                    this.builder.setContentIntent(pendingIntentRe);
                    this.builder.setAutoCancel(false)
                            .setOngoing(false);
                    title = "下载已暂停，点击继续下载";
                    break;
                }
                case FileDownloadStatus.error: {
                    Intent intentRe = new Intent(LivePushApplication.getContext(), FileDownloadService.class);
                    intentRe.putExtra("action", status);
                    intentRe.putExtra("url", url);
                    intentRe.putExtra("title", getTitle());
                    intentRe.putExtra("path", path);

                    PendingIntent pendingIntentRe = PendingIntent.getService(LivePushApplication.getAppContext(), getId(), intentRe, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Tapping a failed item sends the error status, which onStartCommand answers
                    // with a retry.
                    this.builder.setContentIntent(pendingIntentRe);
                    this.builder.setAutoCancel(false)
                            .setOngoing(false);
                    title = "下载出错，点击重试";
                    break;
                }
                case FileDownloadStatus.pending:
                    title = "准备下载";
                    break;
                case FileDownloadStatus.progress: {
                    Intent intent = new Intent(LivePushApplication.getContext(), FileDownloadService.class);
                    intent.putExtra("action", status);
                    // Only the progress intent carries the id, which onStartCommand needs to pause
                    // the task.
                    intent.putExtra("id", getId());
                    intent.putExtra("url", url);
                    intent.putExtra("path", path);
                    PendingIntent pendingIntent = PendingIntent.getService(LivePushApplication.getAppContext(), getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.builder.setContentIntent(pendingIntent);
                    this.builder.setAutoCancel(false)
                            .setOngoing(false);
                    // Percent is computed in whole KiB: 512000 of 1024000 bytes gives 500 * 100 /
                    // 1000 = 50; a total under 1024 bytes shows 0 and avoids dividing by zero.
                    if (getTotal() / 1024 != 0) {
                        progress = (int) Math.ceil(getSofar() / 1024 * 100 / (getTotal() / 1024));
                    } else {
                        progress = 0;
                    }
                    title = "已下载" + progress + "%";
                    break;
                }
                case FileDownloadStatus.retry:
                    title = "下载重试";
                    break;
                case FileDownloadStatus.started:
                    title = "开始下载...";
                    break;
                default:
                    break;
            }

            this.builder.setContentTitle(this.getTitle())
                    .setContentText(title);

            // Ticker text is set only when the status changed.
            if (statusChanged) {
                this.builder.setTicker(title);
            }

            // Completed shows a full bar whatever the last sofar value was.
            if (status == FileDownloadStatus.completed) {
                this.builder.setProgress(getTotal(), getTotal(), false);
            } else {
                this.builder.setProgress(getTotal(), getSofar(), false);
            }
            // Posted under the task id, so each task updates its own notification in place.
            this.getManager().notify(this.getId(), this.builder.build());
        }
    }
}
