/*
 * Checks the service-card screen's two entries. Sign-up opens the web container with H5 type 4 and
 * reports stat 1.3.1, and that container then asks H5_INFO_URL for the type-4 page and loads it.
 * The merchant entry opens MerchantInfo, and its back button closes it. Requests are read back
 * from StubServer, which is reset before each test along with the stat throttle.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FuwukaActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        // Without this, a stat sent at the same clock time as the previous test's stat would be
        // dropped, and the wait for it below would time out.
        Wait.forgetLastStat();
    }

    @Test
    public void signUpOpensTheH5PageAndMerchantsOpenTheirScreen() throws Exception {
        FuwukaActivity activity = Robolectric.buildActivity(FuwukaActivity.class).setup().get();

        activity.findViewById(R.id.fwk_baoming).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("4", signUp.getStringExtra("H5_TYPE"));
        assertEquals(activity.getString(R.string.apply_sign), signUp.getStringExtra("WEB_TITLE"));
        // The stat is sent off the main thread, so the test polls for it instead of reading it at
        // once.
        Wait.until("stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        assertEquals("1.3.1", StubServer.lastRequest(ApiUrls.STAT_URL).get("type").getAsString());

        // the web container asks H5_INFO_URL for the page of type 4 and loads it
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, signUp).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview);
        Wait.until("sign-up page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("4", StubServer.lastRequest(ApiUrls.H5_INFO_URL).get("infoType").getAsString());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("page/service-card-sign-up.html"));

        activity.findViewById(R.id.fwk_know).performClick();
        Intent merchants = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantInfo.class.getName(), merchants.getComponent().getClassName());
        // MerchantInfo is built from the started intent so that its back button can be tried.
        MerchantInfo info = Robolectric.buildActivity(MerchantInfo.class, merchants).setup().get();
        info.findViewById(R.id.common_title_bar_back).performClick();
        assertTrue(info.isFinishing());
    }
}
