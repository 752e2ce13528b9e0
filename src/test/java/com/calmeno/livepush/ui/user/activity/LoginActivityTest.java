package com.calmeno.livepush.ui.user.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.security.Base64;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.ui.live.activity.LivePusherActivity;
import com.calmeno.livepush.ui.user.UserScreens;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.UpdateCheckDialog;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen: account and password (LoginActivity → UserUtil → /userlogin/user_login and
 * /User/getUserInfo) and its checks, the automatic login when it opens, the update check there,
 * and QQ login (the QQ SDK stand-in signs in its test user; the rest is the app's).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.user_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        UserScreens.click(login.findViewById(R.id.login_tv));
    }

    private static String textOf(Dialog dialog) {
        StringBuilder s = new StringBuilder();
        for (TextView tv : UserScreens.all(dialog.getWindow().getDecorView(), TextView.class)) {
            s.append(tv.getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static boolean tipShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof QMUITipDialog && d.isShowing() && textOf(d).contains(text);
    }

    private Intent started(Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        open();
        logIn("", "");
        assertTrue(tipShows(login.getString(R.string.username_not_allow_null)));
        Thread.sleep(850); // the screen takes taps closer than 800 ms (device time) as one
        logIn("anchor", "");
        assertTrue(tipShows(login.getString(R.string.password_not_allow_null)));
        assertFalse(server.requests().toString().contains("user_login"));
    }

    @Test
    public void withoutNetworkItIsRefused() {
        open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("anchor", "123456");
        assertTrue(tipShows(login.getString(R.string.network_not_connected)));
        assertFalse(server.requests().toString().contains("user_login"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        open();
        logIn("anchor", "654321");
        Looping.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Data.md5("654321"), server.lastParams("/userlogin/user_login").get("passwd"));
        assertFalse(SPUtils.getSharedBooleanData(app, "LOGINED", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anchorGoesToTheCameraLiveScreenWithTheSession() throws Exception {
        open();
        logIn("anchor", "123456");
        Looping.until("the live screen", () -> login.isFinishing());
        Intent intent = started(LivePusherActivity.class);
        assertTrue(intent != null && intent.hasExtra("EncodingConfig"));
        assertTrue(SPUtils.getSharedBooleanData(app, "LOGINED", false));
        assertEquals("1001", SPUtils.getSharedStringData(app, "uid"));
        assertEquals("1001", server.data.sessions.get(SPUtils.getSharedStringData(app, "Access_token")).uid);
        assertEquals("anchor", Base64.decode(SPUtils.getSharedStringData(app, BundleKey.LOGIN_ACCOUNT_B64).getBytes()));
        assertEquals("测试主播的直播间", SPUtils.getSharedStringData(app, "Anchor_channel"));
        assertEquals("2001", SPUtils.getSharedStringData(app, "id"));
    }

    @Test
    public void accountWithoutPhoneIsToldToBindOne() throws Exception {
        open();
        logIn("nophone", "123456");
        Looping.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还未绑定手机号，请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountThatIsNotAnAnchorIsOfferedVerification() throws Exception {
        open();
        logIn("viewer", "123456");
        Looping.until("the notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(textOf(notice).contains(login.getString(R.string.not_anchor)));
        UserScreens.click(notice.findViewById(R.id.notice_confirm_tv));
        Intent auth = started(AuthenticationActivity.class);
        assertEquals("1002", auth.getStringExtra("uid"));
        assertEquals("1002", server.data.sessions.get(auth.getStringExtra("Access_token")).uid);
        assertEquals(LoginActivity.REQUEST_AUTH, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void storedAccountLogsInWhenTheScreenOpens() throws Exception {
        SPUtils.setSharedBooleanData(app, "LOGINED", true);
        SPUtils.setSharedStringData(app, BundleKey.LOGIN_ACCOUNT_B64, Base64.encode("anchor".getBytes()));
        SPUtils.setSharedStringData(app, BundleKey.LOGIN_PASSWORD_B64, Base64.encode("123456".getBytes()));
        open();
        assertEquals("anchor", ((EditText) login.findViewById(R.id.user_et)).getText().toString());
        Looping.until("the live screen", () -> login.isFinishing());
        assertTrue(started(LivePusherActivity.class) != null);
        assertEquals("anchor", server.lastParams("/userlogin/user_login").get("username"));
    }

    @Test
    public void storedSessionOpensTheLiveScreenWithoutThePassword() throws Exception {
        UserScreens.signIn("anchor", "123456");
        SPUtils.setSharedBooleanData(app, "LOGINED", true);
        int logins = server.requests().size();
        open();
        Looping.until("the live screen", () -> login.isFinishing());
        assertTrue(started(LivePusherActivity.class) != null);
        assertFalse(server.requests().subList(logins, server.requests().size()).toString().contains("user_login"));
    }

    @Test
    public void expiredStoredSessionIsRefusedAndForgotten() throws Exception {
        SPUtils.setSharedBooleanData(app, "LOGINED", true);
        SPUtils.setSharedStringData(app, "uid", "1001");
        SPUtils.setSharedStringData(app, "Access_token", "expired");
        SPUtils.setSharedStringData(app, "Expires_time", "1");
        open();
        Looping.until("the refusal", () -> tipShows("登录已过期"));
        assertFalse(SPUtils.getSharedBooleanData(app, "LOGINED", true));
        assertFalse(login.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedOnceWhenNotLoggedIn() throws Exception {
        server.setUpdate(2, "2.0.0", false);
        open();
        Looping.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog);
        assertTrue(LivePushApplication.getApplication().isHasShownUpdate());
        int checks = server.requests().size();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        assertFalse(server.requests().subList(checks, server.requests().size()).toString().contains("getUpdate"));
    }

    @Test
    public void qqSignInOfAnAnchorGoesToTheCameraLiveScreen() throws Exception {
        server.data.accounts.get("1001").qqOpenid = Tencent.OPENID;
        open();
        UserScreens.click(login.findViewById(R.id.qq_login_iv));
        Looping.until("the live screen", () -> login.isFinishing());
        assertTrue(started(LivePusherActivity.class) != null);
        assertEquals(UserInfo.NICKNAME, server.lastParams("/userlogin/qqconnectCallback").get("nickName"));
        assertEquals(Tencent.ACCESS_TOKEN, server.lastParams("/userlogin/qqconnectCallback").get("access_token"));
        assertEquals("1001", SPUtils.getSharedStringData(app, "uid"));
        assertTrue(SPUtils.getSharedBooleanData(app, "LOGINED", false));
    }

    @Test
    public void qqSignInShowsWhyTheAccountCouldNotBeRead() throws Exception {
        server.data.accounts.get("1001").qqOpenid = Tencent.OPENID;
        server.route("/User/getUserInfo", r -> {
            throw new IllegalStateException("down");
        });
        open();
        UserScreens.click(login.findViewById(R.id.qq_login_iv));
        Looping.until("the failure", () -> tipShows("HTTP 500"));
        assertFalse(SPUtils.getSharedBooleanData(app, "LOGINED", false));
    }

    @Test
    public void qqSignInOfAViewerHandsItsSessionToVerification() throws Exception {
        server.data.accounts.get("1002").qqOpenid = Tencent.OPENID;
        open();
        UserScreens.click(login.findViewById(R.id.qq_login_iv));
        Looping.until("the notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        UserScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm_tv));
        Intent auth = started(AuthenticationActivity.class);
        assertEquals("1002", auth.getStringExtra("uid"));
        assertEquals("1002", server.data.sessions.get(auth.getStringExtra("Access_token")).uid);
    }
}
