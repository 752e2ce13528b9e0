package com.calmeno.livepush.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Resetting the password by phone (captcha, SMS code, new password) and by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {
    private ApiServer server;
    private ForgetPassActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Built without signing in, since a reset is done before any login.
        activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void byPhoneTheNewPasswordLogsIn() throws Exception {
        type(R.id.phone_num, "13800000001");
        click(activity.findViewById(R.id.get_code));
        // The test types whatever code the server stored for this number, so it never guesses one.
        Looping.until("code sent", () -> UserRoutes.of(server).smsCodes.containsKey("13800000001"));
        // The code request goes to findPwd with type pwd.
        assertEquals("pwd", server.lastParams("/userlogin/findPwd").get("type"));
        type(R.id.code_txt, UserRoutes.of(server).smsCodes.get("13800000001"));
        type(R.id.pass_txt_1, "newpass88");
        type(R.id.pass_txt_2, "newpass88");
        click(activity.findViewById(R.id.phone_find_tx));
        Looping.until("reset", activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the server took it.
        signIn("13800000001", "newpass88");
    }

    @Test
    public void wrongCodeKeepsTheScreen() throws Exception {
        type(R.id.phone_num, "13800000001");
        // No code was ever requested, so any code is wrong.
        type(R.id.code_txt, "000000");
        type(R.id.pass_txt_1, "newpass88");
        type(R.id.pass_txt_2, "newpass88");
        click(activity.findViewById(R.id.phone_find_tx));
        Looping.until("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void byMailOneMailIsSent() throws Exception {
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.radioGroup);
        // The second tab holds the e-mail form.
        tabs.check(tabs.getChildAt(1).getId());
        type(R.id.mail_txt, "abc");
        click(activity.findViewById(R.id.mail_find_tx));
        assertEquals("邮箱格式有误", ShadowToast.getTextOfLatestToast());
        // The format check runs before any request.
        assertNull(server.lastParams("/userlogin/findPwd"));

        type(R.id.mail_txt, "anchor@example.com");
        click(activity.findViewById(R.id.mail_find_tx));
        Looping.until("sent", () -> activity.findViewById(R.id.email_complete).getVisibility() == View.VISIBLE);
        // Gives a second send time to reach the server, so a double send would show as two
        // entries.
        Thread.sleep(500);
        assertEquals(Collections.singletonList("anchor@example.com"), UserRoutes.of(server).mailsSent);
        click(activity.findViewById(R.id.i_know));
        assertTrue(activity.isFinishing());
    }
}
