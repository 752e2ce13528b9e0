package com.calmeno.livepush.ui.lottery.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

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

import java.time.Duration;

import static com.calmeno.livepush.ui.lottery.LotteryLive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lottery that runs when the screen opens: the icon shows it with its countdown, and a tap on it
 * shows the lottery (its prize, who may join and how) instead of the setup panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryOpeningAlertFragmentTest {
    private final LotteryLive lottery = new LotteryLive();

    @Before
    public void setUp() throws Exception {
        lottery.setUp();
    }

    @After
    public void tearDown() throws Exception {
        lottery.tearDown();
    }

    private int icon(PushingServiceActivity activity) {
        // The icon's state is told apart by the drawable resource its background was created from.
        return shadowOf(activity.findViewById(R.id.lottery_icon).getBackground()).getCreatedFromResId();
    }

    private PushingServiceActivity openWithCountdown() throws Exception {
        PushingServiceActivity activity = lottery.open();
        // The countdown only shows once the running lottery has been fetched, so tests start from
        // that point.
        Looping.until("countdown", () -> activity.findViewById(R.id.lottery_time).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theRunningLotteryShowsOnTheIconAndItsDetailsSurviveBeingSaved() throws Exception {
        // Two prizes with a gift join of gift 8 ×3. No period is given, so the server's default of
        // 5 minutes applies.
        lottery.launch("cus", "签名照", "null", 2, "{\"type\":\"gift\",\"gift_id\":\"8\",\"num\":\"3\"}");
        PushingServiceActivity activity = openWithCountdown();
        assertEquals(R.drawable.lottery_icon_ongoing, icon(activity));
        // Allows 04:50 to 05:00, since the countdown may already have ticked.
        assertTrue(text(activity.findViewById(R.id.lottery), R.id.lottery_time).matches("(05:00|04:5\\d)"));

        lottery.tap(R.id.lottery);
        LotteryOpeningAlertFragment alert = ScreenLive.field(activity, "lotteryOpeningAlertFragment");
        Looping.until("details", () -> alert.getView() != null && "签名照".equals(text(alert.getView(), R.id.lottery_gitf_name)));
        assertEquals("2", text(alert.getView(), R.id.lottery_person_sum));
        assertEquals("全部水友", text(alert.getView(), R.id.lottery_gitf_range));
        assertEquals("赠送如下礼物即可参与", text(alert.getView(), R.id.join_type));
        assertEquals("x 3", text(alert.getView(), R.id.lottery_gitf_condition));
        // While the details alert shows, the setup panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_rl).getVisibility());

        Bundle saved = new Bundle();
        // The saved state must go into a Parcel. A value the Bundle cannot parcel would make
        // writeToParcel throw.
        lottery.live.controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() > 0);
        parcel.recycle();
    }

    @Test
    public void whenTheCountdownRunsOutTheIconOpensTheSetupPanelAgain() throws Exception {
        lottery.launch("cus", "签名照", "null", 1, "{\"type\":\"barrage\",\"content\":\"666\"}");
        PushingServiceActivity activity = openWithCountdown();
        // Five minutes and one second on the main looper outlasts the 5-minute lottery, so its
        // countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_time).getVisibility());
        assertEquals(R.drawable.lottery_icon_end, icon(activity));

        lottery.tap(R.id.lottery);
        // After the end, a tap opens no details alert and falls back to the setup panel.
        assertNull(ScreenLive.field(activity, "lotteryOpeningAlertFragment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_rl).getVisibility());
    }
}
