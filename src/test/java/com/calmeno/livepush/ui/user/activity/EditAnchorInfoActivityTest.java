package com.calmeno.livepush.ui.user.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.common.baserx.RxManager;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.QQFans;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data.Room;
import com.calmeno.stub.UserRoutes;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.scrollToEnd;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The anchor-info editor in its modes: the notice (the preview text runs the same code), the QQ
 * fan groups, and the mute list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class EditAnchorInfoActivityTest {
    private ApiServer server;
    private EditAnchorInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The room of account 1001, the one "anchor" signs in as in setUp; assertions read the
     * server's copy, not the screen.
     */
    private Room room() {
        return server.data.accounts.get("1001").room;
    }

    private EditAnchorInfoActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), EditAnchorInfoActivity.class);
        activity = Robolectric.buildActivity(EditAnchorInfoActivity.class, intent).setup().get();
        return activity;
    }

    private Intent notice() {
        // noticeLimit 15 sets the upper end of the length rule, so the rule reads 2-15; the msg
        // extra is the text a refused save restores.
        return new Intent().putExtra("action", "anchor_notice").putExtra("msg", "欢迎来到直播间").putExtra("noticeLimit", 15);
    }

    private void saveNotice(String text) {
        ((EditText) activity.findViewById(R.id.content_et)).setText(text);
        click(withText(activity.findViewById(R.id.title_bar), "保存"));
    }

    @Test
    public void noticeIsSavedAndAnnounced() throws Exception {
        open(notice());
        final boolean[] announced = {false};
        // Subscribed before saving so the event cannot fire before anyone listens; the one-element
        // array lets the lambda write the flag.
        new RxManager().on("UP_ANCHOR_INFO", o -> announced[0] = true);
        saveNotice("今晚八点不见不散");
        // Both the toast and the event are awaited, so neither alone passes.
        Looping.until("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && announced[0]);
        assertEquals("今晚八点不见不散", room().notice);
        // time and token each arrive under their own name
        Map<String, String> sent = server.lastParams("/anchorUser/editNotice");
        // Ten digits is a seconds timestamp; a token matching it would mean the two values were
        // swapped.
        assertTrue(sent.get("time").matches("\\d{10}"));
        assertFalse(sent.get("token").matches("\\d{10}"));
    }

    @Test
    public void noticeOutsideTheLengthRuleIsNotSent() throws Exception {
        open(notice());
        saveNotice("好");
        assertEquals("请输入2-15个字", ShadowToast.getTextOfLatestToast());
        // No params recorded means no request went out: the length check runs on the device first.
        assertNull(server.lastParams("/anchorUser/editNotice"));
    }

    @Test
    public void refusedNoticeGoesBackToTheOldText() throws Exception {
        Map<String, Object> refusal = new HashMap<>();
        refusal.put("code", "102");
        refusal.put("message", "公告含有敏感词");
        // Every notice save is answered with code 102 and a message, which the screen shows as a
        // toast.
        server.route("/anchorUser/editNotice", r -> refusal);
        open(notice());
        saveNotice("一段被拒绝的公告");
        Looping.until("refused", () -> "公告含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the field holds the msg extra from notice() again, not the refused
        // text.
        assertEquals("欢迎来到直播间", ((EditText) activity.findViewById(R.id.content_et)).getText().toString());
    }

    private Intent qqFans(int count) {
        ArrayList<QQFans> groups = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            QQFans g = new QQFans();
            g.setQqtitle("粉丝" + i + "群");
            // Numbers run 123456781, 123456782, …, so group 1 is 123456781.
            g.setQqnumber(String.valueOf(123456780 + i));
            g.setQqkey("key" + i);
            groups.add(g);
        }
        return new Intent().putExtra("action", "qq_fans").putExtra("list", groups);
    }

    private void fillGroup(String title, String number, String key) {
        ((EditText) activity.findViewById(R.id.qqtitle_et)).setText(title);
        ((EditText) activity.findViewById(R.id.qqnumber_et)).setText(number);
        ((EditText) activity.findViewById(R.id.qqkey_et)).setText(key);
        click(activity.findViewById(R.id.save));
    }

    @Test
    public void qqGroupsAreAddedAndEditedAsTheWholeList() throws Exception {
        open(qqFans(1));
        click(withText(activity.findViewById(R.id.title_bar), "添加"));
        fillGroup("新粉丝群", "987654321", "newkey");
        // Counting on the server's copy proves the save reached it.
        Looping.until("added", () -> room().qqGroups.size() == 2);
        // The whole list goes out as one JSON array in qq_group, with the new group first at index
        // 0 and the existing one after it.
        JSONArray sent = new JSONArray(server.lastParams("/anchorUser/editQQFans").get("qq_group"));
        assertEquals("987654321", sent.getJSONObject(0).getString("qqnumber"));
        assertEquals("123456781", sent.getJSONObject(1).getString("qqnumber"));
        Looping.until("list", () -> withText(activity.findViewById(R.id.recyclerView), "新粉丝群(987654321)") != null);

        // Rows read "title(number)"; the click goes to the row itself, the text view's parent.
        click((View) withText(activity.findViewById(R.id.recyclerView), "粉丝1群(123456781)").getParent());
        assertEquals("123456781", ((EditText) activity.findViewById(R.id.qqnumber_et)).getText().toString());
        fillGroup("改名的一群", "123456781", "key1");
        // An edit replaces the entry in place: the count stays 2 and the added group keeps second
        // place.
        Looping.until("edited", () -> "改名的一群".equals(room().qqGroups.get(0)[0]));
        assertEquals(2, room().qqGroups.size());
        assertEquals("新粉丝群", room().qqGroups.get(1)[0]);
        Looping.until("row", () -> withText(activity.findViewById(R.id.recyclerView), "改名的一群(123456781)") != null);
    }

    @Test
    public void scrollingTheQqGroupsToTheEndLoadsNothing() throws Exception {
        // Thirty groups overflow the 320dp screen, so the scroll really reaches the end; the QQ
        // list loads no further page and never asks for the mute list.
        open(qqFans(30));
        scrollToEnd((RecyclerView) activity.findViewById(R.id.recyclerView));
        assertFalse(activity.isFinishing());
        assertNull(server.lastParams("/user/getgaglist"));
    }

    private int muteRows() {
        // The adapter counts two rows that hold no data, so 12 items means 10 data rows.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void muteListPagesSearchesAndUnmutes() throws Exception {
        open(new Intent().putExtra("action", "mute_rl").putExtra("cid", "2001"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Ten rows a page: 10, then 20, then a last page of 3 makes 23.
        Looping.until("page 1", () -> muteRows() == 10);
        scrollToEnd(list);
        Looping.until("page 2", () -> muteRows() == 20);
        scrollToEnd(list);
        Looping.until("page 3", () -> muteRows() == 23);

        ((EditText) activity.findViewById(R.id.mute_query_et)).setText("禁言用户2");
        click(activity.findViewById(R.id.mute_query_tv));
        // The search replaces the paged list with the server's answer for that nickname.
        Looping.until("found", () -> muteRows() == 4);
        assertEquals("禁言用户2", server.lastParams("/anchorUser/getUserGagByNickname").get("nickname"));

        TextView row = withText(list, "禁言用户21");
        click(((View) row.getParent()).findViewById(R.id.mute_cancel));
        Looping.until("unmuted", () -> "解除禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user goes out by uid, not by nickname; the server's mute list for 1001 drops from 23
        // to 22 and the row leaves the result.
        assertEquals("3021", server.lastParams("/user/delChannelGag").get("user_uid"));
        assertEquals(22, UserRoutes.of(server).mutes.get("1001").size());
        assertEquals(3, muteRows());
        assertNull(withText(list, "禁言用户21"));
    }
}
