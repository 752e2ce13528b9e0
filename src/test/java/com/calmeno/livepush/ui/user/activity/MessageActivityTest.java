package com.calmeno.livepush.ui.user.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.pullDown;
import static com.calmeno.livepush.ui.user.UserScreens.scrollToEnd;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages: a list of ten a page that grows as it is scrolled, starts again when pulled down,
 * and opens a message's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class MessageActivityTest {
    private ApiServer server;
    private MessageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.irc);
        // Every test starts with page 1 loaded: ten rows.
        Looping.until("page 1", () -> rows() == 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int rows() {
        // The adapter counts two rows that are not messages.
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void pagesAndPullToRefresh() throws Exception {
        scrollToEnd(list);
        Looping.until("page 2", () -> rows() == 20);
        assertEquals("2", server.lastParams("/user/getMessageList").get("page"));
        // Back to the top first: pulling down refreshes only from there.
        list.scrollBy(0, -100000);
        pullDown(list);
        Looping.until("page 1 again", () -> rows() == 10);
        // A refresh asks for page 1 again and replaces the list: 10 rows, not 30.
        assertEquals("1", server.lastParams("/user/getMessageList").get("page"));
    }

    @Test
    public void aMessageOpensItsDetail() throws Exception {
        // Waits for the row itself to be bound, not just counted.
        Looping.until("row", () -> withText(list, "系统消息23") != null);
        click((View) withText(list, "系统消息23").getParent());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("这是第23条系统消息", detail.getStringExtra("message"));
        // The detail is built from the very intent the list sent, so it shows what the row passed.
        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, detail).setup().get();
        assertEquals("系统消息23", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("这是第23条系统消息", ((TextView) info.findViewById(R.id.content_tv)).getText().toString());
        // The time is shown exactly as passed, without reformatting.
        assertEquals(detail.getStringExtra("time"), ((TextView) info.findViewById(R.id.time_tv)).getText().toString());
    }
}
