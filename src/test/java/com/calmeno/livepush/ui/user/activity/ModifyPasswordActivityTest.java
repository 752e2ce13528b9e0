package com.calmeno.livepush.ui.user.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.security.Base64;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password: the new one is the one the next login needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private ApiServer server;
    private ModifyPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("anchor", "123456");
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String old, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.modify_password_old_et)).setText(old);
        ((EditText) activity.findViewById(R.id.modify_password_new_et)).setText(fresh);
        ((EditText) activity.findViewById(R.id.modify_password_affirm_et)).setText(again);
        click(activity.findViewById(R.id.modify_password_submit_tv));
    }

    @Test
    public void theNewPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        submit("123456", "newpass88", "newpass88");
        Looping.until("changed and closed", activity::isFinishing);
        // The server holds the MD5 of the new password.
        assertEquals(Data.md5("newpass88"), server.data.accounts.get("1001").passwordMd5);
        // The password kept for automatic login changes too; otherwise the next automatic login
        // would send the old one.
        assertEquals("newpass88", Base64.decode(SPUtils.getSharedStringData(activity, BundleKey.LOGIN_PASSWORD_B64).getBytes()));
        Map<String, String> sent = server.lastParams("/user/edit_passwd");
        // The old password is sent as its MD5 hash.
        assertEquals(Data.md5("123456"), sent.get("old_pwd"));
        assertTrue(sent.get("time").matches("\\d{10}"));
        assertFalse(sent.get("token").matches("\\d{10}"));
        // Signing in with the new password proves the server took it.
        signIn("anchor", "newpass88");
    }

    @Test
    public void differentConfirmationIsNotSent() throws Exception {
        submit("123456", "newpass88", "newpass99");
        assertEquals("两次输入的密码必须一致", ShadowToast.getTextOfLatestToast());
        // A mismatch is caught before any request goes out.
        assertNull(server.lastParams("/user/edit_passwd"));
    }

    @Test
    public void wrongOldPasswordShowsTheReasonAndStopsWaiting() throws Exception {
        submit("654321", "newpass88", "newpass88");
        Looping.until("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading tip; after the refusal it must be gone, not left
        // waiting.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingTipDialog);
        assertFalse(loading.isShowing());
        assertFalse(activity.isFinishing());
        // A refused change leaves the stored hash as it was.
        assertEquals(Data.md5("123456"), server.data.accounts.get("1001").passwordMd5);
    }
}
