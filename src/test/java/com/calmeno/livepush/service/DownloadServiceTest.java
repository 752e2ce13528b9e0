package com.calmeno.livepush.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page's download service: ActiveActivity.showNotification starts it with the URL; it
 * downloads with a notification and opens the installer for an .apk.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it has read in a static map, but each test has a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private. If the support library renames it, getDeclaredField throws and
        // every test here fails in setUp.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server.start(0);
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent showNotification(String url) {
        Bundle extras = new Bundle();
        // The extras ActiveActivity is opened with; ApiServer serves the page.
        extras.putString("weburl", base + "/ad/page.html");
        extras.putString("isShowShare", "hidden");
        ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class,
                new Intent(app, ActiveActivity.class).putExtras(extras)).setup().get();
        activity.showNotification(url);
        // Robolectric only records startService; the test takes the intent and runs the service
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Flags 0, start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        return started;
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification is looked up under id 1; null until one is posted.
        Notification n = shadowOf(manager).getNotification(1);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void apkIsDownloadedAndTheInstallerOpens() throws Exception {
        showNotification(base + "/download/app.apk");
        // peek leaves the intent in place for getNextStartedActivity below.
        Looping.until("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI from the app's FileProvider, not a file path.
        assertEquals("com.calmeno.livepush.downloadfileprovider", install.getData().getAuthority());
        assertEquals("下载完成", notificationText());
    }

    @Test
    public void failedDownloadIsToldAndNothingInstalls() throws Exception {
        showNotification(base + "/download/missing.apk");
        // ApiServer has no missing.apk, so the download fails.
        Looping.until("failure notice", () -> "下载出错".equals(notificationText()));
        // Null means no activity was started after the failure.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
