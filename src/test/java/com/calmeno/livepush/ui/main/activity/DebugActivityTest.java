package com.calmeno.livepush.ui.main.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server chooser: the chosen server becomes the API setting (DEBUG_SERVER) the requests go
 * to, and the app starts again from the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenServerIsWhereTheAppTalksToAfterARestart() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The click goes to the row holding the server's text, not to the text itself.
        View row = (View) UserScreens.withText(debug.getWindow().getDecorView(), "http://dev01.example").getParent();
        UserScreens.click(row);
        assertEquals("http://dev01.example", SPUtils.getSharedStringData(app, "DEBUG_SERVER"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(debug.isFinishing());
        // The host constant is checked only after building an API, which is where the stored
        // setting is applied.
        Api.getDefault(1);
        assertEquals("http://dev01.example", ApiConstants.HUOMAO_HOST);
    }
}
