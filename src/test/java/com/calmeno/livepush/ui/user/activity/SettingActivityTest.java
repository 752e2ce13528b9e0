package com.calmeno.livepush.ui.user.activity;

import android.app.Dialog;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings → "check for update": SettingActivity → SettingPresenter → SettingModel → Api → the
 * stand-in server's /channels/getUpdate.json, the answer coming back through RxSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final ApiServer server = new ApiServer();
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start(0);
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
        server.setUpdate(2, "2.0.0", false);
        checkUpdate();
        Looping.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.verson_info)).getText().toString().contains("2.0.0"));
        assertEquals("androidLive", server.lastParams("/channels/getUpdate.json").get("refer"));
        assertFalse(server.lastParams("/channels/getUpdate.json").get("token").isEmpty());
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
        refusal.put("status", 0);
        refusal.put("message", "维护中");
        server.route("/channels/getUpdate.json", r -> refusal);
        checkUpdate();
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerReachesTheErrorPath() throws Exception {
        server.stop();
        checkUpdate();
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
    }
}
