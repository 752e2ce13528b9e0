package com.calmeno.livepush.ui.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.PushingService;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.stub.ChatServer;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushingServiceActivityTest {
    private final ScreenLive live = new ScreenLive();

    @Before
    public void setUp() throws Exception {
        live.setUp();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    @Test
    public void startsThePushOnceTheSystemAllowsScreenCapture() throws Exception {
        live.open();
        // The activity's bind intent is listed among the started services; the last PushingService
        // one is kept.
        Intent bound = null;
        for (Intent i : shadowOf(live.app).getAllStartedServices()) {
            if (PushingService.class.getName().equals(i.getComponent().getClassName())) bound = i;
        }
        assertNotNull(bound);
        assertEquals(live.stream, bound.getStringExtra(PushingService.PUSHING_STREAM));
        live.answerScreenCapture(true);
        // Same wait as ScreenLive.live, split up so the bind can be checked before capture is
        // allowed.
        Looping.until("push and chat", () -> live.pusher() != null && live.pusher().isScreenCapturing()
                && live.chat.members(live.cid) == 1 && live.overlay() != null);
        assertEquals(live.stream, live.pusher().getPushUrl());
        assertTrue(live.pusher().isPushing());
        TXLivePushConfig config = live.pusher().getConfig();
        assertEquals(4, config.getVideoResolution());
        assertEquals(2000, config.getVideoBitrate());
        assertEquals(1, config.getPauseFlag());
        assertEquals(960, config.getPauseImg().getWidth());
        assertEquals(540, config.getPauseImg().getHeight());
        // The service must be in the foreground under this notification id while it pushes.
        assertEquals(123456, shadowOf(live.pushing.get()).getLastForegroundNotificationId());
        ImageView logo = live.overlay().findViewById(R.id.logo_iv);
        // Polled because the logo changes to online only after the push runs.
        Looping.until("online logo", () -> shadowOf(logo.getDrawable()).getCreatedFromResId() == R.drawable.ic_floating_logo_online);
    }

    /** Codes of the rows a chat or gift list holds. */
    private static java.util.List<String> codes(ListView list) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((ChatMessageBean) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    @Test
    public void chatLinesAndGiftsReachTheListsAndTheGiftShowsItsBanner() throws Exception {
        live.live();
        ListView chat = live.activity.findViewById(R.id.pushing_chat_lv);
        ListView gifts = live.activity.findViewById(R.id.pushing_gift_lv);
        // Waits for the line coded 02 so the posts arrive after the screen has joined the chat.
        Looping.until("connected line", () -> codes(chat).contains("02"));
        live.chat.post(live.cid, ChatServer.speak(live.cid, "1002", "观众小王", "主播好"),
                live.chat.gift(live.cid, "1002", "观众小王", "8", "火箭", 1, 10, null));
        Looping.until("chat line and gift", () -> codes(chat).contains("100001") && codes(gifts).contains("300001"));
        // A gift row appears once, in the gift list only.
        assertEquals(1, java.util.Collections.frequency(codes(gifts), "300001"));
        assertTrue(!codes(chat).contains("300001"));
        RelativeLayout stage = live.activity.findViewById(R.id.pushing_anim_rl);
        Looping.until("gift banner", () -> stage.getChildCount() > 0
                && ((LinearLayout) stage.getChildAt(0)).getChildCount() == 1);
    }

    @Test
    public void anotherRoomsGiftLinkStaysOutOfTheGiftList() throws Exception {
        live.live();
        ListView gifts = live.activity.findViewById(R.id.pushing_gift_lv);
        java.util.Map<String, Object> elsewhere = live.chat.gift("2999", "1002", "观众小王", "8", "火箭", 1, 10, null);
        // Both messages carry code 300002, but only one has this room's cid; the other must not
        // reach the list.
        elsewhere.put("code", "300002");
        java.util.Map<String, Object> here = live.chat.gift(live.cid, "1002", "观众小王", "9", "飞机", 1, 10, null);
        here.put("code", "300002");
        live.chat.post(live.cid, elsewhere, here);
        Looping.until("this room's link", () -> codes(gifts).contains("300002"));
        // Just one row, so the other room's link was dropped and not counted twice.
        assertEquals(1, java.util.Collections.frequency(codes(gifts), "300002"));
    }

    @Test
    public void closingAsksWithTheDurationThenEndsThePushTheChatAndTheOverlay() throws Exception {
        live.live();
        TXLivePusher pusher = live.pusher();
        live.activity.findViewById(R.id.pushing_close_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog);
        // the time since the screen opened, however long the machine took to get here
        assertTrue(((TextView) dialog.findViewById(R.id.notice_msg_tv)).getText().toString().matches("(?s).*00:0\\d:\\d\\d.*"));
        dialog.findViewById(R.id.notice_confirm_tv).performClick();
        // Confirming unbinds only the activity's PushingService connection; the two service
        // connections the system ends make it three.
        assertEquals(1, shadowOf(live.app).getUnboundServiceConnections().size());
        live.endService();
        assertEquals(3, shadowOf(live.app).getUnboundServiceConnections().size());
        // The pusher was taken before closing, so it can still be checked after its service is
        // gone.
        assertTrue(!pusher.isPushing());
        assertTrue(!pusher.isScreenCapturing());
        assertNull(live.overlay());
        Looping.until("left the chat", () -> live.chat.members(live.cid) == 0);
        Looping.until("screen closed", () -> live.activity.isFinishing());
    }

    @Test
    public void theDanmakuSwitchStartsOnWithTheOverlaySoTheFirstTapHidesIt() throws Exception {
        live.live();
        CheckBox danmaku = live.activity.findViewById(R.id.pushing_danmaku_cb);
        // Checked because the overlay is showing, so the first tap hides the overlay rather than
        // showing it.
        assertTrue(danmaku.isChecked());
        danmaku.performClick();
        assertNull(live.overlay());
        danmaku.performClick();
        assertNotNull(live.overlay());
    }

    @Test
    public void refusedScreenCaptureShowsTheOverlayOffline() throws Exception {
        live.open();
        live.answerScreenCapture(false);
        Looping.until("overlay", () -> live.overlay() != null);
        ImageView logo = live.overlay().findViewById(R.id.logo_iv);
        Looping.until("offline logo", () -> logo.getDrawable() != null
                && shadowOf(logo.getDrawable()).getCreatedFromResId() == R.drawable.ic_floating_logo_offline);
        // The pusher exists, but without capture permission it never starts capturing.
        assertTrue(!live.pusher().isScreenCapturing());
    }
}
