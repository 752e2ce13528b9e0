package com.calmeno.livepush.ui.main.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.app.ConfigConstant;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.ui.main.activity.MainActivity;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.livepush.ui.user.UserScreens;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen-capture setup screen (MainActivity with ScreenMainFragment): size, quality, codec,
 * rate control and stereo, then /stream/getAnchorStream and /plugs/pushMobileGame, and the screen
 * live (PushingServiceActivity) with the "TX" push address.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.startServer();
        // Reports a connected Wi-Fi network, so any check on the active network finds one.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Granted up front, so a check on camera or microphone permission does not stop the record
        // button.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Granted for every test; the overlay test takes it away only after setup.
        ShadowSettings.setCanDrawOverlays(true);
        UserScreens.signIn("anchor", "123456");
        // MainActivity's start asks for the profile again and stores its stream address when the
        // answer comes: the tests start once it has, so an address a test stores stays.
        SPUtils.setSharedStringData(app, "Anchor_stream_address", "");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Looping.until("the profile", () -> !SPUtils.getSharedStringData(app, "Anchor_stream_address").isEmpty());
    }

    @After
    public void tearDown() {
        // Done before the server stops, so nothing the activity still sends is left without an
        // answer.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * getNextStartedActivity removes each intent it returns, so they are kept here and later calls
     * still find an earlier match.
     */
    private final List<Intent> started = new ArrayList<>();

    /** The latest started activity of this type so far, or null. */
    private Intent started(Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    /** Picks an item of the single-choice dialog a tap on view id opens. */
    private void choose(int id, String item) {
        UserScreens.click(main.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserScreens.click(UserScreens.withText(dialog.getWindow().getDecorView(), item));
        // Picking an item closes the dialog by itself.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choicesAreKeptAndGoWithTheScreenLive() throws Exception {
        choose(R.id.video_size_tv, ConfigConstant.VIDEO_SIZE_PRESETS[2]);
        assertEquals(ConfigConstant.VIDEO_SIZE_PRESETS[2], ((TextView) main.findViewById(R.id.video_size_tv)).getText().toString());
        assertEquals(2, SPUtils.getSharedIntData(app, ConfigEntry.VIDEO_SIZE_INDEX));
        choose(R.id.video_quality_tv, ConfigConstant.VIDEO_QUALITY_PRESETS[0]);
        assertEquals(0, SPUtils.getSharedIntData(app, ConfigEntry.VIDEO_QUALITY_INDEX));
        UserScreens.click(main.findViewById(R.id.encoding_hw_rb));
        assertEquals(7, SPUtils.getSharedIntData(app, ConfigEntry.AV_CODEC_TYPE));
        UserScreens.click(main.findViewById(R.id.rate_control_bitrate_rb));
        // The default is true, so this passes only if false was actually written.
        assertFalse(SPUtils.getSharedBooleanData(app, ConfigEntry.VIDEO_RATE_CONTROL_QUALITY, true));
        ((SwitchButton) main.findViewById(R.id.stereo_switch_btn)).setChecked(true);
        // Lets the switch's animation finish before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the switch's animation
        assertTrue(((SwitchButton) main.findViewById(R.id.stereo_switch_btn)).isChecked());

        UserScreens.click(main.findViewById(R.id.record_tv));
        Looping.until("the screen live", () -> started(PushingServiceActivity.class) != null);
        // The intent is still kept in the list, so this finds the same one the wait found.
        Intent live = started(PushingServiceActivity.class);
        // The server marks the room live only when it gets the start request.
        assertTrue(server.data.accounts.get("1001").room.gameLive);
        Data.Room room = server.data.accounts.get("1001").room;
        assertEquals(server.data.pushUrl(room), live.getStringExtra("INPUT_TEXT"));
        assertTrue(live.getBooleanExtra("AUDIO_CHANNEL_STEREO", false));
        assertTrue(live.hasExtra("EncodingConfig"));
        // This request carries the RTMP base plus the stream name, while the screen gets the full
        // push address.
        assertEquals(server.data.rtmpBase + room.stream, server.lastParams("/plugs/pushMobileGame").get("stream"));
    }

    @Test
    public void streamTheServerDoesNotKnowIsRefused() throws Exception {
        // Stored after setUp's wait, so the profile's answer cannot overwrite it.
        SPUtils.setSharedStringData(app, "Anchor_stream_address", "rtmp://127.0.0.1:1935/live/unknown?k=0");
        UserScreens.click(main.findViewById(R.id.record_tv));
        Looping.until("the refusal", () -> "推流地址无效".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must enable the button again, so the anchor can retry.
        assertTrue(main.findViewById(R.id.record_tv).isEnabled());
        assertNull(started(PushingServiceActivity.class));
        assertFalse(server.data.accounts.get("1001").room.gameLive);
    }

    @Test
    public void withoutOverlayPermissionItAsksForIt() {
        // Turned off only after setup, so only the record tap sees it missing.
        ShadowSettings.setCanDrawOverlays(false);
        UserScreens.click(main.findViewById(R.id.record_tv));
        assertEquals(main.getString(R.string.no_overlay_permission), ShadowToast.getTextOfLatestToast());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // No recorded parameters: the stream request was never sent.
        assertNull(server.lastParams("/stream/getAnchorStream"));
    }
}
