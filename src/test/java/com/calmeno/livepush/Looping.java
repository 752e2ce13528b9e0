package com.calmeno.livepush;

import android.os.HandlerThread;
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
        waitFor(what, condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    /**
     * Runs only what is due on the main looper, its clock held, until the condition holds: for an
     * answer that must come before one of the app's timers runs out, however slow the machine.
     */
    public static void settle(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Takes a step on the main looper, then checks the condition, until it holds or the deadline passes. */
    private static void waitFor(String what, Callable<Boolean> condition, Runnable step) throws Exception {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Ends the app's chat connection threads after a test. IMService quits a connection thread only
     * when it releases it, and a test ends with its service still bound, so the last thread's looper
     * would run on into every later test.
     */
    public static void endChatThreads() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && "IMMessage".equals(t.getName())) {
                ((HandlerThread) t).quit();
            }
        }
    }
}
