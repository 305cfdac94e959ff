/*
 * Tests the life tab, LifeFragment, opened through LifeHost against a reset stub server. The
 * helpers reach its product list, whose adapter sits inside a HeaderViewListAdapter, and the
 * activities it starts. The LifeTests helpers wait, move the clock, open and pick from the city
 * drop-down menu, and find the next request sent to a URL. The tests cover the banners, the
 * broadcast strip and recommended products, choosing a city, and closing the menu on a tab change.
 * They also cover location broadcasts, the offline error row, the ticker's text, and stopping the
 * carousel once the tab is removed.
 */
package com.jalnevan.laborunion.home;

import static com.jalnevan.laborunion.life.LifeTests.idleFor;
import static com.jalnevan.laborunion.life.LifeTests.nextRequest;
import static com.jalnevan.laborunion.life.LifeTests.open;
import static com.jalnevan.laborunion.life.LifeTests.pick;
import static com.jalnevan.laborunion.life.LifeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ProductGridAdapter;
import com.jalnevan.laborunion.bean.BroadBean;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.event.TabClickEvent;
import com.jalnevan.laborunion.mall.MallClassifyActivity;
import com.jalnevan.laborunion.mall.MallDetails;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.BroadTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static ListView list(LifeFragment tab) {
        return (ListView) tab.getView().findViewById(R.id.life_content_list);
    }

    private static ProductGridAdapter products(LifeFragment tab) {
        // The list has header views, so its adapter wraps the ProductGridAdapter and must be
        // unwrapped.
        return (ProductGridAdapter) ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
    }

    private static Intent nextStarted(LifeFragment tab) {
        // The tab starts activities through its host activity, whose shadow records them.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    @Test
    public void showsTheCitysBannersBroadcastsAndRecommendedProducts() {
        LifeFragment tab = LifeHost.open();
        // the placeholder banner is one banner too: wait for the city's own
        waitFor(() -> products(tab).getProductCount() == 3 && tab.displayBanners.size() == 1
                && "Mall".equals(tab.displayBanners.get(0).getTitle())
                && tab.broadTextView.getVisibility() == View.VISIBLE
                && ((View) tab.broadTextView.getParent()).getVisibility() == View.VISIBLE);

        JsonObject banners = StubServer.lastRequest(ApiUrls.BANNER_LIST_URL);
        // Life-tab banners use bannerType "2"; the recommended-product request asks for
        // recommended items, four per page.
        assertEquals("2", banners.get("bannerType").getAsString());
        assertEquals("1", banners.get("cityId").getAsString());
        JsonObject recommended = StubServer.lastRequest(ApiUrls.PRODUCT_LIST_URL);
        assertEquals("Y", recommended.get("isRecommend").getAsString());
        assertEquals("4", recommended.get("numPerPage").getAsString());
        assertEquals("Mall", tab.displayBanners.get(0).getTitle());

        tab.bannerGallery.performItemClick(null, 0, 0);   // the banner opens the mall (page type 100)
        assertEquals(MallClassifyActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        tab.broadTextView.performClick();                 // a broadcast opens its page
        assertEquals(WebViewActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        // getView with no old view builds a fresh row for position 0, whose bottom part opens the
        // first product.
        View row = products(tab).getView(0, null, list(tab));
        row.findViewById(R.id.layout_inner_bottom).performClick();   // a product opens its details
        assertEquals(MallDetails.class.getName(), nextStarted(tab).getComponent().getClassName());
    }

    @Test
    public void choosingACityStoresItAndReloadsForIt() {
        LifeFragment tab = LifeHost.open();
        waitFor(() -> tab.cityList.size() == 2 && tab.displayBanners.size() == 1);
        // The request sent before the pick, so nextRequest can wait for a newer one.
        JsonObject before = StubServer.lastRequest(ApiUrls.BANNER_LIST_URL);

        pick(tab.dropDownMenu, 0, 1);   // "Harbour City", id 2

        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("2", prefs.getCityId());
        // The choice is stored as both the city id and the life city name.
        assertEquals("Harbour City", prefs.getLifeCityName());
        assertEquals("2", nextRequest(ApiUrls.BANNER_LIST_URL, before).get("cityId").getAsString());
        // The banner list is replaced by the new city's banners once that reply arrives.
        waitFor(() -> tab.displayBanners.stream().anyMatch(b -> "Harbour city offer".equals(b.getTitle())));
    }

    @Test
    public void leavingTheTabClosesTheCityMenu() {
        LifeFragment tab = LifeHost.open();
        // the broadcast ticker's first turn is over too: frames move the clock while an animation runs
        waitFor(() -> tab.cityList.size() == 2 && products(tab).getProductCount() == 3
                && tab.broadTextView.getText().length() > 0);
        // Menu 0 is the city menu; open returns its popup.
        PopupWindow cities = open(tab.dropDownMenu, 0);
        assertTrue(cities.isShowing());

        EventBus.getDefault().post(new TabClickEvent());   // the main screen's other tab was tapped
        // The menu is still open 400 ms after the event and closed by 600 ms, so it closes after a
        // delay that falls between the two.
        idleFor(400);
        assertTrue(cities.isShowing());
        idleFor(200);
        assertFalse(cities.isShowing());
    }

    /** The location service broadcasts a fix; the tab takes it. */
    private static void assertTakesTheBroadcastLocation(LifeFragment tab) {
        LocationBean found = new LocationBean();
        found.setState(1);
        found.setLatitude(39.91);
        found.setLongitude(116.40);
        Bundle extras = new Bundle();
        extras.putSerializable("address_service_locationbean", found);

        // The bean travels under the extras key and action that the tab's receiver takes.
        BroadcastHelper.sendBroadcast(tab.getActivity(), "com.jalnevan.laborunion.location", extras);
        // 10 ms of looper time lets the broadcast be delivered.
        idleFor(10);

        // assertSame: the tab keeps the very object that was broadcast, not a copy.
        assertSame(found, tab.location);
    }

    @Test
    public void takesTheLocationTheServiceBroadcasts() {
        assertTakesTheBroadcastLocation(LifeHost.open());
    }

    @Test
    public void offlineTheErrorViewShowsAndTappingItRetriesOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the tab shows its loading error row.
        shadowOf(cm).setActiveNetworkInfo(null);
        LifeFragment tab = LifeHost.open();
        // Position 2 of the header-wrapping adapter gives the view that holds the error icon.
        View error = ((HeaderViewListAdapter) list(tab).getAdapter()).getView(2, null, list(tab))
                .findViewById(R.id.loading_error_icon);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The network is back before the tap, so the retry can reach the server and load the three
        // products.
        shadowOf(cm).setActiveNetworkInfo(online);
        error.performClick();

        waitFor(() -> products(tab).getProductCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aShorterBroadcastListTakenMidTurnShowsItsOwnTextWithItsMarkup() throws Exception {
        // A ticker built on its own, outside any fragment.
        BroadTextView ticker = new BroadTextView(RuntimeEnvironment.getApplication());
        ticker.setTextList(Arrays.asList("one", "two", "three"));
        Thread.sleep(500);   // its thread has moved on to "two" and posted that turn
        // The new list has one entry while the turn already posted was for the second of three.
        ticker.setTextList(Arrays.asList("<b>news</b>"));

        waitFor(() -> ticker.getText().length() > 0);
        // Stopped before reading, so the text cannot change under the checks.
        ticker.stop();
        CharSequence shown = ticker.getText();
        // The new entry is padded by a space on each side, and the bold tag became a single
        // StyleSpan.
        assertEquals(" news ", shown.toString());
        assertEquals(1, new SpannableString(shown).getSpans(0, shown.length(), StyleSpan.class).length);
    }

    @Test
    public void broadcastsTheServerNoLongerHasStayHiddenWhenTheNextRequestFails() {
        LifeFragment tab = LifeHost.open();
        // The strip is the ticker's parent; its visibility is what shows or hides the broadcasts.
        View strip = (View) tab.broadTextView.getParent();
        waitFor(() -> strip.getVisibility() == View.VISIBLE);

        tab.onResponseData(4, new ArrayList<BroadBean>());   // the server now has none
        assertEquals(View.GONE, strip.getVisibility());
        tab.onRequestTimeout(4);                              // and the next request fails

        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void takesTheLocationAfterAPauseWithoutAStop() {
        LifeFragment tab = LifeHost.open();
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(tab.getActivity());   // a dialog-style screen comes on top, then goes
        screen.callActivityOnResume(tab.getActivity());
        idleFor(10);

        // The same location check as before must still pass after the pause and resume.
        assertTakesTheBroadcastLocation(tab);
    }

    @Test
    public void aRemovedTabStopsTurningItsBanners() {
        LifeFragment tab = LifeHost.open();
        // every reply is in: a later one would show its data on the removed tab
        waitFor(() -> tab.cityList.size() == 2 && products(tab).getProductCount() == 3
                && "Mall".equals(tab.displayBanners.get(0).getTitle()) && tab.broadTextView.getText().length() > 0);
        FragmentManager fragments = tab.getFragmentManager();
        fragments.beginTransaction().remove(tab).commit();
        fragments.executePendingTransactions();
        int shown = tab.bannerGallery.getSelectedItemPosition();

        idleFor(5500);   // a turn is due every 5 s

        // The position must stay where it was when the tab was removed.
        assertEquals(shown, tab.bannerGallery.getSelectedItemPosition());
    }

    private static Bitmap picture(ImageView view) {
        Drawable d = view.getDrawable();
        // Null unless the view holds a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void bothProductsOfARowShowTheirPicture() {
        synchronized (StubServer.state()) {   // every product has the same picture
            for (JsonElement p : StubServer.state().getAsJsonArray("products")) {
                p.getAsJsonObject().addProperty("thumbnail", "img/p1.png");
            }
        }
        LifeFragment tab = LifeHost.open();
        waitFor(() -> products(tab).getProductCount() == 3);
        View row = products(tab).getView(0, null, list(tab));
        ImageView left = (ImageView) row.findViewById(R.id.icon);
        // The second product of the row shows in the view with id expand_button.
        ImageView right = (ImageView) row.findViewById(R.id.expand_button);
        // Both views must end up with the same Bitmap instance, the one picture both products
        // share.
        waitFor(() -> picture(right) != null && picture(right) == picture(left));
    }
}
