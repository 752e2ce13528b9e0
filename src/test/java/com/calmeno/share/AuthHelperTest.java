package com.calmeno.share;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.calmeno.livepush.Looping;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Third-party sign-in: AuthHelper asks the platform (ShareSDK, through its client app) for the
 * user and hands a UserInfo to its listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private UserInfo user;

    private final AuthHelper.AuthorizeListener listener = new AuthHelper.AuthorizeListener() {
        @Override
        public void onAuthBegin() {
            events.add("begin");
        }

        @Override
        public void onAuthComplete(UserInfo userInfo) {
            user = userInfo;
            events.add("complete");
        }

        @Override
        public void onAuthError() {
            events.add("error");
        }

        @Override
        public void onAuthCancel() {
            events.add("cancel");
        }
    };

    @After
    public void tearDown() {
        // answer is static and outlives the test, so a CANCEL set below would otherwise reach the
        // next test.
        Platform.setAnswer(Platform.Answer.COMPLETE);
    }

    /**
     * Platform.isClientValid looks for a package of exactly this name; without it every action
     * ends in onAuthError.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void waitFor(String event) throws Exception {
        // The outcome comes back asynchronously, so each test waits for its event before
        // asserting.
        Looping.until(event, () -> events.contains(event));
    }

    @Test
    public void weChatSignInReportsTheUser() throws Exception {
        install("com.tencent.mm");
        Platform.signIn(Wechat.NAME, "wx_openid_1", "小李", "http://127.0.0.1/img/wx.png", "m");
        new AuthHelper(app, listener).authorize(PlatformType.WECHAT);
        waitFor("complete");
        assertEquals("[begin, complete]", events.toString());
        assertEquals(PlatformType.WECHAT, user.getType());
        assertEquals("wx_openid_1", user.getOpenId());
        assertEquals("wx_openid_1", user.getWxUid());
        assertEquals("小李", user.getUserName());
        assertEquals("http://127.0.0.1/img/wx.png", user.getAvatar());
        assertEquals("m", user.getGender());
        // The token is a fresh random value per sign-in, so it is compared with what PlatformDb
        // stored; a new Wechat instance reads the same preferences.
        assertEquals(new Wechat(app).getDb().getToken(), user.getToken());
    }

    @Test
    public void qqSignInHasNoWeChatUidAndASecondTapIsIgnored() throws Exception {
        install("com.tencent.mobileqq");
        Platform.signIn(QQ.NAME, "QQOPENID0001", "测试主播", "http://127.0.0.1/img/qq.png", "f");
        AuthHelper helper = new AuthHelper(app, listener);
        helper.authorize(PlatformType.QQ);
        // The second call comes while the first is still pending and must add no second "begin".
        helper.authorize(PlatformType.QQ);
        waitFor("complete");
        assertEquals("[begin, complete]", events.toString());
        assertEquals(PlatformType.QQ, user.getType());
        assertNull(user.getWxUid());
        assertEquals("QQOPENID0001", user.getOpenId());
    }

    @Test
    public void missingClientOrCancelReachTheirCallbacks() throws Exception {
        // No Weibo client is installed and no account is signed in for it, so only onAuthError can
        // follow.
        new AuthHelper(app, listener).authorize(PlatformType.WEIBO);
        waitFor("error");
        install("com.tencent.mm");
        Platform.setAnswer(Platform.Answer.CANCEL);
        new AuthHelper(app, listener).authorize(PlatformType.WECHAT);
        waitFor("cancel");
        // A cancelled sign-in must report cancel alone, never complete as well.
        assertFalse(events.contains("complete"));
    }
}
