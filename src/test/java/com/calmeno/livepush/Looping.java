package com.calmeno.livepush;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, while the app's background threads talk to the
 * stand-in servers. The deadline is only a backstop for a loaded machine: what a test needs is its
 * condition, never how soon the servers answer.
 */
public final class Looping {
    private static final long DEADLINE_MS = 30000;

    private Looping() {
    }

    /** Runs the main looper and its clock (100 ms a turn) until the condition holds. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs only what is due on the main looper, its clock held, until the condition holds: for an
     * answer that must come before one of the app's timers runs out, however slow the machine.
     */
    public static void settle(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
