package com.calmeno.livepush.ui.screen.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.stub.ChatServer;
import com.calmeno.websocket.connect.ChatMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.calmeno.livepush.ui.screen.ScreenLive.halfSecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blocking message types on the overlay: what is blocked stays off the floating window, while
 * the screen's own lists still get everything; the choice is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockPopupWindowTest {
    private final ScreenLive live = new ScreenLive();

    @Before
    public void setUp() throws Exception {
        live.setUp();
        live.live();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    /**
     * The overlay ignores a tap that comes within half a second of the previous one, so every
     * opening waits first.
     */
    private PopupWindow openPopup() throws InterruptedException {
        halfSecond();
        live.activity.findViewById(R.id.pushing_block_iv).performClick();
        // The popup is not in the activity's view tree, so it is fetched from the application's
        // shadow as the newest popup window.
        return shadowOf(live.app).getLatestPopupWindow();
    }

    /**
     * Message codes in adapter order. This throws if an item is not a ChatMessageBean.
     */
    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((ChatMessageBean) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    @Test
    public void blockedChatAndSystemStayOffTheOverlayOnly() throws Exception {
        PopupWindow popup = openPopup();
        popup.getContentView().findViewById(R.id.block_chat_ll).performClick();
        popup.getContentView().findViewById(R.id.block_system_ll).performClick();
        // The default is false, so a key that was never written reads as not blocked. Gift was
        // never tapped and must stay false.
        assertTrue(SPUtils.getSharedBooleanData(live.app, "SCREEN_BLOCK_CHAT", false));
        assertTrue(SPUtils.getSharedBooleanData(live.app, "SCREEN_BLOCK_SYSTEM", false));
        assertFalse(SPUtils.getSharedBooleanData(live.app, "SCREEN_BLOCK_GIFT", false));

        live.chat.post(live.cid, ChatServer.speak(live.cid, "1002", "观众小王", "主播好"),
                ChatServer.notice("1002", "观众小王", "200"),
                live.chat.gift(live.cid, "1002", "观众小王", "8", "火箭", 1, 10, null));
        ListView screenChat = live.activity.findViewById(R.id.pushing_chat_lv);
        ListView overlayAll = live.overlay().findViewById(R.id.multi_all_lv);
        // All three must arrive before the negative checks below. Otherwise a blocked line could
        // pass just by being late.
        Looping.until("all on the screen, the gift on the overlay", () -> codes(screenChat).contains("100001")
                && codes(screenChat).contains("900001") && codes(overlayAll).contains("300001"));
        // The screen's chat list still has the blocked codes, but the overlay has none of them.
        assertFalse(codes(overlayAll).contains("100001"));
        assertFalse(codes(overlayAll).contains("900001"));

        popup.dismiss();
        // The popup is rebuilt from scratch, so any selection it shows must come from the kept
        // choice.
        View again = openPopup().getContentView();
        assertTrue(again.findViewById(R.id.block_chat_ll).isSelected());
        assertFalse(again.findViewById(R.id.block_gift_ll).isSelected());
    }
}
