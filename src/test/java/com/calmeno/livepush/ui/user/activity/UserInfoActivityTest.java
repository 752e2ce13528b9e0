package com.calmeno.livepush.ui.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.common.baserx.RxManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screen: avatar upload, nickname, the way to the password screen, and logging out
 * (USER_LOGOUT closes the screens that listen for it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private ApiServer server;
    private UserInfoActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
        // Listeners are registered before the screen is built so no event is missed; events are
        // recorded in arrival order.
        RxManager bus = new RxManager();
        for (String event : new String[]{"USER_UPDATE_NICKNAME", "USER_UPDATE_INFO"}) {
            bus.on(event, o -> events.add(event));
        }
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private EditText nickname() {
        return (EditText) activity.findViewById(R.id.user_info_nickname_et);
    }

    @Test
    public void showsTheAccountAndSavesANewNickname() throws Exception {
        assertEquals("anchor", ((TextView) activity.findViewById(R.id.user_info_username_tv)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.user_info_phone_tv)).getText().toString());
        assertEquals("测试主播", nickname().getText().toString());
        nickname().setText("新的昵称");
        nickname().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wait is on the bus event, which is posted only after a successful save.
        Looping.until("saved", () -> events.contains("USER_UPDATE_NICKNAME"));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的昵称", server.data.accounts.get("1001").nickname);
        assertEquals("新的昵称", SPUtils.getSharedStringData(activity, "nickname"));
    }

    @Test
    public void takenNicknameGoesBack() throws Exception {
        // "观众小王" belongs to another account. On refusal the field goes back to the old nickname
        // and no event is posted.
        nickname().setText("观众小王");
        nickname().onEditorAction(EditorInfo.IME_ACTION_DONE);
        Looping.until("refused", () -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("测试主播", nickname().getText().toString());
        assertFalse(events.contains("USER_UPDATE_NICKNAME"));
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        // The old avatar path is kept to prove the upload replaced it.
        String before = server.data.accounts.get("1001").avatar;
        click(activity.findViewById(R.id.user_info_avatar_rl)); // GalleryPick picks a picture
        Looping.until("uploaded", () -> events.contains("USER_UPDATE_INFO"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String avatar = server.data.accounts.get("1001").avatar;
        assertNotEquals(before, avatar);
        // The picture is sent as a POST to /user/uploadMobileImg.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /user/uploadMobileImg")));
        // the server shows the picture sent, at the 200 px the app scales it to
        BufferedImage served = ImageIO.read(new URL("http://127.0.0.1:" + server.getPort() + avatar));
        assertEquals(200, served.getWidth());
        assertEquals(200, served.getHeight());
    }

    @Test
    public void passwordRowOpensThePasswordScreen() throws Exception {
        click(activity.findViewById(R.id.user_info_password_rl));
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutClosesTheScreensAndOpensLogin() throws Exception {
        // LOGINED is set so logging out has a flag to clear.
        SPUtils.setSharedBooleanData(activity, "LOGINED", true);
        // The profile and settings screens are built first so they are already listening for
        // USER_LOGOUT.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.user_info_exit_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logging out happens only after the confirm dialog is accepted.
        click(withText(confirm.getWindow().getDecorView(), "确定"));
        Looping.until("closed", () -> profile.isFinishing() && settings.isFinishing() && activity.isFinishing());
        assertFalse(SPUtils.getSharedBooleanData(activity, "LOGINED"));
        // The login screen is started from the account screen as it closes.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
