package com.calmeno.livepush.service;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.calmeno.common.security.Md5Security;
import com.calmeno.livepush.Looping;
import com.calmeno.stub.ApiServer;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-update download: FileDownloadService hands the URL to FileDownloader and, when the file is
 * complete, opens the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadServiceTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it has read in a static map, but each test has a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server.start(0);
        apkUrl = "http://127.0.0.1:" + server.getPort() + "/download/app.apk";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ServiceController<FileDownloadService> start() {
        Intent intent = new Intent(app, FileDownloadService.class).putExtra("url", apkUrl).putExtra("title", "下载更新");
        // Flags 0, start id 1.
        return Robolectric.buildService(FileDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        // Without this permission the service asks for it and stops, as the test below shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On a device FileDownloader downloads in its own service process; Robolectric binds nothing by
        // itself, so the test hands that service's binder to the app's bindService.
        SeparateProcessService downloader = Robolectric.buildService(SeparateProcessService.class).create().get();
        // Any bindService to this component gets the downloader's binder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SeparateProcessService.class),
                downloader.onBind(new Intent(app, SeparateProcessService.class)));
        start();
        // The toast comes as the service starts, before the file arrives.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // peek leaves the intent in place for getNextStartedActivity below.
        Looping.until("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.calmeno.livepush.downloadfileprovider", apk.getAuthority());
        // Without this flag the installer could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is saved under FileDownloader's default root, named by the MD5 of the URL plus
        // .apk; the URI's last segment must match.
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath(), Md5Security.getMD5(apkUrl) + ".apk");
        assertEquals(file.getName(), apk.getLastPathSegment());
        // Byte for byte the same as a fresh read of the URL.
        assertArrayEquals(read(new URL(apkUrl).openStream()), read(new FileInputStream(file)));
    }

    @Test
    public void withoutStoragePermissionTheServiceAsksForItAndStops() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileDownloadService service = start().get();
        // The service stops itself instead of downloading.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowToast.showedToast("请在设置中开启此应用的储存授权再下载"));
    }

    private static byte[] read(InputStream in) throws Exception {
        // The stream passed in is closed whether or not reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at the end of the stream, where read returns -1.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
