package com.calmeno.livepush.widget;

import android.app.Application;
import android.content.Intent;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.FileDownloadService;
import com.calmeno.livepush.ui.user.activity.SettingActivity;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update dialog from /channels/getUpdate.json (opened here from Settings): "update" starts the
 * download of the server's package, "later" closes the screen too when the update is forced.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckDialogTest {
    private final ApiServer server = new ApiServer();
    /**
     * The download service is started on the application, so its queue is read from there.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        SPUtils.setSharedStringData(app, "DEBUG_SERVER", "http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Code 2 is newer than the app, so the dialog always appears; force makes the update
     * mandatory.
     */
    private UpdateCheckDialog dialog(boolean force) throws Exception {
        server.setUpdate(2, "2.0.0", force);
        activity.findViewById(R.id.setting_check_update_rl).performClick();
        Looping.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
        return (UpdateCheckDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateStartsTheDownloadOfTheServersPackage() throws Exception {
        UpdateCheckDialog dialog = dialog(false);
        dialog.findViewById(R.id.go_update).performClick();
        // The dialog closes as the download starts.
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), download.getComponent().getClassName());
        // The download URL is the server's base address plus "/download/app.apk".
        assertEquals("http://127.0.0.1:" + server.getPort() + "/download/app.apk", download.getStringExtra("url"));
        assertEquals("下载更新", download.getStringExtra("title"));
    }

    @Test
    public void laterOnAnOptionalUpdateOnlyClosesTheDialog() throws Exception {
        UpdateCheckDialog dialog = dialog(false);
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // A null here means no download service was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void laterOnAForcedUpdateClosesTheScreen() throws Exception {
        UpdateCheckDialog dialog = dialog(true);
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        // On a forced update "later" shows a toast and finishes the screen as well as the dialog.
        assertEquals("强制更新", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
