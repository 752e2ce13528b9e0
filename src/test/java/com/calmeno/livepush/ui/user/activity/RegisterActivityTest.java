package com.calmeno.livepush.ui.user.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.security.Base64;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data;
import com.calmeno.stub.UserRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.click;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static com.calmeno.livepush.ui.user.UserScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration with a phone number: area code, captcha, SMS code, the field rules, then the
 * automatic login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ApiServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Waiting for the area-code request means the area row has a list to show.
        Looping.until("area codes", () -> server.lastParams("/userlogin/areaAll") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void getCode(String phone) {
        type(R.id.phone_num, phone);
        click(activity.findViewById(R.id.get_code));
    }

    private void fill(String code, String nickname, String password, String again, boolean agree) {
        type(R.id.code_txt, code);
        type(R.id.name_txt, nickname);
        type(R.id.pass_txt_1, password);
        type(R.id.pass_txt_2, again);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(agree);
        click(activity.findViewById(R.id.register_txt));
    }

    @Test
    public void aNewAccountIsMadeAndLoggedIn() throws Exception {
        // The click is repeated inside the wait because the popup appears only once the area codes
        // have arrived.
        Looping.until("list", () -> {
            click(activity.findViewById(R.id.area_ll));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Looping.until("rows", () -> withText(areas.getContentView(), "香港  +852") != null);
        // The click goes to the row holding the text; the row text is country, two spaces, then
        // "+code".
        click((View) withText(areas.getContentView(), "香港  +852").getParent());
        assertEquals("+852", ((TextView) activity.findViewById(R.id.area_txt)).getText().toString());

        getCode("51234567");
        Looping.until("code sent", () -> UserRoutes.of(server).smsCodes.containsKey("51234567"));
        // The "+852" shown is sent as "852", without the plus.
        assertEquals("852", server.lastParams("/userlogin/mobilePostApi").get("areacode"));
        // The SMS code is read from the server's record, so the test depends on no fixed code.
        fill(UserRoutes.of(server).smsCodes.get("51234567"), "新主播", "abc12345", "abc12345", true);
        Looping.until("logged in", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Data.Account made = server.data.byLogin("51234567");
        assertEquals("新主播", made.nickname);
        assertEquals(made.uid, SPUtils.getSharedStringData(activity, "uid"));
        // The phone number is stored Base64-encoded under LOGIN_ACCOUNT_B64.
        assertEquals("51234567", Base64.decode(SPUtils.getSharedStringData(activity, BundleKey.LOGIN_ACCOUNT_B64).getBytes()));
    }

    @Test
    public void fieldRulesStopTheRegistration() throws Exception {
        // Each fill breaks exactly one rule. A password must be 8 to 14 characters and not all
        // digits, so "12345678" and the 7-character "abc1234" are both refused.
        type(R.id.phone_num, "13900000009");
        fill("123456", "新主播", "12345678", "12345678", true);
        assertEquals("密码必须在8-14位之间,且不能为纯数字", ShadowToast.getTextOfLatestToast());
        fill("123456", "新主播", "abc1234", "abc1234", true);
        assertEquals("密码必须在8-14位之间,且不能为纯数字", ShadowToast.getTextOfLatestToast());
        fill("123456", "新主播", "abc12345", "abc12346", true);
        assertEquals("两次输入的密码必须一致", ShadowToast.getTextOfLatestToast());
        fill("123456", "新主播", "abc12345", "abc12345", false);
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());
        type(R.id.phone_num, "1390000000");
        fill("123456", "新主播", "abc12345", "abc12345", true);
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        // None of the refused cases reaches /userlogin/user_reg.
        assertNull(server.lastParams("/userlogin/user_reg"));
    }

    @Test
    public void failedCaptchaSendsNoCode() throws Exception {
        Map<String, Object> failed = new HashMap<>();
        failed.put("status", "0");
        failed.put("message", "验证失败");
        // A failed captcha stops the chain before both the field check and the SMS request.
        server.route("/channels/geet_success_validate", r -> failed);
        getCode("13900000009");
        Looping.until("refused", () -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastParams("/userlogin/checkSingleField"));
        assertNull(server.lastParams("/userlogin/mobilePostApi"));
    }

    @Test
    public void registeredNumberGetsNoCode() throws Exception {
        // 13800000001 is the phone of the existing "anchor" account, so the field check refuses it
        // before any SMS is sent.
        getCode("13800000001");
        Looping.until("refused", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastParams("/userlogin/mobilePostApi"));
        assertFalse(UserRoutes.of(server).smsCodes.containsKey("13800000001"));
    }
}
