package com.calmeno.livepush.service;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.calmeno.livepush.ui.screen.ScreenLive;
import com.tencent.rtmp.TXLivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen-capture push during a phone call: viewers see the pause picture while the phone
 * rings or a call is on, and the push goes on when the call ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PushingServiceTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own ScreenLive and
     * its own setUp and tearDown.
     */
    private final ScreenLive live = new ScreenLive();

    @Before
    public void setUp() throws Exception {
        live.setUp();
        // Goes live before any test runs, so the call states below hit a pusher that is already
        // pushing.
        live.live();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    @Test
    public void aCallPausesThePushAndItsEndResumesIt() {
        TXLivePusher pusher = live.pusher();
        TelephonyManager phone = (TelephonyManager) live.app.getSystemService(Context.TELEPHONY_SERVICE);
        // The asserts follow the state change with no looper idle, so the pause must happen as the
        // call state is delivered.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(pusher.isPaused());
        // During a call the pause flag is 3; after the call it must be back to 1, not left at the
        // call's value.
        assertEquals(3, pusher.getConfig().getPauseFlag());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        assertTrue(pusher.isPaused());
        // The idle state carries no number. The push must come back as the same push, still
        // pushing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(pusher.isPaused());
        assertEquals(1, pusher.getConfig().getPauseFlag());
        assertTrue(pusher.isPushing());
    }
}
