package com.calmeno.livepush.ui.user.activity;

import android.view.View;
import android.widget.NumberPicker;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.calmeno.livepush.ui.user.UserScreens.all;
import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Live history of the month: the overview per category, then the records day by day.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void overviewThenDayByDayRecords() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View overview = activity.findViewById(R.id.history_overview_rcv);
        // Both categories and both totals must show; durations read as hours and minutes.
        Looping.until("overview", () -> withText(overview, "王者荣耀") != null && withText(overview, "6小时0分") != null
                && withText(overview, "英雄联盟") != null && withText(overview, "0小时45分") != null);

        click(activity.findViewById(R.id.history_record_rbtn));
        View records = activity.findViewById(R.id.history_record_rcv);
        // Record days are labelled yyyy-MM-dd in the month the test runs in; day 02 is the one the
        // server has records for.
        String day2 = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Calendar.getInstance().getTime()) + "-02";
        Looping.until("records", () -> withText(records, day2) != null);
        assertNotNull(withText(records, "2小时45分0秒"));
        // Calendar.MONTH counts from 0, so the month sent is one more: January is 0 and goes out
        // as 1.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), server.lastParams("/anchorUser/playrecord").get("month"));

        // Tapping a day lists that day's sessions by their start times.
        click((View) withText(records, day2).getParent());
        Looping.until("sessions of the day", () -> withText(records, "10:00:00") != null && withText(records, "20:45:00") != null);
    }

    @Test
    public void pickedMonthIsQueried() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View overview = activity.findViewById(R.id.history_overview_rcv);
        // this month's answer first, so it cannot come after last month's and replace it
        Looping.until("this month", () -> withText(overview, "6小时0分") != null);
        // Calendar.add also moves the year back, so in January this gives December of the year
        // before.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        click(activity.findViewById(R.id.history_time_tv));
        List<NumberPicker> wheels = all(activity.getWindow().getDecorView(), NumberPicker.class);
        // The first wheel is the year, the second the month as 1-12.
        wheels.get(0).setValue(last.get(Calendar.YEAR));
        wheels.get(1).setValue(last.get(Calendar.MONTH) + 1);
        click(withText(activity.getWindow().getDecorView(), "确定"));
        Looping.until("last month", () -> withText(overview, "4小时0分") != null);
        // surveyLive is the overview request; its year follows the picked wheel.
        assertEquals(String.valueOf(last.get(Calendar.YEAR)), server.lastParams("/anchorUser/surveyLive").get("year"));
    }
}
