package com.calmeno.livepush.ui.lottery.fragment;

import android.view.View;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.lottery.LotteryLive;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.LotteryRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The end of a lottery during the live: the server draws the winners among the room's chat users
 * and sends the result through the chat (700002); the screen shows them in its result alert.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryResuleAlertFragmentTest {
    private final LotteryLive lottery = new LotteryLive();
    private PushingServiceActivity activity;

    @Before
    public void setUp() throws Exception {
        lottery.setUp();
        activity = lottery.live();
    }

    @After
    public void tearDown() throws Exception {
        lottery.tearDown();
    }

    /** Launches a two-prize lottery, waits for the screen to count down, draws it; returns the alert. */
    private View drawn() throws Exception {
        // Two prizes joined by the passphrase "666". Drawing then picks at most two winners.
        lottery.launch("cus", "签名照", "null", 2, "{\"type\":\"barrage\",\"content\":\"666\"}");
        Looping.until("countdown", () -> activity.findViewById(R.id.lottery_time).getVisibility() == View.VISIBLE);
        // The server draws for the room's cid and pushes the result through the chat.
        lottery.lotteries().draw(lottery.live.cid);
        Looping.until("result", () -> {
            LotteryResuleAlertFragment alert = ScreenLive.field(activity, "lotteryResuleAlertFragment");
            // The fragment field can be set before its dialog shows, so the wait is for the dialog
            // itself.
            return alert != null && alert.getView() != null && alert.getDialog().isShowing();
        });
        // The result ends the countdown.
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_time).getVisibility());
        return ((LotteryResuleAlertFragment) ScreenLive.field(activity, "lotteryResuleAlertFragment")).getView();
    }

    @Test
    public void theWinnersDrawnAmongTheRoomsViewersShowInTheResult() throws Exception {
        // Three viewers speak first, so the room's chat users the draw picks from are these three.
        lottery.viewersSpeak("1002", "观众小王", "3101", "土豪甲", "3102", "路人乙");
        View alert = drawn();
        LotteryRoutes.Lottery l = lottery.lotteries().lotteries.get(0);
        // Two different winners, both from the three speakers.
        assertEquals(2, new HashSet<>(l.winners).size());
        assertTrue(Arrays.asList("观众小王", "土豪甲", "路人乙").containsAll(l.winners));
        // The winners' names fill the alert after it shows, so this waits for them.
        Looping.until("winners", () -> LotteryLive.withText(alert, l.winners.get(0)) != null
                && LotteryLive.withText(alert, l.winners.get(1)) != null);
        assertEquals(View.GONE, alert.findViewById(R.id.lottery_result_no_person).getVisibility());
    }

    @Test
    public void aLotteryNobodyJoinedShowsNoWinnerAndItsLinkOpensTheRecord() throws Exception {
        // No viewer spoke, so nobody can be drawn.
        View alert = drawn();
        Looping.until("no winner", () -> alert.findViewById(R.id.lottery_result_no_person).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, alert.findViewById(R.id.lottery_recyclerView).getVisibility());

        LotteryLive.click(alert.findViewById(R.id.goto_lottery_list_info));
        Looping.until("record", () -> {
            LotteryResultDialogFragment record = ScreenLive.field(activity, "lotteryResultDialogFragment");
            return record != null && record.getDialog() != null && record.getDialog().isShowing();
        });
        // The record link closes the result alert before the record opens.
        assertFalse(((LotteryResuleAlertFragment) ScreenLive.field(activity, "lotteryResuleAlertFragment")).isAdded());
    }
}
