package com.calmeno.livepush.ui.main.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.user.UserScreens;
import com.calmeno.livepush.ui.user.activity.LoginActivity;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the start-up ad from /channels/loginAd (with its skip countdown when its image is
 * cached, else downloaded for the next launch), the server clock offset, then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.startServer();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // an undecodable file decodes to null, as on a device
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Where the splash looks for the ad image of the stand-in server. */
    private File cachedAd() {
        // The image path sits under external storage, so the tests write and read it directly.
        return new File(Environment.getExternalStorageDirectory() + "/com.calmeno/start.png");
    }

    private void cacheAd(boolean decodable) throws Exception {
        cachedAd().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cachedAd())) {
            if (decodable) {
                // A real 36×64 PNG, so decoding it gives a bitmap.
                Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                // BitmapFactory cannot decode these bytes, so the splash treats the cached image
                // as missing.
                out.write("not an image".getBytes("UTF-8"));
            }
        }
    }

    private void launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Launches and waits, the clock held, for the answer to the ad request: the splash decides on
     * the ad when its 3 s run out, so the clock moves on only once the answer is in.
     */
    private void launchWithTheAd() throws Exception {
        launch();
        // servers_start_api_time becomes nonzero once the ad answer is handled.
        Looping.settle("the ad", () -> SPUtils.getSharedIntData(app, "servers_start_api_time") != 0);
    }

    /** The activities started so far, oldest first (taken off Robolectric's list). */
    private final List<Intent> started = new ArrayList<>();

    /**
     * getNextStartedActivity hands out the latest start first, and each start only once. Starts A
     * then B come out as B, A, and inserting each at the front restores A, B. The kept list lets
     * later calls still see earlier starts.
     */
    private List<Intent> started() {
        List<Intent> latestFirst = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            latestFirst.add(0, i);
        }
        started.addAll(latestFirst);
        return started;
    }

    /**
     * Counts every login start, so a second start would be caught.
     */
    private int loginStarts() {
        int n = 0;
        for (Intent i : started()) {
            if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) n++;
        }
        return n;
    }

    private TextView countdown() {
        return (TextView) splash.findViewById(R.id.start_skip_count_down);
    }

    @Test
    public void cachedAdShowsItsSkipCountdownThenLogin() throws Exception {
        cacheAd(true);
        // Taken in seconds before the launch, to bound the clock offset below.
        long launched = System.currentTimeMillis() / 1000;
        launchWithTheAd();
        Looping.until("the ad's countdown", () -> splash.findViewById(R.id.start_skip).getVisibility() == View.VISIBLE
                && countdown().getText().toString().matches("[1-4]s 跳过"));
        // Login waits for the ad's countdown.
        assertEquals(0, loginStarts());
        Looping.until("login", () -> loginStarts() == 1);
        // The counter reaches 0 s before login starts.
        assertEquals("0s 跳过", countdown().getText().toString());
        assertTrue(splash.isFinishing());
        // the server's clock offset (server time - 10 s - device time), for signing later requests;
        // here both are this machine's clock, the server's read first, at most the test's run before
        int offset = SPUtils.getSharedIntData(app, "SERVER_CURRENT_AND_SYSTEM_TIME");
        long run = System.currentTimeMillis() / 1000 - launched;
        // Example: a 2 s run allows offsets from -12 to -10.
        assertTrue("offset " + offset, offset <= -10 && offset >= -10 - run);
        // enterLabel is left at 0.
        assertEquals(0, SPUtils.getSharedIntData(app, "enterLabel"));
    }

    @Test
    public void skipIsHiddenUntilTheCountdownStarts() throws Exception {
        cacheAd(true);
        launch();
        // the ad request's 3 s have not passed: no timer yet, so nothing to skip
        assertFalse(splash.findViewById(R.id.start_skip).isShown());
    }

    @Test
    public void skipGoesToLoginAtOnce() throws Exception {
        cacheAd(true);
        launchWithTheAd();
        Looping.until("the ad's countdown", () -> countdown().isShown() && countdown().getText().toString().endsWith("s 跳过"));
        UserScreens.click(splash.findViewById(R.id.start_skip));
        // Skipping starts login at once, with no wait.
        assertEquals(1, loginStarts());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnTheAdOpensLoginAndTheAdPage() throws Exception {
        cacheAd(true);
        launchWithTheAd();
        Looping.until("the ad's countdown", () -> countdown().isShown() && countdown().getText().toString().endsWith("s 跳过"));
        UserScreens.click(splash.findViewById(R.id.start_bg));
        List<Intent> intents = started();
        // Login starts first, then the ad page, with the ad's link and name from the server.
        assertEquals(LoginActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertEquals(ActiveActivity.class.getName(), intents.get(1).getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/ad/page.html", intents.get(1).getExtras().getString("weburl"));
        assertEquals("Welcome", intents.get(1).getExtras().getString("activename"));
    }

    @Test
    public void uncachedAdIsDownloadedForTheNextLaunch() throws Exception {
        launchWithTheAd();
        Looping.until("login", () -> loginStarts() == 1);
        // Without a usable cached image, no countdown is shown.
        assertFalse(splash.findViewById(R.id.start_skip).isShown());
        // The image is downloaded after login starts, for the next launch.
        Looping.until("the ad image on disk", () -> BitmapFactory.decodeFile(cachedAd().getPath()) != null);
    }

    @Test
    public void undecodableCachedAdIsDownloadedAgainWithoutCountdown() throws Exception {
        cacheAd(false);
        launchWithTheAd();
        Looping.until("login", () -> loginStarts() == 1);
        assertFalse(splash.findViewById(R.id.start_skip).isShown());
        // The undecodable file is overwritten with a decodable one.
        Looping.until("the ad image replaced", () -> BitmapFactory.decodeFile(cachedAd().getPath()) != null);
    }

    @Test
    public void failedAdRequestGoesToLoginOnce() throws Exception {
        // With the server stopped, the ad request fails.
        server.stop();
        launch();
        Looping.until("login", () -> loginStarts() == 1);
        // 50 × 100 ms = 5 s more on the main looper, past the 3 s decision point. The failed
        // request and the timer must not both start login.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(1, loginStarts());
    }

    @Test
    public void withoutNetworkItGoesToLoginWithoutAskingForTheAd() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means the splash sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        Looping.until("login", () -> loginStarts() == 1);
        // Without a connection, no ad request reaches the server.
        assertFalse(server.requests().toString().contains("/channels/loginAd"));
    }
}
