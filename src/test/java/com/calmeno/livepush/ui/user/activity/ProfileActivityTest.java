package com.calmeno.livepush.ui.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calmeno.livepush.ui.user.UserScreens.all;
import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's profile: the data from getUserInfo and the month's valid days, the fans nickname
 * edited in place, the mic-link switch, and the rows that open the other account screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Each test starts its own server, so no state carries over between tests.
     */
    private ApiServer server;
    private ProfileActivity activity;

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
     * open() waits for the valid-days text, the room number and anchorStreamInfo together. They
     * arrive by separate answers, and the row tests read the room's cid only once anchorStreamInfo
     * is set.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Looping.until("profile loaded", () -> "有效天数：3天".equals(text(R.id.profile_history_tv))
                && "8001".equals(text(R.id.profile_room_number_tv)) && activity.anchorStreamInfo != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnchorsDataAndThisMonthsValidDays() throws Exception {
        open();
        assertEquals("测试主播", text(R.id.profile_username_tv));
        assertEquals("猫币：12.50", text(R.id.profile_maobi_tv));
        assertEquals("35", text(R.id.profile_subscribe_tv));
        assertEquals("小明粉", text(R.id.profile_fans_tv));
    }

    @Test
    public void fansNicknameIsSavedWithTheDoneKey() throws Exception {
        open();
        EditText fans = (EditText) activity.findViewById(R.id.profile_fans_tv);
        // Surrounding spaces are trimmed before saving, so "  铁粉团 " is stored as "铁粉团" on the
        // server and under Anchor_fannick.
        fans.setText("  铁粉团 ");
        fans.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Looping.until("saved", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("铁粉团", server.data.accounts.get("1001").fansName);
        assertEquals("铁粉团", SPUtils.getSharedStringData(activity, "Anchor_fannick"));
    }

    @Test
    public void emptyFansNicknameIsNotSent() throws Exception {
        open();
        EditText fans = (EditText) activity.findViewById(R.id.profile_fans_tv);
        fans.setText("");
        fans.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Looping.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("粉丝昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A null lastParams means /user/setFansName was never requested: the empty nickname is
        // refused before any request.
        assertNull(server.lastParams("/user/setFansName"));
    }

    @Test
    public void micLinkCanBeSwitchedOff() throws Exception {
        // Both values are set before open() so the screen reads them when it is built. With both
        // at 1 the mic row is visible and reads "开启".
        SPUtils.setSharedIntData(RuntimeEnvironment.getApplication(), "LIVE_MIC_PLAT_STATUS", 1);
        SPUtils.setSharedIntData(RuntimeEnvironment.getApplication(), "LIVE_MIC_OPEN", 1);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_check_mic_rl).getVisibility());
        assertEquals("开启", text(R.id.setting_mic_tv));
        click(activity.findViewById(R.id.setting_check_mic_rl));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 is "off" here. It is stored as -1 in LIVE_MIC_OPEN and sent as
        // acceptStatus "-1", while the server's record keeps micOpen 0.
        all(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(1);
        click(withText(picker.getWindow().getDecorView(), "确认"));
        Looping.until("switched", () -> SPUtils.getSharedIntData(activity, "LIVE_MIC_OPEN") == -1);
        assertEquals("-1", server.lastParams("/connectmic/changeAcceptStatus").get("acceptStatus"));
        assertEquals(0, server.data.accounts.get("1001").room.micOpen);
        assertEquals("关闭", text(R.id.setting_mic_tv));
    }

    @Test
    public void rowsOpenTheAccountScreens() throws Exception {
        open();
        click(activity.findViewById(R.id.profile_account_rl));
        // getNextStartedActivity takes intents from the queue in order, so each click is matched
        // with its own intent.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.mute_rl));
        Intent mute = shadowOf(activity).getNextStartedActivity();
        assertEquals("mute_rl", mute.getStringExtra("action"));
        assertEquals("2001", mute.getStringExtra("cid"));
        click(activity.findViewById(R.id.profile_room_manager_rl));
        Intent managers = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomManagerSetting.class.getName(), managers.getComponent().getClassName());
        assertEquals("2001", managers.getStringExtra("cid"));
        // None of the rows closes the profile screen.
        assertFalse(activity.isFinishing());
    }
}
