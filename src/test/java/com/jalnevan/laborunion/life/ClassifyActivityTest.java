/*
 * Robolectric tests for ClassifyActivity, the merchant list of one Life category. They cover the
 * request sent to ApiUrls.MERCHANT_LIST, the drop-down filters, paging, the empty and error views,
 * and picture loading in recycled rows. open() starts the screen with a type extra, makes its
 * refresh header instant and advances the paused clock; the tests then poll through
 * LifeTests.waitFor until the replies from StubServer reach the list. shown() counts merchant rows
 * only, and settle() runs between menu picks so that no pick lands while a refresh is still
 * running.
 */
package com.jalnevan.laborunion.life;

import static com.jalnevan.laborunion.life.LifeTests.addMerchants;
import static com.jalnevan.laborunion.life.LifeTests.idleFor;
import static com.jalnevan.laborunion.life.LifeTests.nextRequest;
import static com.jalnevan.laborunion.life.LifeTests.pick;
import static com.jalnevan.laborunion.life.LifeTests.scrollToEnd;
import static com.jalnevan.laborunion.life.LifeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        // the Life tab has chosen city 1 before any of its screens opens
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setCityId("1");
    }

    private static ClassifyActivity open(int type) {
        // The type extra selects the category; type 1 makes the request's infoType start with 1-.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class).putExtra("type", type);
        ClassifyActivity screen = Robolectric.buildActivity(ClassifyActivity.class, intent).setup().get();
        // Must come before the clock is advanced, so the refresh header can open and close within
        // the idleFor calls that follow.
        LifeTests.instant(screen.refreshLayout);
        idleFor(700);
        return screen;
    }

    private static int shown(ClassifyActivity screen) {
        // The adapter count includes header and footer rows, so both are subtracted; two merchants
        // of type 1 give 2, and an empty reply gives 0.
        return screen.listView.getAdapter().getCount() - screen.listView.getHeaderViewsCount()
                - screen.listView.getFooterViewsCount();
    }

    /** Lets the pull-to-refresh header finish its round (it stays at least 500 ms), as a menu pick needs. */
    private static void settle(ClassifyActivity screen) {
        // Each poll also advances the paused clock by 50 ms, because a delayed close runs only
        // when the clock moves; the last 50 ms lets any task posted by the close run.
        waitFor(() -> {
            idleFor(50);
            return !screen.refreshLayout.isRefreshing();
        });
        idleFor(50);
    }

    @Test
    public void listsTheMerchantsOfTheCategoryAndOpensOne() {
        ClassifyActivity screen = open(1);
        // The server holds two merchants of type 1 in city 1, so the first load is complete when
        // two rows show.
        waitFor(() -> shown(screen) == 2);

        JsonObject sent = StubServer.lastRequest(ApiUrls.MERCHANT_LIST);
        // With no sub-type chosen, infoType is just the type and a dash; the first page is 1,
        // pages hold 10, and order type 1 is the default.
        assertEquals("1-", sent.get("infoType").getAsString());
        assertEquals("1", sent.get("cityId").getAsString());
        assertEquals("1", sent.get("pageNum").getAsString());
        assertEquals("10", sent.get("numPerPage").getAsString());
        assertEquals("1", sent.get("orderType").getAsString());

        // The click hands the first merchant to MerchantDetails as a serializable extra named
        // merchant_data.
        screen.listView.performItemClick(null, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Golden Noodle House",
                ((MerchantBean) details.getSerializableExtra("merchant_data")).getMerchantName());
    }

    @Test
    public void eachMenuSendsItsFilter() {
        ClassifyActivity screen = open(1);
        // Also waits for the three sub-types and three districts, so the menu columns have rows to
        // pick.
        waitFor(() -> shown(screen) == 2 && screen.types.size() == 3 && screen.cities.size() == 3);
        settle(screen);
        DropDownMenu menu = (DropDownMenu) screen.findViewById(R.id.dropDownMenu);

        // Kept so that nextRequest can tell the pick's request apart from the first load.
        JsonObject before = StubServer.lastRequest(ApiUrls.MERCHANT_LIST);
        pick(menu, 0, 1);   // sub-type "Restaurants", id 11
        idleFor(200);
        JsonObject sent = nextRequest(ApiUrls.MERCHANT_LIST, before);
        // The sub-type id is appended to the type: type 1 and sub-type 11 make 1-11.
        assertEquals("1-11", sent.get("infoType").getAsString());
        settle(screen);

        pick(menu, 2, 1);   // largest discount first
        idleFor(200);
        sent = nextRequest(ApiUrls.MERCHANT_LIST, sent);
        assertEquals("2", sent.get("orderType").getAsString());
        settle(screen);

        pick(menu, 1, 1);   // district "East District", id 11
        idleFor(200);
        sent = nextRequest(ApiUrls.MERCHANT_LIST, sent);
        // Filters add up: the district pick keeps the sub-type and the order chosen before it.
        assertEquals("11", sent.get("districtId").getAsString());
        assertEquals("1-11", sent.get("infoType").getAsString());
        assertEquals("2", sent.get("orderType").getAsString());
    }

    @Test
    public void aFilterWithoutMerchantsShowsTheEmptyView() {
        ClassifyActivity screen = open(1);
        waitFor(() -> shown(screen) == 2 && screen.types.size() == 3 && screen.cities.size() == 3);
        settle(screen);

        DropDownMenu menu = (DropDownMenu) screen.findViewById(R.id.dropDownMenu);
        pick(menu, 0, 2);   // "Bakeries" ...
        idleFor(200);
        // Bakeries alone leave one row; the district pick then leaves none, which must show the
        // empty view and keep the error view hidden.
        waitFor(() -> shown(screen) == 1);
        settle(screen);
        pick(menu, 1, 1);   // ... in the East District: none
        idleFor(200);
        waitFor(() -> shown(screen) == 0);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void offlineWithoutACopyTheErrorViewShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must send no request and, having no earlier copy of
        // the list, show the error view.
        shadowOf(cm).setActiveNetworkInfo(null);

        ClassifyActivity screen = open(1);

        // No polling is needed because nothing is fetched.
        assertEquals(0, shown(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        assertEquals(null, StubServer.lastRequest(ApiUrls.MERCHANT_LIST));
    }

    @Test
    public void pagesOfTenUntilAShortPage() {
        addMerchants(9);   // 11 merchants of type 1 in city 1
        ClassifyActivity screen = open(1);
        // Eleven merchants give a full first page of 10, and a full page lets scrolling ask for
        // page 2.
        waitFor(() -> shown(screen) == 10);

        scrollToEnd(screen.listView);
        waitFor(() -> shown(screen) == 11);
        // Page 2 holds the one remaining merchant; being shorter than 10, it is the last page.
        assertEquals("2", StubServer.lastRequest(ApiUrls.MERCHANT_LIST).get("pageNum").getAsString());

        scrollToEnd(screen.listView);   // the short page was the last: no third page is asked for
        // page stays at 2 after the second scroll, so no third page was requested.
        assertEquals(2, screen.page);
    }

    @Test
    public void aFirstPageWithoutDataShowsTheEmptyView() {
        ClassifyActivity screen = open(1);
        waitFor(() -> shown(screen) == 2);

        // Feeds the callback directly after two rows are shown; a null result for page 1 must
        // clear those rows rather than keep them.
        screen.onDataLoaded(201, null);   // a reply whose result is null

        assertEquals(0, shown(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aLatePictureStaysOutOfARecycledRow() throws Exception {
        // Blanks the second merchant's picture in the shared server state, locking it as
        // addMerchants does, so that row has no picture to load.
        synchronized (StubServer.state()) {   // the bakery has no picture
            StubServer.state().getAsJsonArray("merchants").get(1).getAsJsonObject().addProperty("merchantPic", "");
        }
        ClassifyActivity screen = open(1);
        waitFor(() -> shown(screen) == 2);
        ImageLoader.getInstance().clearMemoryCache();   // the noodle house's picture loads anew
        ListAdapter merchants = screen.listView.getAdapter();
        int first = screen.listView.getHeaderViewsCount();
        String noodles = ((MerchantBean) merchants.getItem(first)).getMerchantPic();

        // Builds the first row, which starts loading the first merchant's picture, then reuses
        // that same view for the second merchant before the picture arrives.
        View row = merchants.getView(first, null, screen.listView);
        merchants.getView(first + 1, row, screen.listView);   // scrolled on: the bakery's icon
        ImageView picture = (ImageView) row.findViewById(R.id.merchant_img_iv);
        // This is the drawable shown for the merchant without a picture, and it must survive the
        // first picture's late arrival.
        Drawable icon = picture.getDrawable();
        // Waits until the first picture is decoded into the memory cache, which means its load has
        // finished, then settles before the drawables are compared.
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(noodles, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        AppTests.settle();
        // assertSame demands the very same drawable object, so the finished load must not have put
        // its bitmap into the recycled ImageView.
        assertSame(icon, picture.getDrawable());
    }
}
