package com.calmeno.user;

import com.calmeno.stub.ApiServer;
import com.calmeno.stub.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.calmeno.livepush.ui.user.UserScreens.signIn;
import static com.calmeno.livepush.ui.user.UserScreens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The user models' requests through UserUtil and user.api: each value reaches the server under
 * its own name, though the screens, the models and the service take them in different orders.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginAndProfileValuesArriveUnderTheirNames() throws Exception {
        signIn("anchor", "123456");
        Map<String, String> login = server.lastParams("/userlogin/user_login");
        // The password travels only as its MD5, never in plain text.
        assertEquals(Data.md5("123456"), login.get("passwd"));
        assertEquals("androidLive", login.get("refer"));
        assertEquals("anchor", login.get("username"));
        // signIn makes the profile request after the login, so both can be read afterwards.
        Map<String, String> profile = server.lastParams("/User/getUserInfo");
        // A username sign-in sends mp_openid as an empty value, not leaving it out.
        assertEquals("", profile.get("mp_openid"));
        assertFalse(profile.get("token").isEmpty());
        assertEquals("1001", profile.get("uid"));
    }
}
