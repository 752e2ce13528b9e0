package com.calmeno.livepush.ui.live.activity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.ui.live.fragment.LiveBeautyFragment;
import com.calmeno.livepush.ui.live.fragment.LiveCategoryFragment;
import com.calmeno.livepush.ui.live.fragment.LivePushingFragment;
import com.calmeno.livepush.ui.main.activity.MainActivity;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.user.UserScreens;
import com.calmeno.livepush.ui.user.activity.ProfileActivity;
import com.calmeno.livepush.ui.user.activity.SettingActivity;
import com.calmeno.livepush.ui.user.activity.UserInfoActivity;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.ChatServer;
import com.calmeno.stub.Data;
import com.calmeno.websocket.connect.IMService;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera-live setup screen an anchor lands on after login (title, category, definition,
 * beauty, camera, flash, orientation, cover, settings and profile links), and the start of the
 * broadcast: /user/editRoomInfo, /user/pushStreamForMobile, /stream/getAnchorStream, the "TX" push
 * address to the pusher, then the pushing overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePusherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ChatServer chat;
    private ServiceController<IMService> im;
    private ActivityController<LivePusherActivity> controller;
    private LivePusherActivity live;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as the anchor, and the screen has loaded the room's
        // category.
        server = UserScreens.startServer();
        chat = new ChatServer();
        chat.start(0);
        chat.attach(server);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the screen does not see Robolectric's default mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Granted before the activity is built, so its permission checks pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The system's part of the overlay's bindService: the chat service and its binder.
        im = Robolectric.buildService(IMService.class).create();
        Intent bind = new Intent(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, IMService.class),
                im.get().onBind(bind));
        // Signs in before the screen is built, so the screen loads this anchor's room.
        UserScreens.signIn("anchor", "123456");
        controller = Robolectric.buildActivity(LivePusherActivity.class).setup();
        live = controller.get();
        // The category is the room's data from the server. Tests start only once it has arrived.
        Looping.until("the room's category", () -> "王者荣耀".equals(text(R.id.live_pusher_live_category_tv)));
    }

    @After
    public void tearDown() throws Exception {
        // Torn down in reverse order of setup: the activity first, while the chat service and the
        // servers it talks to are still up.
        controller.pause().stop().destroy();
        im.destroy();
        chat.stop();
        server.stop();
        Looping.endChatThreads();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** A tap; the screen takes taps closer than 800 ms (device time) as one. */
    private void tap(int id) throws InterruptedException {
        // 850 ms clears the 800 ms window with a margin, also for a test's first tap right after
        // setup.
        Thread.sleep(850);
        UserScreens.click(live.findViewById(id));
    }

    private Fragment fragment(int containerId) {
        return live.getSupportFragmentManager().findFragmentById(containerId);
    }

    private String startedActivity() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started, or when the intent names no component.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void setupScreenShowsTheRoomAndTheCameraPreview() {
        assertEquals("测试主播的直播间", ((EditText) live.findViewById(R.id.live_pusher_et_roomName)).getText().toString());
        assertEquals(live.getString(R.string.definition_high), text(R.id.live_pusher_definition_tv));
        assertTrue(live.mLivePusher.isPreviewing());
        // Loading the room stores its category gid "2" and the mic status 1.
        assertEquals("2", SPUtils.getSharedStringData(app, "LIVE_CATEGORY_GID"));
        assertEquals(1, SPUtils.getSharedIntData(app, "LIVE_MIC_PLAT_STATUS"));
    }

    @Test
    public void categoryIsPickedFromTheServersList() throws Exception {
        tap(R.id.live_pusher_live_category_tv);
        // The picker opens in the container the pushing overlay also uses.
        LiveCategoryFragment picker = (LiveCategoryFragment) fragment(R.id.live_pushing_fragment);
        assertNotNull(picker);
        Looping.until("the categories", () -> UserScreens.withText(picker.getView().findViewById(R.id.live_category_all_tfl), "户外") != null);
        UserScreens.click(UserScreens.withText(picker.getView().findViewById(R.id.live_category_all_tfl), "户外"));
        assertEquals("户外", ((TextView) picker.getView().findViewById(R.id.live_category_current_tv)).getText().toString());
        UserScreens.click(picker.getView().findViewById(R.id.live_category_save_iv));
        // The server's "户外" category has gid 4, and saving stores it.
        assertEquals("4", SPUtils.getSharedStringData(app, "LIVE_CATEGORY_GID"));
        assertEquals("户外", text(R.id.live_pusher_live_category_tv));
        // Saving also removes the picker.
        assertFalse(picker.isAdded());
    }

    @Test
    public void definitionPopupSetsTheResolution() throws Exception {
        tap(R.id.live_pusher_definition_tv);
        PopupWindow popup = live.definitionPopup;
        assertTrue(popup.isShowing());
        UserScreens.click(popup.getContentView().findViewById(R.id.popup_definition_super_tv));
        assertEquals(live.getString(R.string.definition_super), text(R.id.live_pusher_definition_tv));
        // Super definition is resolution index 2, and it is also stored as the video size index.
        assertEquals(2, live.mCurrentVideoResolution);
        assertEquals(2, SPUtils.getSharedIntData(app, ConfigEntry.VIDEO_SIZE_INDEX));
    }

    @Test
    public void beautyDialogTunesThePusher() throws Exception {
        tap(R.id.live_pusher_beauty_tv);
        LiveBeautyFragment beauty = (LiveBeautyFragment) live.getSupportFragmentManager().findFragmentByTag("LiveBeautyFragment");
        assertTrue(beauty.getDialog().isShowing());
        ((SwitchButton) beauty.getDialog().findViewById(R.id.live_beauty_beauty_sbtn)).setChecked(true);
        ((SeekBar) beauty.getDialog().findViewById(R.id.live_beauty_buffing_seek)).setProgress(100);
        // Runs the posted tasks so the switch and seek bar reach the pusher.
        shadowOf(Looper.getMainLooper()).idle();
        // style 0, buffing 100 → 9, whitening 34 → 3, ruddy 24 → 2 (levels 0..100 become 0..9)
        assertEquals("[0, 9, 3, 2]", java.util.Arrays.toString(live.mLivePusher.getBeautyFilter()));
        assertTrue(SPUtils.getSharedBooleanData(app, "BEAUTY_ON"));
        // Checked after the dismiss. The stored level is the raw 100, not the pusher's level 9.
        beauty.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, SPUtils.getSharedIntData(app, "BEAUTY_BUFFING"));
    }

    @Test
    public void cameraFlashAndOrientation() throws Exception {
        // One tap turns from the front camera to the back one, which is not mirrored. The flash is
        // tried only after this; the overlay hides the flash button on the front camera.
        tap(R.id.live_pusher_camera_tv);
        assertFalse(live.mLivePusher.isFrontCamera());
        assertFalse(live.mLivePusher.isMirror());
        new RxManager().post("LIVE_FLASH_LIGHT", true); // the overlay's flash button
        // The bus delivers on the main looper, so idle before checking the flash.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.mLivePusher.isFlashOn());

        tap(R.id.live_pusher_orientation_tv);
        // Landscape means a render rotation of 270 and a stored 1 under Anchor_Playing_V_or_H.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(270, live.mLivePusher.getRenderRotation());
        assertEquals(1, SPUtils.getSharedIntData(app, "Anchor_Playing_V_or_H"));
    }

    @Test
    public void coverIsPickedAndUploaded() throws Exception {
        tap(R.id.live_pusher_upload_rl); // the first tap checks the permissions
        tap(R.id.live_pusher_upload_rl);
        // Waits for the stored cover name, which comes from the picked gallery file.
        Looping.until("the uploaded cover", () -> SPUtils.getSharedStringData(app, "Anchor_channel_img").contains("gallerypick_"));
        assertEquals("修改封面", text(R.id.live_pusher_upload_tv));
        assertTrue(server.requests().toString().contains("POST /user/uploadChannelImg"));
        String cover = server.data.accounts.get("1001").room.channelImg;
        // The stored cover path carries the room's cid, 2001.
        assertTrue(cover.startsWith("/img/cover_2001_"));
        // the server shows the picture sent, at the 640 x 360 the app scales it to
        BufferedImage served = ImageIO.read(new URL("http://127.0.0.1:" + server.getPort() + cover));
        assertEquals(640, served.getWidth());
        assertEquals(360, served.getHeight());
    }

    @Test
    public void settingsAndProfileOpen() throws Exception {
        tap(R.id.live_pusher_setting_tv);
        assertEquals(SettingActivity.class.getName(), startedActivity());
        tap(R.id.live_pusher_avatar_iv);
        assertEquals(ProfileActivity.class.getName(), startedActivity());
    }

    @Test
    public void aNewAvatarShowsHereOnceStored() throws Exception {
        // The profile screen with the account screen on top, as a user would reach it. Both are
        // destroyed at the end.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ActivityController<UserInfoActivity> account = Robolectric.buildActivity(UserInfoActivity.class).setup();
        String before = server.data.accounts.get("1001").avatar;
        UserScreens.click(account.get().findViewById(R.id.user_info_avatar_rl)); // GalleryPick picks a picture
        // Waits for the server to hold a new avatar before looking at this screen.
        Looping.until("the upload", () -> !before.equals(server.data.accounts.get("1001").avatar));
        String after = server.data.accounts.get("1001").avatar;
        // the address Glide last loaded into the avatar: its request rides in the view's tag
        Looping.until("the new avatar here", () -> String.valueOf(ScreenLive.<Object>field(
                live.findViewById(R.id.live_pusher_avatar_iv).getTag(), "model")).endsWith(after));
        account.destroy();
        profile.destroy();
    }

    @Test
    public void gameTypeOpensTheScreenCaptureSettings() throws Exception {
        tap(R.id.live_type_game_ll);
        assertEquals(MainActivity.class.getName(), startedActivity());
        // Leaving for screen capture stops the camera preview.
        assertFalse(live.mLivePusher.isPreviewing());
    }

    @Test
    public void startPushesTheTxAddressAndShowsTheOverlay() throws Exception {
        ((EditText) live.findViewById(R.id.live_pusher_et_roomName)).setText("新的标题");
        tap(R.id.btn_startlive);
        Looping.until("the overlay", () -> fragment(R.id.live_pushing_fragment) instanceof LivePushingFragment);
        Data.Room room = server.data.accounts.get("1001").room;
        assertEquals("新的标题", room.channel);
        // A camera live asks for screenType 2.
        assertEquals("2", server.lastParams("/user/pushStreamForMobile").get("screenType"));
        assertTrue(room.live);
        // The pusher gets exactly the address the server made for this room.
        assertEquals(server.data.pushUrl(room), live.mLivePusher.getPushUrl());
        assertTrue(live.mLivePusher.isPushing());
        assertTrue(live.mVideoPublish);
        assertEquals("新的标题", SPUtils.getSharedStringData(app, "Anchor_channel"));
    }

    @Test
    public void refusedStartShowsWhyAndCanBeTriedAgain() throws Exception {
        server.data.categories.remove("2"); // the room's category is gone on the server
        tap(R.id.btn_startlive);
        // The server's refusal arrives as a toast. The push stays off and the screen accepts
        // another start.
        Looping.until("the refusal", () -> "请选择直播分类".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(live.mLivePusher.isPushing());
        // Puts the category back, and a second start on the same screen pushes.
        server.data.category("2", "王者荣耀", true);
        tap(R.id.btn_startlive);
        Looping.until("the push", () -> live.mLivePusher.isPushing());
    }

    @Test
    public void startWithoutCategoryAsksForOne() throws Exception {
        // An empty gid is refused in the app, so no pushStreamForMobile request reaches the
        // server.
        SPUtils.setSharedStringData(app, "LIVE_CATEGORY_GID", "");
        tap(R.id.btn_startlive);
        assertEquals("请选择分类!", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("pushStreamForMobile"));
    }
}
