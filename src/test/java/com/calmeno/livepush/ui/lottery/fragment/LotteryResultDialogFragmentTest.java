package com.calmeno.livepush.ui.lottery.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.lottery.LotteryLive;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.calmeno.livepush.ui.lottery.LotteryLive.row;
import static com.calmeno.livepush.ui.lottery.LotteryLive.text;
import static org.junit.Assert.assertEquals;

/**
 * The anchor's lottery record, from the setup panel: his drawn lotteries, the newest first, ten a
 * page, the next page when the list's end shows; a row opens to its winners.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryResultDialogFragmentTest {
    private final LotteryLive lottery = new LotteryLive();

    @Before
    public void setUp() throws Exception {
        lottery.setUp();
    }

    @After
    public void tearDown() throws Exception {
        lottery.tearDown();
    }

    /** Opens the screen and its record; returns the record's list. */
    private IRecyclerView record() throws Exception {
        PushingServiceActivity activity = lottery.open();
        lottery.openPanel();
        lottery.tap(R.id.lottery_record);
        Looping.until("record", () -> {
            LotteryResultDialogFragment record = ScreenLive.field(activity, "lotteryResultDialogFragment");
            // The wait also covers the record request reaching the server, so the list is loading
            // real pages.
            return record != null && record.getView() != null && lottery.live.api.requests().toString().contains("/anchorUser/drawRecord");
        });
        return ((LotteryResultDialogFragment) ScreenLive.field(activity, "lotteryResultDialogFragment")).getView().findViewById(R.id.irc);
    }

    /** Lotteries the list holds (its adapter has four rows of its own around them). */
    private static int rows(RecyclerView list) {
        // Example: 14 adapter items mean 10 lotteries.
        return list.getAdapter().getItemCount() - 4;
    }

    @Test
    public void theNewestComeFirstTenAPageAndARowOpensToItsWinners() throws Exception {
        lottery.viewersSpeak("1002", "观众小王");
        // Twelve lotteries give a full first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            lottery.drawn("奖品" + i, 1);
        }
        IRecyclerView list = record();
        Looping.until("first page", () -> rows(list) == 10);
        // Position 2 is the first lottery, after the adapter's own leading rows. The newest, 奖品12,
        // comes first.
        View first = row(list, 2);
        assertEquals("奖品12", text(first, R.id.gift_name));
        assertEquals("1", text(first, R.id.lottery_number));
        // The start date shows as today's date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(first, R.id.lottery_start_time));
        first.findViewById(R.id.lottery_result_info).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.lottery_result_name).getVisibility());
        RecyclerView winners = first.findViewById(R.id.lottery_result_name_list);
        assertEquals("观众小王", text(row(winners, 2), R.id.winner_name));

        // Scrolling far past the end brings the list's end into view, which loads the next page.
        list.scrollBy(0, 100000);
        Looping.until("second page", () -> rows(list) == 12);
        // Position 13 = 2 + 11 is the twelfth lottery, the oldest.
        assertEquals("奖品1", text(row(list, 13), R.id.gift_name));
    }

    @Test
    public void noLotteryYetShowsTheEmptyNotice() throws Exception {
        IRecyclerView list = record();
        // The empty notice lives in the list's parent, not in the list.
        View dialog = (View) list.getParent();
        Looping.until("empty", () -> dialog.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
