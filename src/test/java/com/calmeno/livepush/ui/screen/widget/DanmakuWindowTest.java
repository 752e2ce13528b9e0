package com.calmeno.livepush.ui.screen.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calmeno.livepush.ui.screen.ScreenLive.halfSecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating danmaku window a running screen live shows over other apps (DanmakuService,
 * DanmakuWindow): the newest line, the lists, and the function bar behind the logo.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuWindowTest {
    private final ScreenLive live = new ScreenLive();
    private View overlay;

    @Before
    public void setUp() throws Exception {
        live.setUp();
        live.live();
        overlay = live.overlay();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    /** A tap, after the half second in which the window ignores another one. */
    private void tap(int id) throws InterruptedException {
        halfSecond();
        overlay.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return overlay.findViewById(id).getVisibility();
    }

    /**
     * Whether the single line shows this text. (Robolectric's TextSwitcher keeps its own displayed
     * child, so which of its two views is in front is not told here.)
     */
    private static boolean shows(TextSwitcher single, String text) {
        // Both children are searched because either one may be the one in front.
        for (int i = 0; i < single.getChildCount(); i++) {
            if (((TextView) single.getChildAt(i)).getText().toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void showsTheNewestLineThenTheListsAndBack() throws Exception {
        live.chat.post(live.cid, ChatServer.speak(live.cid, "1002", "观众小王", "主播好"));
        TextSwitcher single = overlay.findViewById(R.id.single_tv);
        // Name and message are checked separately, since the test does not fix how they are joined
        // on the line.
        Looping.until("the line", () -> shows(single, "观众小王") && shows(single, "主播好"));
        ListView all = overlay.findViewById(R.id.multi_all_lv);
        ListView chat = overlay.findViewById(R.id.multi_chat_lv);
        ListView gifts = overlay.findViewById(R.id.multi_gift_lv);

        tap(R.id.drop_down_iv);
        assertEquals(View.GONE, visibility(R.id.single_rl));
        assertEquals(View.VISIBLE, visibility(R.id.multi_rl));
        live.chat.post(live.cid, live.chat.gift(live.cid, "1002", "观众小王", "8", "火箭", 1, 10, null));
        Looping.until("the gift", () -> gifts.getAdapter().getCount() == 1);
        // The all list holds the chat lines plus every gift. One gift makes it exactly one longer
        // than chat.
        assertEquals(chat.getAdapter().getCount() + 1, all.getAdapter().getCount());
        // Switching tabs is a plain click without the half-second wait.
        overlay.findViewById(R.id.multi_gift_rb).performClick();
        assertEquals(View.VISIBLE, gifts.getVisibility());
        // The hidden list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, all.getVisibility());

        tap(R.id.pull_up_iv);
        assertEquals(View.VISIBLE, visibility(R.id.single_rl));
        assertEquals(View.GONE, visibility(R.id.multi_rl));
    }

    @Test
    public void theLogoShowsTheFunctionsMuteAndPauseReachThePusher() throws Exception {
        assertEquals(View.GONE, visibility(R.id.func_ll));
        tap(R.id.logo_rl);
        assertEquals(View.VISIBLE, visibility(R.id.func_ll));
        tap(R.id.mute_ll);
        assertTrue(live.pusher().isMute());
        ImageView mute = overlay.findViewById(R.id.mute_iv);
        assertEquals(R.drawable.ic_floating_mute_true, shadowOf(mute.getDrawable()).getCreatedFromResId());
        tap(R.id.pause_ll);
        assertTrue(live.pusher().isPaused());
        tap(R.id.pause_ll);
        // A second pause tap resumes the pusher.
        assertTrue(!live.pusher().isPaused());
        tap(R.id.back_app_ll);
        Intent back = shadowOf(live.app).getNextStartedActivity();
        assertEquals(PushingServiceActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void danmakuOffHidesTheListsOnBringsThemBackAndTheViewIsKeptForNextTime() throws Exception {
        tap(R.id.drop_down_iv);
        tap(R.id.danmaku_ll);
        assertEquals(View.GONE, visibility(R.id.single_rl));
        assertEquals(View.GONE, visibility(R.id.multi_rl));
        // With danmaku off, the label offers to turn it back on.
        assertEquals(live.app.getString(R.string.danmaku_on), ((TextView) overlay.findViewById(R.id.danmaku_tv)).getText().toString());
        tap(R.id.danmaku_ll);
        // Turning it back on returns to the lists that were open before.
        assertEquals(View.VISIBLE, visibility(R.id.multi_rl));
        // The state is written when the service ends. The multi state, last shown, is what the
        // next start will open with.
        live.endService();
        assertEquals(DanmakuState.STATE_MULTI.getValue(), SPUtils.getSharedIntData(live.app, DanmakuWindow.DANMAKU_STATE));
    }
}
