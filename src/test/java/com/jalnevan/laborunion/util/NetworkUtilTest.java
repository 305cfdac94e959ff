/*
 * Checks NetworkUtil's downloads through the shared singleton: an apk download followed by an
 * image download of the same url, and batches of images whose onClose must arrive whether an image
 * has no address, fails to download or cannot be written. freshStart gives every test the same
 * starting state, and settle after each test lets running requests end before the next one begins.
 * Results are polled with AppTests.waitFor because downloads finish on other threads.
 */
package com.jalnevan.laborunion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.bean.DownloadImageBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.interfaces.WebViewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The apk path is recorded in Preferences under the name hashString(url) plus ".apk".
        AppTests.waitFor("the apk", () -> prefs.getUpgradeApkPath().endsWith(HashUtils.hashString(url) + ".apk"));

        File dir = app.getFilesDir();
        // The same png url is fetched as an image right after the apk download, so it fails if the
        // apk download left only apk content allowed.
        NetworkUtil.getInstance().downloadFile(url, dir, "icon.png");

        AppTests.waitFor("the image", () -> new File(dir, "icon.png").length() > 0);
    }

    @Test
    public void aBatchClosesWhenAnImageHasNoAddressFailsOrCannotBeSaved() throws Exception {
        File dir = app.getFilesDir();
        String icon = ApiUrls.BASE + "img/life9.png";
        // Batches: an image with an empty address next to a good one; an html page saved as an
        // image; a good image written into a folder that does not exist.
        closedBatch(dir, new DownloadImageBean("none.png", ""), new DownloadImageBean("a.png", icon));
        closedBatch(dir, new DownloadImageBean("b.png", ApiUrls.BASE + "page/b.html"));
        // Only the unwritable image is reported through onMessage; the other two batches only have
        // to close.
        assertEquals(Arrays.asList(icon), closedBatch(dir, new DownloadImageBean("missing/c.png", icon)));
    }

    /** Downloads one batch and waits for its onClose; returns the urls its onMessage reported. */
    private static List<String> closedBatch(File dir, DownloadImageBean... images) throws Exception {
        List<String> failed = new ArrayList<>();
        // A one-element array, because the anonymous callback cannot assign a captured local.
        boolean[] closed = {false};
        NetworkUtil.getInstance().downloadImages(dir, new WebViewCallback() {
            public void onMessage(String url) {
                failed.add(url);
            }

            public void onClose() {
                closed[0] = true;
            }
        }, Arrays.asList(images));
        AppTests.waitFor("the batch to close", () -> closed[0]);
        return failed;
    }
}
