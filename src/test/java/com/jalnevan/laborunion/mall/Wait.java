/*
 * Test helpers that let the main looper run, either while polling for replies that the app's HTTP
 * threads deliver, or by moving its clock on without real waiting.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's HTTP threads answer, and moves the clock on. */
final class Wait {

    private Wait() {
    }

    /**
     * Runs up to 400 rounds of a 25 ms sleep followed by a main looper idle, about ten seconds in
     * all, then checks once more so a result that arrives late still passes.
     */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Moves the clock on (delayed starts, pull-to-refresh headers, countdowns). */
    static void pass(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
