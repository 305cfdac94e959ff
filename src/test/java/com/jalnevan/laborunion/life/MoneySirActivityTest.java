/*
 * Drives the two-tab product screen against the stub server. Each test resets the server, opens
 * the activity through open() and waits on the row counts that shown() reads from each tab's list.
 * It then checks the requests the server received, the activity started next, or what the tabs
 * show. Request bodies are read back with StubServer.lastRequest, so the type field tells a list
 * request from a details request. Tests that change the seed data do it under the state's lock
 * before the screen opens, and the offline cases switch off the active network through the
 * shadowed ConnectivityManager.
 */
package com.jalnevan.laborunion.life;

import static com.jalnevan.laborunion.life.LifeTests.idleFor;
import static com.jalnevan.laborunion.life.LifeTests.scrollToEnd;
import static com.jalnevan.laborunion.life.LifeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.MoneyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoneySirActivityTest {

    /**
     * Resetting before every test gives each one the same seed, so the counts of 3 and 2 rows and
     * the pids used below hold; the server itself is only started once.
     */
    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /**
     * Builds the activity to its resumed state, runs the work queued on the main looper, applies
     * LifeTests.instant to both tabs' refresh layouts and idles before returning, so the first
     * list requests have had time to start.
     */
    private static MoneySirActivity open() {
        MoneySirActivity screen = Robolectric.buildActivity(MoneySirActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LifeTests.instant(screen.allFragment.refreshLayout);
        LifeTests.instant(screen.safeFragment.refreshLayout);
        idleFor(700);
        return screen;
    }

    /**
     * Counts product rows only: the list's adapter wraps the real one together with header and
     * footer rows, and getWrappedAdapter leaves those out. It returns -1 while the tab has no list
     * view yet, which keeps waitFor conditions false instead of throwing.
     */
    private static int shown(MoneySirFragment tab) {
        if (tab.listView == null) {
            return -1;
        }
        return ((HeaderViewListAdapter) tab.listView.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void listsBothTabsAndOpensAProductsPageWithItsDownload() {
        MoneySirActivity screen = open();
        waitFor(() -> shown(screen.allFragment) == 3 && shown(screen.safeFragment) == 2);

        // Before any tap the last request is a list request of type 1; after the tap it must
        // become a details request of type 2.
        JsonObject before = StubServer.lastRequest(ApiUrls.MONEY_SIR_URL);
        assertEquals("1", before.get("type").getAsString());
        screen.safeFragment.listView.performItemClick(null, 0, 0);   // "Safe 90 days", P1
        // The loading view is checked straight after the click, before the reply arrives, and
        // again once the next activity has started, when it must be gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        JsonObject sent = StubServer.lastRequest(ApiUrls.MONEY_SIR_URL);
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("P1", sent.get("pid").getAsString());
        assertEquals("1", sent.get("breakEven").getAsString());
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoneyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the endings of both URLs are checked, so the test does not depend on the stub
        // server's base address.
        assertTrue(page.getStringExtra("WEB_URL").endsWith("page/bank-P1.html"));
        assertTrue(page.getStringExtra("DOWN_URL").endsWith("page/bank-app.html"));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());

        // Opening the web page with the very intent the tap produced checks that this intent,
        // carrying DOWN_URL, makes the download button visible.
        MoneyWebViewActivity web = Robolectric.buildActivity(MoneyWebViewActivity.class, page).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void onceAllIsLoadedATapOnTheFooterOpensNothing() {
        MoneySirActivity screen = open();
        MoneySirFragment all = screen.allFragment;
        waitFor(() -> shown(all) == 3);

        all.listView.performItemClick(null, 3, 0);   // the "没有更多了" footer row
        // The wait leaves time for any request or screen a wrong tap would start, so the checks
        // below would see it.
        idleFor(700);

        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
        // The last request is still of type 1, so no details request followed the footer tap.
        assertEquals("1", StubServer.lastRequest(ApiUrls.MONEY_SIR_URL).get("type").getAsString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eachTabKeepsItsOwnCopyForOfflineUse() {
        MoneySirActivity online = open();
        waitFor(() -> shown(online.allFragment) == 3 && shown(online.safeFragment) == 2);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second screen cannot reach the server, so its rows can only
        // come from the copies the first screen kept, one per tab.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoneySirActivity offline = open();

        // The counts must match the online ones exactly, 3 and 2, which shows each tab restored
        // its own copy and not a shared one.
        assertEquals(3, shown(offline.allFragment));
        assertEquals(2, shown(offline.safeFragment));
    }

    @Test
    public void pagesOfTenUntilAShortPage() {
        // The seed's 3 products plus 9 copies of the second one, each with a new pid, make 12: a
        // full first page of 10 and a short second page of 2.
        JsonObject db = StubServer.state();
        // Edits to the server's state hold its lock, as every access to it in these tests does.
        synchronized (db) {
            JsonArray products = db.getAsJsonArray("bankProducts");
            for (int i = 0; i < 9; i++) {
                JsonObject p = products.get(1).getAsJsonObject().deepCopy();
                p.addProperty("pid", "X" + i);
                products.add(p);
            }
        }
        MoneySirActivity screen = open();
        MoneySirFragment all = screen.allFragment;
        waitFor(() -> shown(all) == 10);

        scrollToEnd(all.listView);
        waitFor(() -> shown(all) == 12);

        scrollToEnd(all.listView);
        // Once a short page has arrived, scrolling to the end again asks for nothing more, so
        // pageNum stays at 2.
        assertEquals(2, all.pageNum);
    }

    @Test
    public void offlineWithoutACopyTheErrorViewShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is off before the screen first opens, so no copy exists and the tab has
        // nothing to show.
        shadowOf(cm).setActiveNetworkInfo(null);

        MoneySirActivity screen = open();

        assertEquals(0, shown(screen.allFragment));
        // The count is 0 and not -1, so the tab's list exists but is empty, and its error view is
        // shown instead.
        assertEquals(View.VISIBLE, screen.allFragment.getView().findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        JsonObject broken;
        synchronized (StubServer.state()) {
            JsonArray products = StubServer.state().getAsJsonArray("bankProducts");
            for (int i = 0; i < 9; i++) {
                JsonObject p = products.get(1).getAsJsonObject().deepCopy();
                p.addProperty("pid", "X" + i);
                products.add(p);
            }
            // Index 11 is the 12th product, the last one on page 2; replacing its name with an
            // object makes that page's reply unreadable.
            broken = products.get(11).getAsJsonObject();
            broken.add("product_name", new JsonObject());   // page 2 cannot be read
        }
        MoneySirFragment all = open().allFragment;
        waitFor(() -> shown(all) == 10);

        scrollToEnd(all.listView);
        // After the failed load pageNum falls back to 1, so the next scroll asks for page 2 again
        // instead of skipping past it.
        waitFor(() -> all.pageNum == 1);   // the failed page is given back
        synchronized (StubServer.state()) {
            // Putting back a plain string name lets the retry succeed, giving 10 + 2 = 12 rows.
            broken.addProperty("product_name", "Growth 180 days");
        }
        scrollToEnd(all.listView);
        waitFor(() -> shown(all) == 12);
    }
}
