/*
 * Exercises MainActivity against the stub server, with each test starting signed in with a phone
 * number, so that starting the activity sends the user-info request. The helpers switch the shadow
 * network between Wi-Fi and mobile, find a view by its exact text in a dialog's view tree, and
 * read the type of the last stat request the stub server recorded. Tests that wait on HTTP go
 * through AppTests.waitFor. tearDown lets leftover requests finish and then puts the network back
 * on mobile.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.event.TabClickEvent;
import com.jalnevan.laborunion.home.PathConstants;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.HashUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.ChangeColorIconWithTextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * MainActivity: three tabs with a stat each, the tab-click event, back twice to exit, the refresh
 * of the user info and the upgrade dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context app;
    private Preferences prefs;

    /** Receives what MainActivity posts on the bus. */
    public static class TabClicks {
        final List<TabClickEvent> got = new ArrayList<>();

        public void onEvent(TabClickEvent e) {
            got.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        prefs = AppTests.freshStart();
        app = RuntimeEnvironment.getApplication();
        prefs.setLogin(true);
        // The phone number is what the user-info request must carry, as the check of its phone
        // field shows.
        prefs.setTel("13000000000");
    }

    @After
    public void tearDown() throws Exception {
        // a request still running when the test ends keeps its pooled connection for good
        AppTests.settle();
        // Returns the active network to mobile after a Wi-Fi test, so no later test starts on
        // Wi-Fi.
        setWifi(false);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both networks are connected and only the type differs, so the app's Wi-Fi check is the
        // only thing this changes.
        NetworkInfo net = on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string exactly, or null when none matches. contentEquals compares against any CharSequence,
     * including styled text.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the type field of the last recorded stat request, or null when no stat has been sent
     * yet.
     */
    private String stat() {
        JsonObject req = StubServer.lastRequest(ApiUrls.STAT_URL);
        return req == null ? null : req.get("type").getAsString();
    }

    @Test
    public void userInfoRefreshSavesTheUserAndTheModuleConfigs() throws Exception {
        start();

        // A uid of "1" means the stub server's user has been saved into Preferences.
        AppTests.waitFor("the user info", () -> "1".equals(prefs.getUid()));
        JsonObject req = StubServer.lastRequest(ApiUrls.USER_INFO);
        assertEquals("1", req.get("type").getAsString());
        assertEquals("13000000000", req.get("phone").getAsString());
        assertFalse(req.get("token").getAsString().isEmpty());
        assertEquals("1", prefs.getUnionId());
        assertFalse(prefs.getUnionName().isEmpty());
        // The config folder is the files dir followed by configPath, and both module config files
        // must have been written from the response.
        File config = new File(app.getFilesDir().getAbsolutePath() + PathConstants.configPath);
        assertTrue(new File(config, "SERVER_CONFIG_NAME").exists());
        assertTrue(new File(config, "LIFE_CONFIG_NAME").exists());
    }

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        // With this number the test expects the stub server to answer the user-info request as an
        // expired login.
        prefs.setTel("13900000009");

        MainActivity main = start();

        // Finishing is the last visible step of the logout, so the test waits on it before
        // checking the login screen, the cleared flag and the toast.
        AppTests.waitFor("the logout", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.isLogin());
        assertEquals("您的登录信息已经失效,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchPagesReportStatsAndPostTheClickEvent() throws Exception {
        MainActivity main = start();
        TabClicks clicks = new TabClicks();
        EventBus.getDefault().register(clicks);
        // The default bus is static; the finally block unregisters the subscriber even when an
        // assertion fails, so it cannot collect events from later tests.
        try {
            ViewPager pager = main.findViewById(R.id.vp_pager);
            assertEquals(3, pager.getAdapter().getCount());

            // Tabs are numbered from 1 and pages from 0, so the third tab shows page index 2,
            // posts one event and reports the stat type "3".
            main.findViewById(R.id.top_tab_3).performClick();
            assertEquals(2, pager.getCurrentItem());
            assertEquals(1, clicks.got.size());
            AppTests.waitFor("the stat of tab 3", () -> "3".equals(stat()));

            // Moves the clock forward before the next page change, because the stat throttle keys
            // on the last stat time that freshStart zeroes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // A page change made directly on the pager, without a tab click, still reports a stat.
            pager.setCurrentItem(1);
            AppTests.waitFor("the stat of tab 2", () -> "2".equals(stat()));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // A click on tab 2 switches pages but posts no event, so the count stays at 1.
            main.findViewById(R.id.top_tab_2).performClick();
            assertEquals("only tabs 1 and 3 post the click event", 1, clicks.got.size());
        } finally {
            EventBus.getDefault().unregister(clicks);
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The first press only shows the toast; the second press, with no time passing in between,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeDialogInstallsTheDownloadedApk() throws Exception {
        // Three bytes are enough: the file only has to exist at the stored path for the dialog to
        // offer installing it.
        File apk = new File(CommonUtils.getApkDir(app), "ready.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        prefs.setUpgradeApkPath(apk.getAbsolutePath());
        prefs.setUpgrade(true);

        MainActivity main = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View install = findText(dialog.getWindow().getDecorView(), "安装");
        assertNotNull(install);
        install.performClick();
        // The install intent is started from the application, so it is read from the application's
        // shadow rather than the activity's; the upgrade flag must be cleared once the intent is
        // sent.
        Intent view = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertFalse(prefs.isUpgrade());
    }

    @Test
    public void upgradeDialogOnWifiDownloadsTheApk() throws Exception {
        // the download host answers with an APK's content type, as a real one does
        HttpServer apkHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apkHost.createContext("/app.apk", ex -> {
            // A four-byte body, whose length is checked against the downloaded file.
            byte[] apk = {0x50, 0x4b, 3, 4};
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        apkHost.start();
        String url = "http://127.0.0.1:" + apkHost.getAddress().getPort() + "/app.apk";
        try {
            prefs.setUpgradeUrl(url);
            prefs.setUpgrade(true);
            // Wi-Fi is switched on so that, with an upgrade pending and no APK downloaded yet, the
            // dialog offers the download.
            setWifi(true);

            MainActivity main = start();

            View upgrade = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级");
            assertNotNull(upgrade);
            upgrade.performClick();
            // The downloaded file is named after the hash of the URL plus ".apk", so the wait ends
            // only once that file's path has been stored.
            AppTests.waitFor("the apk", () -> prefs.getUpgradeApkPath().endsWith(HashUtils.hashString(url) + ".apk"));
            assertEquals(4, new File(prefs.getUpgradeApkPath()).length());
            Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Stopping the server in the finally block frees the port even when an assertion
            // fails.
            apkHost.stop(0);
        }
    }

    @Test
    public void upgradeWithoutApkOrWifiShowsNoDialog() {
        // The upgrade flag is set with no APK path and on a mobile network, the state tearDown
        // leaves behind.
        prefs.setUpgrade(true);

        start();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTabIconBuiltInCodeFillsTheSquareAboveItsLabel() {
        // The view is built in code rather than inflated, then measured and laid out at exactly
        // 100 by 120 pixels.
        ChangeColorIconWithTextView tab = new ChangeColorIconWithTextView(app);
        tab.setIcon(R.drawable.tab_icon_home);   // 32 x 32 pixels
        tab.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 100, 120);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888));
        tab.draw(canvas);
        // the 32-pixel icon is scaled into the 100-pixel square that the width allows
        String drawn = shadowOf(canvas).getDescription();
        // The shadow canvas records draw calls as text; the check pins the icon's top-left corner
        // at (0,10) and its size at 100 by 100.
        assertTrue(drawn, drawn.contains("tab_icon_home at (0,10) with height=100 and width=100"));
    }
}
