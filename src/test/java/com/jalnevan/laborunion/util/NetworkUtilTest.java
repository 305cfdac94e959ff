package com.jalnevan.laborunion.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.core.ApiUrls;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NetworkUtil's downloads: an APK download must not shut images out of later downloads (the
 * library keeps one list of allowed content types for all of them).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        AppTests.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void letRequestsFinish() throws Exception {
        AppTests.settle();
    }

    @Test
    public void imagesStillDownloadAfterAnApkDownload() throws Exception {
        String url = ApiUrls.BASE + "img/life9.png";
        Preferences prefs = Preferences.getInstance(app);
        NetworkUtil.getInstance().downloadApk(url, false);
        AppTests.waitFor("the apk", () -> prefs.getUpgradeApkPath().endsWith(HashUtils.hashString(url) + ".apk"));

        File dir = app.getFilesDir();
        NetworkUtil.getInstance().downloadFile(url, dir, "icon.png");

        AppTests.waitFor("the image", () -> new File(dir, "icon.png").length() > 0);
    }
}
