/*
 * Checks the splash screen under Robolectric. Each test writes preferences, builds SplashActivity
 * through its full start, then checks which image view shows, which service and requests go out,
 * and which screen opens after the delay. openedAfterDelay moves the main looper past the 2.5 s
 * wait in two steps, so it can prove the screen is still up before the wait ends and finishing
 * after it. Requests go to the stub server and are read back from it by URL.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.service.UpgradeService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * SplashActivity shows the splash image for 2.5 s, then opens the guide, the main screen or the
 * login; on the way it starts UpgradeService and syncs the server clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Filled fresh in setUp; tests change it before start(), because what the activity shows
     * depends on it from its first frame.
     */
    private Preferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = AppTests.freshStart();
    }

    private SplashActivity start() {
        // setup() runs the whole create, start and resume sequence, so the image choice and the
        // service start are done when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Class<?> openedAfterDelay(SplashActivity splash) {
        // 2400 ms is 100 ms short of the 2.5 s delay, so the activity must still be running here;
        // the next 200 ms takes the clock to 2600 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse("the splash stays 2.5 s", splash.isFinishing());
        // Emptied before the delay ends, so the intent read afterwards can only be the one the
        // delay produced.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // drops starts queued by earlier tests' late replies
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        try {
            // Returned as a Class so tests compare it with a class literal; an unknown name fails
            // the test as an AssertionError rather than a checked exception.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void letRequestsFinish() throws Exception {
        // a request still running when the test ends keeps its pooled connection for good
        AppTests.settle();
    }

    @Test
    public void firstOpenOfThisVersionShowsDefaultImageThenGuide() throws Exception {
        // A stored first-open version of 0 makes this start count as the first of the running
        // version, the case that leads to the guide.
        prefs.setFirstOpenVersion(0);

        SplashActivity splash = start();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_default).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_cached).getVisibility());
        // The upgrade service is already started when setup returns, before any of the delay
        // passes.
        assertEquals(UpgradeService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // Waits until the server-time request has reached the stub server before the clock is
        // moved.
        AppTests.waitFor("the clock sync", () -> StubServer.lastRequest(ApiUrls.SERVER_TIME) != null);
        assertEquals(GuideActivity.class, openedAfterDelay(splash));
    }

    @Test
    public void loggedInWithPhoneOpensMain() {
        prefs.setLogin(true);
        prefs.setTel("13000000000");

        assertEquals(MainActivity.class, openedAfterDelay(start()));
    }

    @Test
    public void loggedInWithoutPhoneOpensLogin() {
        prefs.setLogin(true);

        assertEquals(LoginActivity.class, openedAfterDelay(start()));
    }

    @Test
    public void cachedSplashImageIsShown() throws Exception {
        // A real 20 by 30 PNG is written into the app's images directory under the same name
        // stored as the loading image, so the activity finds a file it can decode.
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(CommonUtils.getImagesDir(RuntimeEnvironment.getApplication()), "splash_cached");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        prefs.setLoadingImgUrl("splash_cached");

        SplashActivity splash = start();

        ImageView cached = splash.findViewById(R.id.iv_cached);
        assertEquals(View.VISIBLE, cached.getVisibility());
        // A drawable shows the cached file was decoded into the view, not just that the view was
        // made visible.
        assertNotNull(cached.getDrawable());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_default).getVisibility());
    }

    @Test
    public void cachedImageNameWithoutItsFileFallsBackToDefault() {
        // Only the name is stored, with no file behind it, so the default image stays.
        prefs.setLoadingImgUrl("no_such_file");

        SplashActivity splash = start();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_default).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_cached).getVisibility());
    }

    @Test
    public void storedUserReportsTheOpeningStat() throws Exception {
        // With a stored uid, the opening sends a stat request carrying type "0" and that uid.
        prefs.setUid("1");

        start();

        AppTests.waitFor("the stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        JsonObject stat = StubServer.lastRequest(ApiUrls.STAT_URL);
        assertEquals("0", stat.get("type").getAsString());
        assertEquals("1", stat.get("uid").getAsString());
    }
}
