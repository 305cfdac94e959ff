/*
 * Runs the app once from its launcher entry and reports where it lands. It starts the stub server
 * and builds the launcher activity from the manifest's launch intent. It then lets the clock run,
 * builds whatever screen that activity started, prints the visible texts of that screen and draws
 * its window into a PNG. settle advances the main looper in small steps with short real sleeps, so
 * replies from background threads can be posted between them.
 */
package com.jalnevan.laborunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (see README): starts the server replacement, then the manifest's launcher
 * activity under Robolectric, follows it to the screen it opens, and prints that screen's visible
 * texts and writes a screenshot to target/start.png. Not a test: surefire's default names skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stub server must be up before the launcher screen is created, since that screen may
        // send requests at once.
        StubServer.ensureStarted();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only one started activity is followed; if none was started, the launcher screen itself
        // is reported.
        Activity shown = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle(Duration.ofSeconds(1));
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps both sides at least 1, because Bitmap.createBitmap refuses a zero width
        // or height, which a view with no layout would give.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void settle(Duration d) throws InterruptedException {
        // Each round sleeps 20 ms of real time, so network threads can deliver, then idles 100 ms
        // of looper time; 3 s makes 30 rounds and 600 ms of real waiting.
        for (long t = 0; t < d.toMillis(); t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View v) {
        // isShown also checks ancestors, so a hidden branch is dropped whole; empty texts are not
        // printed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
