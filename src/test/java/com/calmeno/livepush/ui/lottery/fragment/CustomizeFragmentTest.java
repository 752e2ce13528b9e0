package com.calmeno.livepush.ui.lottery.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.lottery.LotteryLive;
import com.calmeno.livepush.ui.lottery.popupwindow.LotteryCommitDialog;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.LotteryRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calmeno.livepush.ui.lottery.LotteryLive.text;
import static com.calmeno.livepush.ui.lottery.LotteryLive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screen live's custom lottery: a prize of the anchor's own, joined by a passphrase or by a
 * platform gift, for the viewers a condition lets in, for a time; confirmed, then launched on the
 * stand-in server, whose countdown the icon then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeFragmentTest {
    private final LotteryLive lottery = new LotteryLive();
    private PushingServiceActivity activity;
    private View tab;

    @Before
    public void setUp() throws Exception {
        // The helper is set up before the screen opens, and the panel is opened before the custom
        // tab's view is read, because every test types into that view.
        lottery.setUp();
        activity = lottery.open();
        lottery.openPanel();
        tab = lottery.customize().getView();
    }

    @After
    public void tearDown() throws Exception {
        lottery.tearDown();
    }

    /**
     * Types prize name, prize count and how to receive, in that order. Each call overwrites
     * whatever the fields held before.
     */
    private void fill(String prize, String count, String receive) {
        type(tab, R.id.gift_name, prize);
        type(tab, R.id.gift_num, count);
        type(tab, R.id.receive, receive);
    }

    @Test
    public void aPassphraseLotteryIsConfirmedLaunchedAndCountsDown() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_rl).getVisibility());
        type(tab, R.id.passEt, "主播最帅");
        fill("机械键盘", "2", "私信房管领取");
        lottery.pickCondition(tab, "已订阅水友", "10分钟");
        // The condition field joins the picked viewer group and the duration with a comma.
        assertEquals("已订阅水友,10分钟", text(tab, R.id.condition));

        Dialog confirm = lottery.commit();
        assertTrue(confirm instanceof LotteryCommitDialog);
        assertEquals("机械键盘,2个", text(confirm.findViewById(android.R.id.content), R.id.gift_info));
        assertEquals("抽奖前提：已订阅水友", text(confirm.findViewById(android.R.id.content), R.id.premise));
        assertEquals("主播最帅", text(confirm.findViewById(android.R.id.content), R.id.need_gift_num));
        confirm.findViewById(R.id.ok).performClick();

        // The confirm dialog closing is the sign that the launch has reached the server, so the
        // lottery list is read only after that.
        Looping.until("launched", () -> !confirm.isShowing());
        LotteryRoutes.Lottery l = lottery.lotteries().lotteries.get(0);
        assertEquals("cus", l.type);
        // Premise is the group's code on the server: "2" for 已订阅水友 here, and "1" for the default
        // 全部水友 in the gift test.
        assertEquals("2", l.premise);
        assertEquals(10, l.period);
        assertEquals("barrage", l.joinType);
        assertEquals("主播最帅", l.content);
        assertEquals("机械键盘", l.giftName);
        assertEquals("2", l.giftNum);
        assertEquals("私信房管领取", l.receive);
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_rl).getVisibility());
        Looping.until("countdown", () -> activity.findViewById(R.id.lottery_time).getVisibility() == View.VISIBLE);
        // The countdown starts at 10:00 and may already have ticked, so any value from 09:50 to
        // 10:00 passes.
        assertTrue(text(activity.findViewById(R.id.lottery), R.id.lottery_time).matches("(10:00|09:5\\d)"));
    }

    @Test
    public void aGiftToJoinIsPickedAndBothCountsStayWithinOneToTen() throws Exception {
        ((RadioGroup) tab.findViewById(R.id.radioGroup)).check(R.id.radio_gift);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.gift_pass_rl).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.barrage_pass_rl).getVisibility());
        lottery.pickGift(tab, R.id.needName, "火箭");
        assertEquals("火箭     500猫币", text(tab, R.id.needName));
        type(tab, R.id.needNum, "15");
        // The join count is clamped to 1..10: 15 becomes 10, and the prize count 0 below becomes
        // 1.
        assertEquals("10", text(tab, R.id.needNum));
        fill("签名照", "0", "私信领取");
        assertEquals("1", text(tab, R.id.gift_num));

        Dialog confirm = lottery.commit();
        // With a gift join, the confirm shows the gift count ("X10") where a passphrase lottery
        // shows the passphrase.
        assertEquals("X10", text(confirm.findViewById(android.R.id.content), R.id.need_gift_num));
        confirm.findViewById(R.id.ok).performClick();
        Looping.until("launched", () -> !lottery.lotteries().lotteries.isEmpty());
        LotteryRoutes.Lottery l = lottery.lotteries().lotteries.get(0);
        assertEquals("gift", l.joinType);
        assertEquals("8", l.joinGiftId);
        assertEquals("10", l.joinNum);
        assertEquals("1", l.giftNum);
        assertEquals("1", l.premise);
        assertEquals(5, l.period);
    }

    @Test
    public void anEmptyFieldStopsBeforeTheConfirmAndResetBringsBackTheDefaults() throws Exception {
        // The checks run in this order: prize name, then how to receive, then passphrase. Each
        // stops the commit with a toast.
        fill("", "3", "私信领取");
        lottery.commit();
        assertEquals("奖品名称不能为空", ShadowToast.getTextOfLatestToast());
        fill("机械键盘", "3", "");
        lottery.commit();
        assertEquals("领取方式不能为空", ShadowToast.getTextOfLatestToast());
        fill("机械键盘", "3", "私信领取");
        lottery.commit();
        assertEquals("弹幕口令不能为空", ShadowToast.getTextOfLatestToast());
        // No failed check opens the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());

        lottery.pickCondition(tab, "粉丝等级大于6级", "24小时");
        lottery.tap(R.id.reset);
        assertEquals("", text(tab, R.id.gift_name));
        // Reset restores count 10 and the default condition, and clears the typed prize.
        assertEquals("10", text(tab, R.id.gift_num));
        assertEquals("全部水友,5分钟", text(tab, R.id.condition));
    }
}
