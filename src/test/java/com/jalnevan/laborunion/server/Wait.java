/*
 * Gives the server tests their timing helpers. start runs past the screens' delayed first refresh.
 * until polls a condition while real time passes for the server threads and app time moves. settle
 * waits without a condition, so a request that should not happen has time to show up.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the main looper while the app's HTTP threads answer. The clock moves 5 ms a step and each
 * step runs a bounded number of tasks, because the pull-to-refresh header re-posts its scroller
 * until the clock has moved (a plain idle() would spin on it).
 */
public final class Wait {

    private Wait() {
    }

    /**
     * CommonUtils.reportStat drops a stat sent within 1 ms of the last one; Robolectric starts each
     * test's clock at the same time, so the last test's stat is forgotten first.
     */
    public static void forgetLastStat() throws Exception {
        // lastStatTime is static, so it is set with a null target.
        java.lang.reflect.Field last = com.jalnevan.laborunion.util.CommonUtils.class.getDeclaredField("lastStatTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * One step moves app time 5 ms and runs at most 50 ready tasks, so a task that keeps posting
     * itself cannot stall the loop.
     */
    public static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs {@code ms} of app time (e.g. the screens' refresh 500 ms after they open). */
    public static void run(long ms) {
        // ms is covered in 5 ms steps, rounded up: run(2000) is 400 steps.
        for (long t = 0; t < ms; t += 5) {
            step();
        }
    }

    /**
     * 600 ms is 120 steps, past the 500 ms refresh.
     */
    public static void start() {
        run(600);
    }

    /**
     * Polls up to 500 times. Each round sleeps 10 ms of real time so the HTTP threads can answer,
     * then takes one step. That allows about 5 s of real time and 2.5 s of app time before the
     * assertion fails with the given text.
     */
    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            step();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Gives a request that should not happen the time to happen. */
    public static void settle() throws InterruptedException {
        // 40 rounds: about 400 ms of real time and 200 ms of app time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            step();
        }
    }
}
