/*
 * Tests the home service tab, BannerFragment, inside a small host activity that plays the main
 * screen's part. Each test resets the stub server and the recorded stat and stores a city union
 * and union id. It then builds the host, which adds the fragment synchronously. The tests read
 * banners through the gallery's BannerAdapter and move time with Wait. They check the requests
 * sent, the indicator dots, carousel turns, the activities that banners and tiles start, and the
 * brand tile that a saved service config adds.
 */
package com.jalnevan.laborunion.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.BannerAdapter;
import com.jalnevan.laborunion.bean.ServiceConfig;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.server.NewsActivity;
import com.jalnevan.laborunion.server.PinpaiWebViewActivity;
import com.jalnevan.laborunion.server.Wait;
import com.jalnevan.laborunion.server.YiliaoActivity;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {

    /**
     * The tab's host, as MainActivity is: a FragmentActivity that implements
     * OnFragmentInteractionListener.
     */
    public static class Host extends FragmentActivity implements OnFragmentInteractionListener {
        /**
         * Set in onCreate and read directly by the tests.
         */
        BannerFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The root view carries the fl_webview id, the container the fragment is added to
            // below.
            root.setId(R.id.fl_webview);
            setContentView(root);
            fragment = new BannerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_webview, fragment).commit();
            // Executing the transaction at once gives the fragment its view before setup returns,
            // so tests can use getView right away.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        // Wait's remembered stat is cleared along with the server's recorded requests, so nothing
        // from an earlier test counts.
        Wait.forgetLastStat();
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCityUnionName("City One Federation of Trade Unions");
        // The city id is stored empty; the banner request below still sends cityId "1".
        prefs.setCityId("");
        prefs.setUnionId("1");
    }

    private static BannerAdapter banners(Host host) {
        return (BannerAdapter) host.fragment.gallery.getAdapter();
    }

    @Test
    public void serviceTabShowsBannersAndTheirPages() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View view = host.fragment.getView();
        assertEquals("City One Federation of Trade Unions",
                ((TextView) view.findViewById(R.id.tv_header_union_name)).getText().toString());

        Wait.until("banners", () -> banners(host).banners.size() == 2);
        // The request is read only after the two banners have arrived, so lastRequest is this
        // fragment's.
        JsonObject sent = StubServer.lastRequest(ApiUrls.BANNER_LIST);
        assertEquals("1", sent.get("bannerType").getAsString());
        assertEquals("1", sent.get("cityId").getAsString());
        LinearLayout dots = (LinearLayout) view.findViewById(R.id.lv_slide_indicator);
        // One indicator dot per banner: two banners, two dots.
        assertEquals(2, dots.getChildCount());
        assertEquals(View.VISIBLE, dots.getVisibility());

        // the carousel moves on by itself after 8 s
        int before = host.fragment.gallery.getSelectedItemPosition();
        // 8.5 s passes one 8 s turn and not a second, so the position moves by exactly one.
        Wait.run(8500);
        assertEquals(before + 1, host.fragment.gallery.getSelectedItemPosition());

        // a banner with content opens it in the web container; one with a module type opens that module
        host.fragment.gallery.performItemClick(null, 1, 1);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>Welcome to the union</p>", page.getStringExtra("WEB_CONTENT"));
        host.fragment.gallery.performItemClick(null, 0, 0);
        assertEquals(NewsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Wait.until("stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        // Opening a module from a banner also sends a stat of type "2.6".
        assertEquals("2.6", StubServer.lastRequest(ApiUrls.STAT_URL).get("type").getAsString());

        // the default tiles: every module but the brand page, which has no address
        view.findViewById(R.id.service_tab_yiliao).performClick();
        assertEquals(YiliaoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Without a saved config the default tiles have no brand view at all, so findViewById
        // returns null.
        assertNull(view.findViewById(R.id.service_tab_pinpai));
    }

    @Test
    public void noBannersLeaveThePlaceholderWithoutDots() throws Exception {
        // Every bannerType 1 banner is removed under the state's lock before the host is built, so
        // the fragment's request gets none back.
        synchronized (StubServer.state()) {
            JsonArray all = StubServer.state().getAsJsonArray("banners");
            for (Iterator<JsonElement> it = all.iterator(); it.hasNext(); ) {
                if ("1".equals(it.next().getAsJsonObject().get("bannerType").getAsString())) {
                    it.remove();
                }
            }
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Wait.until("banner reply", () -> StubServer.lastRequest(ApiUrls.BANNER_LIST) != null);
        // The request is recorded before its reply is handled; settle lets the reply be applied
        // before the checks.
        Wait.settle();
        assertEquals(1, banners(host).banners.size());
        assertTrue(banners(host).banners.get(0).getPic().startsWith("drawable://"));
        assertEquals(View.GONE, host.fragment.getView().findViewById(R.id.lv_slide_indicator).getVisibility());
    }

    @Test
    public void aSavedConfigWithAnAddressOpensTheBrandPage() throws Exception {
        ArrayList<ServiceConfig> config = new ArrayList<>();
        // Seven entries, ids 2 to 8, all set to "Y"; index 6 is id 8, which gets the brand name
        // and address.
        for (int id = 2; id <= 8; id++) {
            config.add(new ServiceConfig(id, "Y"));
        }
        config.get(6).setModuleName("Union brand");
        config.get(6).setUrl(ApiUrls.BASE + "page/brand.html");
        // The file goes into the app files directory plus PathConstants.configPath, named
        // SERVER_CONFIG_NAME, and is in place before the fragment is created.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + PathConstants.configPath);
        dir.mkdirs();
        SerialCache.writeFile(config, dir, "SERVER_CONFIG_NAME");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.fragment.getView().findViewById(R.id.service_tab_pinpai).performClick();
        Intent brand = shadowOf(host).getNextStartedActivity();
        assertEquals(PinpaiWebViewActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("Union brand", brand.getStringExtra("WEB_TITLE"));
        assertEquals(ApiUrls.BASE + "page/brand.html", brand.getStringExtra("WEB_URL"));
    }

    @Test
    public void aRemovedTabStopsTurningItsBanners() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Wait.until("banners", () -> banners(host).banners.size() == 2);
        // Removed only after its banners arrived, so the carousel had already started.
        host.getSupportFragmentManager().beginTransaction().remove(host.fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        int shown = host.fragment.gallery.getSelectedItemPosition();

        Wait.run(8500);   // a turn is due every 8 s

        // No turn happened after the removal, even though 8.5 s passed one 8 s turn.
        assertEquals(shown, host.fragment.gallery.getSelectedItemPosition());
    }
}
