package com.calmeno.livepush.ui.lottery.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.ui.lottery.LotteryLive;
import com.calmeno.livepush.ui.lottery.adapter.GiftSpinnerAdapter;
import com.calmeno.livepush.ui.lottery.popupwindow.LotteryReturnDialog;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.Data;
import com.calmeno.stub.LotteryRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calmeno.livepush.ui.lottery.LotteryLive.text;
import static com.calmeno.livepush.ui.lottery.LotteryLive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen live's platform-gift lottery: the prize is a platform gift the server buys with the
 * anchor's 猫币 (money_one, 12.5 for the test anchor) when it is launched.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformGiftFragmentTest {
    private final LotteryLive lottery = new LotteryLive();
    private PushingServiceActivity activity;
    private View tab;
    private Data.Account anchor;

    @Before
    public void setUp() throws Exception {
        lottery.setUp();
        // The anchor's account is read from the server data, so its balance can be checked after
        // the launch.
        anchor = lottery.live.api.data.accounts.get("1001");
        activity = lottery.open();
        lottery.openPanel();
        // A click on the platform tab moves the pager to page 1.
        LotteryLive.click(activity.findViewById(R.id.lottery_type_platform_rb));
        tab = lottery.platform().getView();
        // Every test joins by this passphrase.
        type(tab, R.id.passEt, "抽礼物");
    }

    @After
    public void tearDown() throws Exception {
        lottery.tearDown();
    }

    @Test
    public void aGiftPrizeIsConfirmedAndBoughtWithTheAnchorsCoins() throws Exception {
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // The first gift and a count of 10 are preselected.
        assertEquals("荧光棒     1猫币", text(tab, R.id.gift_name));
        assertEquals("10", text(tab, R.id.gift_num));

        Dialog confirm = lottery.commit();
        View content = confirm.findViewById(android.R.id.content);
        assertEquals("荧光棒,10个", text(content, R.id.gift_info));
        assertEquals("奖品将直接发放到您的背包", text(content, R.id.sendWay));
        confirm.findViewById(R.id.ok).performClick();

        Looping.until("launched", () -> !confirm.isShowing());
        LotteryRoutes.Lottery l = lottery.lotteries().lotteries.get(0);
        assertEquals("platform_gift", l.type);
        assertEquals("5", l.giftId);
        assertEquals("荧光棒", l.giftName);
        assertEquals("10", l.giftNum);
        // 12.5 − 10 × 1 = 2.5 is left after the server buys ten 荧光棒.
        assertEquals("2.5", anchor.moneyOne);
        Looping.until("countdown", () -> activity.findViewById(R.id.lottery_time).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGiftPickerLeavesOutBeansAndHeartsAndTooFewCoinsOpenTheBalanceNotice() throws Exception {
        lottery.pickGift(tab, R.id.gift_name, "火箭");
        PopupWindow picker = shadowOf(lottery.live.app).getLatestPopupWindow();
        // Picking a gift closes the picker.
        assertFalse(picker.isShowing());
        List<String> names = new ArrayList<>();
        RecyclerView list = picker.getContentView().findViewById(R.id.item_recycler);
        for (LotteryGiftBean.DataBean g : ((GiftSpinnerAdapter) list.getAdapter()).getData()) names.add(g.getName());
        // The picker lists exactly these five gifts, in this order.
        assertEquals(Arrays.asList("荧光棒", "么么哒", "跑车", "火箭", "别墅"), names);
        assertEquals("火箭     500猫币", text(tab, R.id.gift_name));

        // 10 × 500 = 5000 猫币 is far more than 12.5, so the server refuses the launch.
        Dialog confirm = lottery.commit();
        confirm.findViewById(R.id.ok).performClick();
        Looping.until("balance notice", () -> ShadowDialog.getLatestDialog() instanceof LotteryReturnDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(confirm.isShowing());
        // A refused launch records no lottery and leaves the balance untouched.
        assertTrue(lottery.lotteries().lotteries.isEmpty());
        assertEquals("12.5", anchor.moneyOne);
        notice.findViewById(R.id.close).performClick();
        assertFalse(notice.isShowing());
        // Closing the notice leaves the setup panel open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_rl).getVisibility());
    }
}
