package com.calmeno.livepush.ui.live.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmeno.animator.LPGiftView;
import com.calmeno.animator.NobleJoinView;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.live.activity.LivePusherActivity;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.user.UserScreens;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.PKView;
import com.calmeno.share.ShareDialog;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.ChatServer;
import com.calmeno.stub.Data;
import com.calmeno.stub.LiveRoutes;
import com.calmeno.stub.UserRoutes;
import com.calmeno.websocket.connect.IMService;
import com.google.gson.JsonParser;
import com.tencent.rtmp.TXLiveConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What an anchor does while the camera live runs, on the pushing overlay: the push's state, the
 * timer, viewers and banners, the room's chat and effects from the chat server, the user card, the
 * nobles and the rankings, linking mics with another anchor (1003, who answers through the API as
 * his app would) and their PK, sharing, and the end of the live.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePushingFragmentTest {
    private static final String CID = "2001";
    private static final String PARTNER_CID = "2003";

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ChatServer chat;
    private LiveRoutes.Overlay routes;
    private ServiceController<IMService> im;
    private ActivityController<LivePusherActivity> controller;
    private LivePusherActivity live;
    private LivePushingFragment overlay;
    private String partnerToken;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.startServer();
        chat = new ChatServer();
        chat.start(0);
        chat.attach(server);
        routes = LiveRoutes.of(server);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        im = Robolectric.buildService(IMService.class).create();
        Intent bind = new Intent(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, IMService.class),
                im.get().onBind(bind));
        // The partner anchor is live in his room.
        Data.Account partner = server.data.accounts.get("1003");
        partner.room.live = true;
        partner.room.views = 77;
        partnerToken = server.data.login(partner).token;
        // The room's viewers, a banner and the platform notice, for the overlay.
        server.data.accounts.get("1001").room.views = 42;
        routes.active(CID, "周年庆", "http://127.0.0.1/active.html");
        routes.notice = new String[]{"公告", "今晚八点抽奖", "抽奖说明", "http://127.0.0.1/notice.html"};
        UserScreens.signIn("anchor", "123456");
        goLive();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        im.destroy();
        chat.stop();
        server.stop();
        Looping.endChatThreads();
    }

    /** Opens the setup screen, taps start and waits for the overlay and the chat room. */
    private void goLive() throws Exception {
        controller = Robolectric.buildActivity(LivePusherActivity.class).setup();
        live = controller.get();
        // the answers to the screen's own start: the stream info (the category), the chat address, the
        // room's detail and the share data, which the overlay is opened with
        Looping.until("the setup", () -> "王者荣耀".equals(((TextView) live.findViewById(R.id.live_pusher_live_category_tv)).getText().toString())
                && !SPUtils.getSharedStringData(app, "port").isEmpty()
                && ScreenLive.field(live, "mPlayerInfo") != null && ScreenLive.field(live, "mShareInfoBean") != null);
        Thread.sleep(850); // the setup screen takes taps closer than 800 ms as one
        UserScreens.click(live.findViewById(R.id.btn_startlive));
        Looping.until("the overlay", () -> live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment) instanceof LivePushingFragment);
        overlay = (LivePushingFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment);
        Looping.until("the chat room", () -> chat.members(CID) == 1 && overlay.getView() != null);
    }

    private View view(int id) {
        return overlay.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap on the overlay, which takes taps closer than 500 ms as one. */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(550);
        UserScreens.click(view(id));
    }

    private void post(String json) {
        chat.post(CID, new JsonParser().parse(json).getAsJsonObject());
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The latest dialog, once it shows the given text. */
    private Dialog dialogWith(String text) throws Exception {
        Looping.until("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && UserScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String text) {
        UserScreens.click(UserScreens.withText(dialog.getWindow().getDecorView(), text));
    }

    /** What the partner's app asks the server, as 1003. */
    private String partner(String path, String... params) throws Exception {
        StringBuilder q = new StringBuilder("uid=1003&access_token=" + partnerToken);
        for (int i = 0; i < params.length; i += 2) q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path + "?" + q).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    private <T extends Fragment> T dialogFragment(Class<T> type, FragmentManager fm) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) return type.cast(f);
        return null;
    }

    /** The overlay's chat rows as the list shows them. */
    private String chatRow(int position) {
        ListView list = (ListView) view(R.id.live_pushing_danmaku_lv);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.message_tv)).getText().toString();
    }

    private int chatCount() {
        return ((ListView) view(R.id.live_pushing_danmaku_lv)).getAdapter().getCount();
    }

    private boolean lastRowHas(String text) {
        return chatCount() > 0 && chatRow(chatCount() - 1).contains(text);
    }

    // ---------------------------------------------------------------- the push

    @Test
    public void pushShowsItsBitrateAndACallPausesIt() throws Exception {
        // recommended for the high definition, then what the pusher reports every 2 s
        String sent = String.format(live.getString(R.string.live_video_bitrate), 1200, live.mLivePusher.getConfig().getVideoBitrate());
        Looping.until("the bitrate", () -> sent.equals(text(R.id.live_pushing_stream_status_tv)));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(live.mLivePusher.isPaused());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(live.mLivePusher.isPaused());
        assertTrue(live.mLivePusher.isPushing());

        live.onPushEvent(1101, new Bundle()); // the SDK warns of a busy network
        assertEquals("您当前的网络状况不佳，推荐您离 WiFi 近一点，尽量不要让 WiFi 穿墙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayCountsTheTimeAndShowsViewersAndBanners() throws Exception {
        Looping.until("the room detail", () -> "42".equals(text(R.id.live_pushing_viewer_number_tv)));
        assertEquals(View.VISIBLE, view(R.id.live_pushing_active_one_rl).getVisibility());
        assertEquals("周年庆", text(R.id.live_pushing_active_one_tv));
        assertEquals("今晚八点抽奖", text(R.id.live_pushing_notice_content_tv));
        // 3, 2, 1, then the live clock
        Looping.until("the live clock", () -> text(R.id.live_pushing_time_tv).matches("00:00:0[1-9]"));
        assertEquals(View.GONE, view(R.id.live_pushing_countdown_tv).getVisibility());

        post("{\"code\":\"999998\",\"hot\":{\"viewNum\":\"108\"}}");
        Looping.until("the viewers from the chat", () -> "108".equals(text(R.id.live_pushing_viewer_number_tv)));

        tap(R.id.live_pushing_active_one_rl);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/active.html", page.getStringExtra("weburl"));
        UserScreens.click(view(R.id.live_pushing_notice_content_tv));
        assertEquals("http://127.0.0.1/notice.html", shadowOf(app).getNextStartedActivity().getStringExtra("weburl"));

        tap(R.id.live_pushing_more_tv);
        assertEquals(View.VISIBLE, view(R.id.live_pushing_more_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.live_pushing_flashlight_tv).getVisibility()); // front camera
        tap(R.id.live_pushing_danmaku_tv);
        assertEquals(View.GONE, view(R.id.live_pushing_danmaku_fl).getVisibility());
    }

    // ---------------------------------------------------------------- chat

    @Test
    public void chatLinesDanmakuGiftsAndNoblesReachTheOverlay() throws Exception {
        chat.post(CID, ChatServer.speak(CID, "1002", "观众小王", "主播好"));
        Looping.until("the chat line", () -> lastRowHas("主播好"));

        post("{\"code\":\"100001\",\"speak\":{\"user\":{\"uid\":\"1002\",\"name\":\"观众小王\",\"avatar\":\"http://127.0.0.1:"
                + server.getPort() + "/img/avatar_1002.png\"},\"channel\":{\"cid\":\"" + CID + "\"},\"barrage\":{\"msg\":\"超级弹幕\",\"type\":600}}}");
        DanmakuSurfaceView danmaku = (DanmakuSurfaceView) view(R.id.danmaku_view);
        Looping.until("the danmaku", () -> danmaku.getDanmakus().size() == 1);
        assertTrue(danmaku.getDanmakus().get(0).text.toString().contains("超级弹幕"));

        routes.gift(CID, "1002", "观众小王", "8", 3, 10);
        ViewGroup stage = (ViewGroup) view(R.id.live_pushing_anim_rl);
        Looping.until("the gift", () -> lastRowHas("火箭") && !UserScreens.all(stage, LPGiftView.class).isEmpty());

        routes.nobleEnters(CID, "3101");
        Looping.until("the noble's entrance", () -> !UserScreens.all(stage, NobleJoinView.class).isEmpty() && lastRowHas("土豪甲"));
        routes.openNoble(CID, "3106", "新贵族", 4);
        RecyclerView seats = (RecyclerView) view(R.id.live_pushing_noble_seat);
        Looping.until("the new noble's seat", () -> seats.getAdapter().getItemCount() == 3);
    }

    @Test
    public void giftsForAnotherRoomAreNotShown() throws Exception {
        chat.post(CID, chat.gift(PARTNER_CID, "1002", "观众小王", "8", "火箭", 1, 10, null));
        chat.post(CID, ChatServer.speak(CID, "1002", "观众小王", "之后"));
        Looping.until("the later line", () -> lastRowHas("之后"));
        for (int i = 0; i < chatCount(); i++) assertFalse(chatRow(i).contains("火箭"));
        assertTrue(UserScreens.all(view(R.id.live_pushing_anim_rl), LPGiftView.class).isEmpty());
    }

    // ---------------------------------------------------------------- a chat user

    @Test
    public void chatUserCardSetsAdminMutesAndReports() throws Exception {
        chat.post(CID, ChatServer.speak(CID, "1002", "观众小王", "广告刷屏"));
        Looping.until("the chat line", () -> lastRowHas("广告刷屏"));
        Thread.sleep(850);
        ListView list = (ListView) view(R.id.live_pushing_danmaku_lv);
        UserScreens.click(list.getAdapter().getView(chatCount() - 1, null, list).findViewById(R.id.message_tv));
        AlertDialogFragment card = (AlertDialogFragment) overlay.getChildFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertNotNull(card);
        View dialog = card.getDialog().getWindow().getDecorView();
        Looping.until("the user card", () -> "设置房管".equals(((TextView) dialog.findViewById(R.id.btn_1)).getText().toString()));
        assertEquals("观众小王", ((TextView) dialog.findViewById(R.id.txt_name)).getText().toString());

        UserScreens.click(dialog.findViewById(R.id.btn_1));
        Looping.until("the room admin", () -> "取消房管".equals(((TextView) dialog.findViewById(R.id.btn_1)).getText().toString()));
        assertEquals("观众小王", UserRoutes.of(server).managers.get("1001").get(0)[0]);
        UserScreens.click(dialog.findViewById(R.id.btn_1));
        Looping.until("no room admin", () -> "已取消房管".equals(ShadowToast.getTextOfLatestToast())); // after the line's extend
        assertEquals("设置房管", ((TextView) dialog.findViewById(R.id.btn_1)).getText().toString());
        assertTrue(UserRoutes.of(server).managers.get("1001").isEmpty());

        UserScreens.click(dialog.findViewById(R.id.btn_2));
        Looping.until("the mute", () -> "取消禁言".equals(((TextView) dialog.findViewById(R.id.btn_2)).getText().toString()));
        UserRoutes.Mute mute = UserRoutes.of(server).mutes.get("1001").get(0);
        assertEquals("1002", mute.uid);
        assertEquals("0", mute.type); // 24 hours
        UserScreens.click(dialog.findViewById(R.id.btn_2));
        Looping.until("the unmute", () -> "禁言24h".equals(((TextView) dialog.findViewById(R.id.btn_2)).getText().toString()));
        assertFalse("1002".equals(UserRoutes.of(server).mutes.get("1001").get(0).uid));

        UserScreens.click(dialog.findViewById(R.id.btn_4));
        Looping.until("the report", () -> routes.reports.size() == 1 && !card.isAdded());
        assertEquals("1002", routes.reports.get(0).userUid);
        assertEquals("广告刷屏", routes.reports.get(0).msg);
    }

    // ---------------------------------------------------------------- nobles and rankings

    @Test
    public void noblesAndRankings() throws Exception {
        RecyclerView seats = (RecyclerView) view(R.id.live_pushing_noble_seat);
        Looping.until("the noble seats", () -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 2);

        tap(R.id.live_pushing_img_noble_open);
        NobleDialogFragment nobles = dialogFragment(NobleDialogFragment.class, live.getSupportFragmentManager());
        View list = nobles.getDialog().getWindow().getDecorView();
        Looping.until("the noble list", () -> UserScreens.withText(list, "土豪甲") != null);
        assertNotNull(UserScreens.withText(list, "贵族丁"));
        Looping.until("the offline noble", () -> UserScreens.withText(list, "贵族戊") != null);
        UserScreens.click((View) UserScreens.withText(list, "土豪甲").getParent());
        Looping.until("the noble's card", () -> nobles.getChildFragmentManager().findFragmentByTag("AlertNobleDialogFragment") != null);
        AlertNobleDialogFragment card = (AlertNobleDialogFragment) nobles.getChildFragmentManager().findFragmentByTag("AlertNobleDialogFragment");
        Looping.until("the noble's name", () -> UserScreens.withText(card.getDialog().getWindow().getDecorView(), "土豪甲") != null);
        card.dismiss();
        nobles.dismiss();

        tap(R.id.live_pushing_range_tv);
        LiveRankFragment rank = (LiveRankFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment);
        RecyclerView rows = (RecyclerView) rank.getView().findViewById(R.id.live_pushing_rank_month_rcv);
        Looping.until("the all-time ranking", () -> "老粉丙".equals(rankName(rows, 0)));
        UserScreens.click(rank.getView().findViewById(R.id.live_pushing_rank_week_rbtn));
        Looping.until("the week's ranking", () -> "土豪甲".equals(rankName(rows, 0)));
        assertEquals("观众小王", rankName(rows, 1));
    }

    private static String rankName(RecyclerView rows, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        View row = rows.getLayoutManager() == null ? null : rows.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.live_rank_name_tv)).getText().toString();
    }

    @Test
    public void closedRankingLeavesNoBackStepBehind() throws Exception {
        tap(R.id.live_pushing_range_tv);
        LiveRankFragment rank = (LiveRankFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment);
        UserScreens.click(rank.getView().findViewById(R.id.live_pushing_rank_close_iv));
        assertFalse(rank.isAdded());
        // Back now asks to end the live at once.
        live.onBackPressedSupport();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialogWith(live.getString(R.string.live_close_notic)));
    }

    // ---------------------------------------------------------------- mic link and PK

    /** Asks the partner for a link from the overlay's mic list; returns the waiting sheet. */
    private LiveMicWaitingFragment askPartner() throws Exception {
        tap(R.id.live_pushing_mic_tv);
        LiveMicListFragment mics = dialogFragment(LiveMicListFragment.class, live.getSupportFragmentManager());
        View sheet = mics.getDialog().getWindow().getDecorView();
        Looping.until("the live anchors", () -> UserScreens.withText(sheet, "没手机的主播") != null);
        View row = UserScreens.withText(sheet, "没手机的主播");
        while (row.findViewById(R.id.livepush_mic_send_bt) == null) row = (View) row.getParent();
        UserScreens.click(row.findViewById(R.id.livepush_mic_send_bt));
        Looping.until("the request", () -> routes.links.size() == 1 && !mics.isAdded());
        LiveMicWaitingFragment waiting = (LiveMicWaitingFragment) overlay.getChildFragmentManager().findFragmentByTag("liveMicWaitingFragment");
        assertEquals("00:30", ((TextView) waiting.getView().findViewById(R.id.live_send_mic_time_tv)).getText().toString());
        Looping.until("the waiting", () -> "没手机的主播".equals(((TextView) waiting.getView().findViewById(R.id.livepush_mic_remote_nickName)).getText().toString()));
        return waiting;
    }

    /** The partner's app accepts the link asked for. */
    private void linkWithPartner() throws Exception {
        LiveMicWaitingFragment waiting = askPartner();
        partner("/connectmic/respondCon", "response", "1", "main_uid", "1001", "main_cid", CID, "verify_key", routes.links.get(0).verifyKey);
        Looping.until("the link", () -> live.mLivePlayer.isPlaying() && !waiting.isAdded());
    }

    @Test
    public void anAnswerAsTheWaitRunsOutStillLinks() throws Exception {
        LiveMicWaitingFragment waiting = askPartner();
        waiting.mCountDown = 1; // the wait's last second
        Handler timeout = ScreenLive.field(waiting, "handler");
        Looping.settle("the timeout", () -> timeout.hasMessages(LiveMicWaitingFragment.SHOW_LAST_TOAST));
        partner("/connectmic/respondCon", "response", "1", "main_uid", "1001", "main_cid", CID, "verify_key", routes.links.get(0).verifyKey);
        Looping.settle("the answer", () -> !waiting.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Looping.until("the link", () -> live.mLivePlayer.isPlaying());
    }

    @Test
    public void micLinkWithAnotherAnchorPlaysHisStreamUntilDisconnected() throws Exception {
        linkWithPartner();
        assertEquals(server.data.rtmpBase + "live_" + PARTNER_CID, live.mLivePlayer.getPlayUrl());
        Looping.until("the partner's picture", () -> live.findViewById(R.id.loadingImageView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.remote_view).getVisibility());
        Looping.until("the link's buttons", () -> view(R.id.live_mic_show_mic_ui).getVisibility() == View.VISIBLE);

        tap(R.id.live_mic_cancle_rl);
        click(dialogWith("是否确认断开连麦"), "确认");
        Looping.until("the end of the link", () -> !live.mLivePlayer.isPlaying() && routes.links.isEmpty());
        assertEquals(View.GONE, live.findViewById(R.id.remote_view).getVisibility());
    }

    @Test
    public void anotherAnchorsApplicationIsAcceptedFromTheTip() throws Exception {
        partner("/connectmic/beginConnectMic", "sub_uid", "1001", "is_cancel", "0");
        Looping.until("the tip", () -> view(R.id.live_mic_connecting_tip).getVisibility() == View.VISIBLE);
        assertEquals(String.format(live.getString(R.string.mic_tip), "没手机的主播"), text(R.id.live_mic_connectin_nickname));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/img/avatar_1003.png", overlay.livePMicbean.getData().get(0).getHeadimg());
        tap(R.id.live_mic_connecting_tip);
        click(dialogWith(String.format(live.getString(R.string.mic_tip), "没手机的主播")), "接受");
        Looping.until("the partner's stream", () -> live.mLivePlayer.isPlaying());
        assertEquals(server.data.rtmpBase + "live_" + PARTNER_CID, live.mLivePlayer.getPlayUrl());
        assertTrue(routes.links.get(0).linked);
    }

    @Test
    public void refusedApplicationLeavesTheQueue() throws Exception {
        partner("/connectmic/beginConnectMic", "sub_uid", "1001", "is_cancel", "0");
        Looping.until("the tip", () -> view(R.id.live_mic_connecting_tip).getVisibility() == View.VISIBLE);
        tap(R.id.live_mic_connecting_tip);
        click(dialogWith("接受"), "拒绝");
        // the server's queue empties before its answer reaches the app, and the tap hid the tip: the
        // refusal is done once the app's own queue is empty too
        Looping.until("the refusal", () -> routes.links.isEmpty() && overlay.livePMicbean.getData().isEmpty()
                && view(R.id.live_mic_connecting_tip).getVisibility() == View.GONE);
        assertFalse(live.mLivePlayer.isPlaying());
    }

    @Test
    public void pkWithTheLinkedAnchorShowsScoresAndTheResult() throws Exception {
        linkWithPartner();
        Looping.until("the link's buttons", () -> view(R.id.live_mic_show_mic_ui).getVisibility() == View.VISIBLE);
        tap(R.id.live_mic_pk_cancle_rl);
        LivePkFragment setup = dialogFragment(LivePkFragment.class, live.getSupportFragmentManager());
        View sheet = setup.getDialog().getWindow().getDecorView();
        UserScreens.click(sheet.findViewById(R.id.live_pk_rules_all_gift_ll));
        UserScreens.click(sheet.findViewById(R.id.live_pk_duration_optional_ll));
        ((TextView) sheet.findViewById(R.id.live_pk_duration_optional_et)).setText("1");
        UserScreens.click(sheet.findViewById(R.id.live_pk_start_btn));
        Looping.until("the invitation", () -> routes.pks.size() == 1 && sheet.findViewById(R.id.live_pk_waiting_ll).getVisibility() == View.VISIBLE);
        LiveRoutes.Overlay.Pk pk = routes.pks.get(0);
        assertEquals(1, pk.minutes);

        partner("/anchorPK/respondPK", "main_uid", "1001", "orderid", pk.order, "response", "1");
        PKView bar = (PKView) view(R.id.live_pushing_pk_view);
        Looping.until("the PK", () -> bar.isPKing() && !setup.isAdded());
        routes.gift(CID, "1002", "观众小王", "8", 2, 100);
        routes.gift(PARTNER_CID, "3201", "对面的粉丝", "24", 1, 50);
        // the fight's clock waits for both rooms' gifts, in whatever order they come
        Looping.settle("the scores", () -> "50".equals(((TextView) bar.findViewById(R.id.pk_view_remote_fans_tv)).getText().toString())
                && "200".equals(((TextView) bar.findViewById(R.id.pk_view_local_fans_tv)).getText().toString()));
        assertEquals(80, ((ProgressBar) bar.findViewById(R.id.pk_view_progressbar)).getProgress());

        // 3-2-1, then the fight: the clock stops at the settlement, before its 5 s run out
        TextView clock = (TextView) bar.findViewById(R.id.pk_view_time_tv);
        for (int s = 0; s < 70 && !"0".equals(clock.getText().toString()); s++) idle(Duration.ofSeconds(1));
        ImageView result = (ImageView) bar.findViewById(R.id.pk_view_local_result_iv);
        Looping.settle("the result", () -> "punishing".equals(pk.state) && result.getDrawable() != null
                && shadowOf(result.getDrawable()).getCreatedFromResId() == R.drawable.ic_live_link_mic_win);
        idle(Duration.ofSeconds(LiveRoutes.Overlay.PUNISH_SECONDS + 1));
        Looping.until("the end of the punishment", () -> routes.pks.isEmpty() && !bar.isPKing());
        assertEquals(View.VISIBLE, view(R.id.live_mic_show_mic_ui).getVisibility());
    }

    // ---------------------------------------------------------------- the end

    @Test
    public void finishingShowsTheLivesSummary() throws Exception {
        Data.Account me = server.data.accounts.get("1001");
        synchronized (server) {
            me.experience += 30;
            me.subscribers += 2;
            me.room.views = 66;
        }
        routes.gift(CID, "1002", "观众小王", "8", 3, 10);
        tap(R.id.live_pushing_close_tv);
        click(dialogWith(live.getString(R.string.live_close_notic)), live.getString(R.string.live_close_notic_close));
        Fragment f = live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment);
        assertTrue(f instanceof LiveFinishFragment);
        assertFalse(live.mLivePusher.isPushing());
        View summary = f.getView();
        Looping.until("the summary", () -> "66".equals(((TextView) summary.findViewById(R.id.live_finish_max_viewer_tv)).getText().toString()));
        assertEquals("30", ((TextView) summary.findViewById(R.id.live_finish_beans_num_tv)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.live_finish_subscribe_add_tv)).getText().toString());
        assertEquals("30.0", ((TextView) summary.findViewById(R.id.live_finish_gift_num_tv)).getText().toString());
        assertTrue(((TextView) summary.findViewById(R.id.live_finish_duration_tv)).getText().toString().startsWith("直播时长：00:00:"));
        assertFalse(me.room.live);

        UserScreens.click(summary.findViewById(R.id.live_finish_back_tv));
        assertEquals(View.VISIBLE, live.findViewById(R.id.layer_livepush).getVisibility());
    }

    @Test
    public void pushFailureShowsTheErrorScreen() throws Exception {
        live.onPushEvent(TXLiveConstants.PUSH_ERR_NET_DISCONNECT, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = live.getSupportFragmentManager().findFragmentById(R.id.live_pushing_fragment);
        assertTrue(f instanceof LiveErrorFragment);
        assertFalse(live.mLivePusher.isPushing());
        assertEquals("测试主播", ((TextView) f.getView().findViewById(R.id.live_error_nickname_tv)).getText().toString());
        UserScreens.click(f.getView().findViewById(R.id.live_error_back_tv));
        idle(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, live.findViewById(R.id.layer_livepush).getVisibility());
    }

    @Test
    public void shareSheetAndCloseConfirmation() throws Exception {
        tap(R.id.live_pushing_more_tv);
        tap(R.id.live_pushing_share_tv);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
        share.dismiss();

        live.onBackPressedSupport(); // back while live asks first
        Dialog confirm = dialogWith(live.getString(R.string.live_close_notic));
        assertTrue(confirm instanceof NoticeDialog);
        click(confirm, live.getString(R.string.live_close_notic_continue));
        assertFalse(confirm.isShowing());
        assertTrue(live.mLivePusher.isPushing());
        assertTrue(overlay.isAdded());
    }
}
