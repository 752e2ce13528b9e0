package com.calmeno.livepush.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name verification of a user who is not an anchor yet: the checks, the verification page
 * handed to the payment app, and the result asked for when the app comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private ApiServer server;
    private ActivityController<AuthenticationActivity> controller;
    private AuthenticationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // A viewer who is not an anchor yet, as verification expects.
        signIn("viewer", "123456");
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String name, String card, String qq) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_card)).setText(card);
        ((EditText) activity.findViewById(R.id.user_qq)).setText(qq);
        click(activity.findViewById(R.id.go_next));
    }

    private Intent sentToThePaymentApp() throws Exception {
        // The page is handed over only after the server has answered, so this waits.
        Looping.until("page handed over", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void verifiedInThePaymentAppTheUserBecomesAnAnchor() throws Exception {
        submit("王小明", "11010519491231002X", "12345678");
        Intent payment = sentToThePaymentApp();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        Uri data = payment.getData();
        assertEquals("alipays", data.getScheme());
        assertEquals("20000067", data.getQueryParameter("appId"));
        Map<String, String> sent = server.lastParams("/AnchorNew/createIniCode");
        assertEquals("11010519491231002X", sent.get("user_card"));
        // Time is sent as ten digits, and the token is not just that time again.
        assertTrue(sent.get("time").matches("\\d{10}"));
        assertFalse(sent.get("token").matches("\\d{10}"));

        // Opening the page is the only step this test adds over the next one, and it is what turns
        // the check into a success.
        try (InputStream page = new URL(data.getQueryParameter("url")).openStream()) {
            page.read();
        }
        // A new intent stands for the user coming back from the payment app, which starts the
        // result check.
        controller.newIntent(new Intent());
        Looping.until("verified", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("认证成功，自动登录", ShadowToast.getTextOfLatestToast());
        // After verification the account has a room.
        assertNotNull(server.data.accounts.get("1002").room);
    }

    @Test
    public void comingBackUnverifiedKeepsTheScreen() throws Exception {
        submit("王小明", "11010519491231002X", "12345678");
        sentToThePaymentApp();
        controller.newIntent(new Intent());
        Looping.until("answer", () -> "认证失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.lastParams("/AnchorNew/checkCertification").get("time").matches("\\d{10}"));
    }

    @Test
    public void fieldsAreCheckedBeforeAnythingIsSent() throws Exception {
        // Each empty field is refused with its own message, checked in the order name, card, QQ,
        // and nothing reaches the server.
        submit("", "11010519491231002X", "12345678");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        submit("王小明", "", "12345678");
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        submit("王小明", "11010519491231002X", "");
        assertEquals("QQ号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/AnchorNew/createIniCode"));

        // A card of the wrong format is refused only after a wait, and no page is handed over.
        submit("王小明", "123", "12345678");
        Looping.until("refused", () -> "身份证号码格式有误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
