/*
 * Checks the brand web screen. It loads WEB_URL and copies the page's title into its header when
 * the page reports one. The page's JavaScript object, registered as android, opens each new page
 * in another PinpaiWebViewActivity with the same title and reports the page's type as a stat.
 * setUp clears the stat throttle so this stat is not dropped.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.interfaces.NewPageInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PinpaiWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        Wait.forgetLastStat();
    }

    @Test
    public void brandPageTakesThePageTitleAndOpensNewPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinpaiWebViewActivity.class)
                .putExtra("WEB_TITLE", "工会品牌").putExtra("WEB_URL", ApiUrls.BASE + "page/brand.html");
        PinpaiWebViewActivity activity = Robolectric.buildActivity(PinpaiWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // Only the start is checked, so anything appended after the given address still passes.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(ApiUrls.BASE + "page/brand.html"));

        // Calls the chrome client the way WebView does when the page's title arrives.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Brand home");
        assertEquals("Brand home", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());

        NewPageInterface js = (NewPageInterface) shadowOf(webView).getJavascriptInterface("android");
        // The URL's type value, 1.8.2, is what the stat reports below.
        js.newPage(ApiUrls.BASE + "page/brand-story.html?type=1.8.2");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinpaiWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.BASE + "page/brand-story.html?type=1.8.2", next.getStringExtra("WEB_URL"));
        assertEquals("工会品牌", next.getStringExtra("WEB_TITLE"));
        assertTrue(next.getBooleanExtra("HAS_LOADING", false));
        Wait.until("stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        assertEquals("1.8.2", StubServer.lastRequest(ApiUrls.STAT_URL).get("type").getAsString());

        // the brand page has no history of its own: back leaves it
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
