package com.calmeno.livepush.ui.screen.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.ScreenLive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calmeno.livepush.ui.screen.ScreenLive.halfSecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen live's full-screen rank dialog: the room's givers of the last day, week and all time
 * from the stand-in server's gifts, ten places, the first three on their badges, each with its
 * move since the period before.
 */
@RunWith(RobolectricTestRunner.class)
public class RankDialogFragmentTest {
    private final ScreenLive live = new ScreenLive();
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        live.setUp();
        // Capture is never answered, since the rank dialog does not need the push.
        live.open();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    private RankDialogFragment dialog() {
        return (RankDialogFragment) live.activity.getSupportFragmentManager().findFragmentByTag("RankDialogFragment");
    }

    /** Row i as the list's adapter draws it. */
    @SuppressWarnings("unchecked")
    private View row(int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Builds and binds a fresh holder, so a row can be read whether the RecyclerView has laid
        // it out or not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.name_txt)).getText().toString();
    }

    private List<String> names(int n) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) names.add(name(i));
        return names;
    }

    private int background(int i, int id) {
        return shadowOf(row(i).findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void waitFor(String first) throws Exception {
        // Every tab fills the same ten places, so the first name tells which period's answer has
        // arrived.
        Looping.until(first + " first", () -> list.getAdapter().getItemCount() == 10 && name(0).equals(first));
    }

    @Test
    public void showsTheDayWeekAndAllTimeRankings() throws Exception {
        // The screen ignores a click within 500 ms of the one before.
        halfSecond();
        live.activity.findViewById(R.id.pushing_rank_iv).performClick();
        Looping.until("rank dialog", () -> dialog() != null && dialog().getView() != null
                && dialog().getView().findViewById(R.id.irc) != null);
        // The first child fragment is the page that holds the list, the tabs and the close button.
        Fragment page = dialog().getChildFragmentManager().getFragments().get(0);
        list = page.getView().findViewById(R.id.irc);
        RadioGroup tabs = page.getView().findViewById(R.id.radioGroup);
        waitFor("观众小王");
        assertEquals(Arrays.asList("观众小王", "土豪甲", "路人乙", "虚位以待"), names(4));
        assertEquals(R.drawable.ic_live_pushing_rank_first, background(0, R.id.rank_rl));
        assertEquals(R.drawable.ic_live_pushing_rank_third, background(2, R.id.rank_rl));
        // Movement since the period before: up for the first row, down for the third.
        assertEquals(R.drawable.up, background(0, R.id.img_rankStatus));
        assertEquals(R.drawable.down, background(2, R.id.img_rankStatus));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rank_noble_big_icon).getVisibility());

        tabs.getChildAt(1).performClick();
        waitFor("土豪甲");
        assertEquals(Arrays.asList("土豪甲", "观众小王", "路人乙", "虚位以待"), names(4));

        tabs.getChildAt(2).performClick();
        waitFor("老粉丙");
        assertEquals(Arrays.asList("老粉丙", "土豪甲", "观众小王", "路人乙"), names(4));
        // The all-time leader shows the badge for no change.
        assertEquals(R.drawable.ping, background(0, R.id.img_rankStatus));
        // The all-time request names the room by its cid.
        assertEquals("2001", live.api.lastParams("/channels/getRankListAll").get("cid"));

        page.getView().findViewById(R.id.img_close).performClick();
        Looping.until("closed", () -> dialog() == null);
        assertNull(dialog());
    }
}
