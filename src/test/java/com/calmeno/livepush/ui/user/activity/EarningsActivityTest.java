package com.calmeno.livepush.ui.user.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.Fragment.GiftEarningsFragment;
import com.calmeno.livepush.ui.user.Fragment.NobleEarningsFragment;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.all;
import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.scrollToEnd;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;

/**
 * Earnings of a month: the gift total and days, the noble/guard openings page by page, and the
 * month picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class EarningsActivityTest {
    private ApiServer server;
    private EarningsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
        activity = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        // Loading is waited for here, so every test starts with this month: a total of 61.50, 3
        // gift rows and a first page of 10 guard rows.
        Looping.until("this month", () -> "总收益：61.50".equals(sum()) && rows(GiftEarningsFragment.class) == 3
                && rows(NobleEarningsFragment.class) == 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String sum() {
        return ((TextView) activity.findViewById(R.id.earnings_sum_tv)).getText().toString();
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Throws if no fragment of that type is attached yet.
            if (type.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.irc);
        }
        throw new AssertionError(type + " not shown");
    }

    private int rows(Class<? extends Fragment> type) {
        // The adapter holds four items that are not data rows. For example, 3 gift rows means 7
        // items.
        return list(type).getAdapter().getItemCount() - 4;
    }

    @Test
    public void thisMonthsGiftsAndGuardsShow() throws Exception {
        View gifts = list(GiftEarningsFragment.class);
        Looping.until("gift rows", () -> withText(gifts, "30.50") != null);
        Map<String, String> sent = server.lastParams("/AnchorUser/giftsrecord");
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), sent.get("year"));
        // Calendar.MONTH counts from 0, so January is sent as "1".
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), sent.get("month"));
    }

    @Test
    public void guardListLoadsItsNextPage() throws Exception {
        click(activity.findViewById(R.id.earnings_noble_rbtn));
        scrollToEnd(list(NobleEarningsFragment.class));
        // The second page adds 3 rows to the first page's 10.
        Looping.until("page 2", () -> rows(NobleEarningsFragment.class) == 13);
        assertEquals("2", server.lastParams("/anchorUser/getNobleProfit").get("page"));
    }

    @Test
    public void pickedMonthIsQueried() throws Exception {
        Calendar last = Calendar.getInstance();
        // Subtracting a month rolls the year back in January.
        last.add(Calendar.MONTH, -1);
        click(activity.findViewById(R.id.earnings_time_tv));
        List<NumberPicker> wheels = all(activity.getWindow().getDecorView(), NumberPicker.class);
        // The first wheel is the year and the second the month, in layout order.
        wheels.get(0).setValue(last.get(Calendar.YEAR));
        wheels.get(1).setValue(last.get(Calendar.MONTH) + 1);
        click(withText(activity.getWindow().getDecorView(), "确定"));
        Looping.until("last month", () -> "总收益：31.00".equals(sum()) && rows(GiftEarningsFragment.class) == 2);
        assertEquals(String.valueOf(last.get(Calendar.YEAR)), server.lastParams("/AnchorUser/giftsrecord").get("year"));
        assertEquals(String.valueOf(last.get(Calendar.MONTH) + 1), server.lastParams("/anchorUser/getNobleProfit").get("month"));
    }
}
