package com.calmeno.livepush.ui.screen.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.stub.ChatServer;
import com.calmeno.stub.UserRoutes;
import com.calmeno.websocket.connect.ChatMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Room managers from the overlay: a tap on a chat line in the floating list offers to make its
 * sender a room manager, or, for a manager's line, to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerPopTest {
    private final ScreenLive live = new ScreenLive();
    private ListView all;

    @Before
    public void setUp() throws Exception {
        live.setUp();
        // Written before live() so the overlay opens straight to the lists and the line can be
        // tapped there.
        SPUtils.setSharedIntData(live.app, DanmakuWindow.DANMAKU_STATE, DanmakuState.STATE_MULTI.getValue());
        live.live();
        all = live.overlay().findViewById(R.id.multi_all_lv);
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    /** Posts a chat line of 观众小王 and taps it in the overlay's list. */
    private void tapLine(String msg) throws Exception {
        live.chat.post(live.cid, ChatServer.speak(live.cid, "1002", "观众小王", msg));
        // position is -1 until the line has arrived.
        Looping.until("the line", () -> position(msg) >= 0);
        // A row is built from the adapter for that position, so the tap goes through the adapter's
        // own listener.
        View row = all.getAdapter().getView(position(msg), null, all);
        row.findViewById(R.id.message_tv).performClick();
    }

    private int position(String msg) {
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            ChatMessageBean m = (ChatMessageBean) all.getAdapter().getItem(i);
            // Only speak lines (code 100001) carry a barrage text. Other codes are skipped before
            // the cast.
            if ("100001".equals(m.getCode()) && msg.equals(((ChatMessageBean.Speak) m.getMethod()).getBarrage().getMsg())) return i;
        }
        return -1;
    }

    private View pop() {
        for (View v : live.windows()) {
            // The room-manager popup is the added window holding room_setting. Null once it has
            // closed.
            if (v.findViewById(R.id.room_setting) != null) return v;
        }
        return null;
    }

    private List<String[]> managers() {
        // Managers are kept per anchor UID, each entry with the nickname first.
        return UserRoutes.of(live.api).managers.get(ScreenLive.UID);
    }

    @Test
    public void setsTheSenderAsManagerThenCancelsFromAManagersLine() throws Exception {
        tapLine("主播好");
        assertEquals("设置房管", ((TextView) pop().findViewById(R.id.setting_text)).getText().toString());
        pop().findViewById(R.id.room_setting).performClick();
        // The popup closes on the click, before the request answers.
        assertNull(pop());
        Looping.until("set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("观众小王", live.api.lastParams("/user/setRoomAdministrator").get("nickname"));
        assertEquals(1, managers().size());
        assertEquals("观众小王", managers().get(0)[0]);

        tapLine("我是房管"); // the chat server now sends him as a manager
        assertEquals("取消房管", ((TextView) pop().findViewById(R.id.setting_text)).getText().toString());
        pop().findViewById(R.id.room_setting).performClick();
        Looping.until("cancelled", () -> "已取消房管".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(managers().isEmpty());
    }
}
