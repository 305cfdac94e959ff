/*
 * Starts UpgradeService against the stub server, whose "upgrade" and "splash" state objects the
 * tests edit first, and then polls Preferences with AppTests.waitFor because the requests finish
 * off the test thread. The first test expects a newer version to be recorded and the splash image
 * saved under a hashed name; the second expects the same version and an empty picture to clear
 * both flags. The edits are made while holding the state object's lock, so they do not interleave
 * with other code that synchronizes on it.
 */
package com.jalnevan.laborunion.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.HashUtils;
import com.jalnevan.laborunion.util.Preferences;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * UpgradeService asks the server for the newest version and for the splash image when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    private Context context;
    private Preferences prefs;

    @Before
    public void setUp() throws Exception {
        // the preferences and the downloader outlive a test: start each from "no upgrade, no splash image"
        prefs = AppTests.freshStart();
        context = RuntimeEnvironment.getApplication();
    }

    private void startService() {
        Robolectric.buildService(UpgradeService.class).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionIsRecordedAndSplashImageSaved() throws Exception {
        synchronized (StubServer.state()) {
            JsonObject upgrade = StubServer.state().getAsJsonObject("upgrade");
            // The test expects a versionCode of 99 to count as newer than the app's, so the
            // upgrade flag is set.
            upgrade.addProperty("versionCode", "99");
            upgrade.addProperty("remindContent", "New look");
        }
        // These are the addresses the stub server answers with; the apk url is stored as the
        // upgrade url.
        String apkUrl = ApiUrls.BASE + "page/app.apk";
        String picUrl = ApiUrls.BASE + "img/splash.png";

        startService();
        // Both conditions are polled together because the two requests finish independently.
        AppTests.waitFor("the upgrade and the splash image", () -> prefs.isUpgrade() && !android.text.TextUtils.isEmpty(prefs.getLoadingImgUrl()));

        assertEquals(apkUrl, prefs.getUpgradeUrl());
        assertEquals("New look", prefs.getUpgradeTitle());
        // The preference holds the hash of the picture url rather than the url, and the saved file
        // is named by the same hash.
        assertEquals(HashUtils.hash(picUrl), prefs.getLoadingImgUrl());
        File image = new File(CommonUtils.getImagesDir(context), HashUtils.hash(picUrl));
        assertTrue(image.length() > 0);
        // both requests carry the app's common parameters
        assertEquals("android", StubServer.lastRequest(ApiUrls.upgradeUrl).get("platform").getAsString());
        assertEquals("android", StubServer.lastRequest(ApiUrls.loadingImageUrl).get("platform").getAsString());
    }

    @Test
    public void sameVersionAndNoSplashImageClearBoth() throws Exception {
        prefs.setUpgrade(true);
        prefs.setLoadingImgUrl("old-image");
        synchronized (StubServer.state()) {
            // The app's own version code makes the server report no newer version, so the flag set
            // above must be cleared.
            StubServer.state().getAsJsonObject("upgrade").addProperty("versionCode",
                    String.valueOf(CommonUtils.getVersionCode(context)));
            // An empty pic must clear the stored image name to the empty string.
            StubServer.state().getAsJsonObject("splash").addProperty("pic", "");
        }

        startService();
        // Two separate waits, because the two answers may arrive in either order.
        AppTests.waitFor("the splash image cleared", () -> "".equals(prefs.getLoadingImgUrl()));
        AppTests.waitFor("the upgrade flag cleared", () -> !prefs.isUpgrade());
    }
}
