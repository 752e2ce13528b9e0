package com.calmeno.livepush.ui.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.UpdateCheckDialog;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings → "check for update": SettingActivity → SettingPresenter → SettingModel → Api → the
 * stand-in server's /channels/getUpdate.json, the answer coming back through RxSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Port 0 lets the system pick a free port; the real port is read back with getPort().
     */
    private final ApiServer server = new ApiServer();
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // DEBUG_SERVER is set before the activity is built so its requests go to this server.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "DEBUG_SERVER", "http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void checkUpdate() {
        activity.findViewById(R.id.setting_check_update_rl).performClick();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // The installed build counts as version 1 here: code 2 shows the dialog, code 1 says it is
        // already the newest.
        server.setUpdate(2, "2.0.0", false);
        checkUpdate();
        Looping.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.verson_info)).getText().toString().contains("2.0.0"));
        // Every update request carries refer "androidLive" and a non-empty token.
        assertEquals("androidLive", server.lastParams("/channels/getUpdate.json").get("refer"));
        assertFalse(server.lastParams("/channels/getUpdate.json").get("token").isEmpty());
        // The version code offered by the server is kept in LATEST_VERSION_CODE.
        assertEquals(2, SPUtils.getSharedIntData(activity, "LATEST_VERSION_CODE"));
    }

    @Test
    public void sameVersionSaysAlreadyNewest() throws Exception {
        server.setUpdate(1, "1.0", false);
        checkUpdate();
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本了~", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        Map<String, Object> refusal = new HashMap<>();
        // Status 0 is a refusal, and its message is shown as is.
        refusal.put("status", 0);
        refusal.put("message", "维护中");
        server.route("/channels/getUpdate.json", r -> refusal);
        checkUpdate();
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("维护中", ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheSizeShowsAndIsCleared() throws Exception {
        // 2048 bytes are written after the first screen was built, so a fresh screen measures the
        // cache: 2048 / 1024 shows as "2.00KB".
        File junk = new File(activity.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        SettingActivity fresh = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Looping.until("size", () -> "2.00KB".equals(text(fresh, R.id.setting_cache_tv)));
        fresh.findViewById(R.id.setting_clear_cache_rl).performClick();
        Looping.until("cleared", () -> "0B".equals(text(fresh, R.id.setting_cache_tv)));
        assertFalse(junk.exists());
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        activity.findViewById(R.id.setting_about_us_rl).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The text is "LivePush V" followed by the app's version name.
        assertEquals("LivePush V1.0", text(screen, R.id.about_app_version));
    }

    @Test
    public void micTimeWindowShows() throws Exception {
        // The mic times are read when the screen is built, hence the fresh activity; the shown
        // text is "label:start-end".
        SPUtils.setSharedStringData(activity, "LIVE_MIC_START_TIME", "10:00");
        SPUtils.setSharedStringData(activity, "LIVE_MIC_END_TIME", "23:59");
        SettingActivity fresh = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("连麦开启时间:10:00-23:59", text(fresh, R.id.setting_mic_open_tv));
    }

    @Test
    public void unreachableServerReachesTheErrorPath() throws Exception {
        // With the server stopped the request fails. Any toast shows the error path ran, and no
        // update dialog may appear.
        server.stop();
        checkUpdate();
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
    }
}
