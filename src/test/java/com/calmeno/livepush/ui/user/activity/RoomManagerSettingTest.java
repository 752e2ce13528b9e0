package com.calmeno.livepush.ui.user.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.UserRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The room managers: the list with its count, adding one by nickname, cancelling one.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerSettingTest {
    private ApiServer server;
    private RoomManagerSetting activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
        // The cid extra selects the room; the profile screen passes the same "2001".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomManagerSetting.class).putExtra("cid", "2001");
        activity = Robolectric.buildActivity(RoomManagerSetting.class, intent).setup().get();
        // The count reads managers over a maximum of five; setup waits for the empty list.
        Looping.until("list", () -> "(0/5)".equals(count()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.manager_count_tv)).getText().toString();
    }

    private void add(String nickname) {
        ((EditText) activity.findViewById(R.id.setting_nickname_et)).setText(nickname);
        click(activity.findViewById(R.id.setting_manager_submit));
    }

    @Test
    public void aManagerIsAddedByNicknameAndCancelled() throws Exception {
        add("观众小王");
        Looping.until("added", () -> "(1/5)".equals(count()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server keeps managers per anchor uid "1001", each entry an array whose first element
        // is the nickname.
        assertEquals("观众小王", UserRoutes.of(server).managers.get("1001").get(0)[0]);
        ListView list = (ListView) activity.findViewById(R.id.setting_manger_listview);
        // getView with a null convertView builds the row from the adapter's current data.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.manager_name);
        assertEquals("观众小王", name.getText().toString());

        // The cancel button inside the row removes that manager, both on the server and in the
        // count.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.cancel_manager_setted));
        Looping.until("cancelled", () -> "(0/5)".equals(count()));
        assertEquals("已取消房管", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserRoutes.of(server).managers.get("1001").size());
    }

    @Test
    public void unknownNicknameIsRefusedWithTheServersReason() throws Exception {
        add("没有这个人");
        Looping.until("refused", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("(0/5)", count());
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        // A nickname of only spaces counts as empty: a toast is shown and no request is sent.
        add("   ");
        assertEquals("搜索昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/user/setRoomAdministrator"));
    }
}
