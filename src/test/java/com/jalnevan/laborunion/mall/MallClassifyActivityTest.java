/*
 * Drives the product list, with its category and sort menus, against the stub server as user 1.
 * open() builds the activity, makes the pull-to-refresh header move at once and lets the first
 * loads run. Products are then read through pairs(), whose adapter holds two products per row, so
 * 4 products count as 2 rows. Sort and category picks go straight through
 * MallClassifyDropdownListener and paging through MallClassifyLoadMoreListener. headerBack() must
 * come between refreshes so the header has closed before the next one starts, and hasMore() reads
 * the list view's paging flag by reflection.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ProductPairAdapter;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.util.Preferences;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MallClassifyActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        // User 1's seed cart holds 1 + 2 items, which the cart count check expects.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    private static ProductPairAdapter pairs(MallClassifyActivity activity) {
        // The list wraps the pair adapter with header and footer rows; unwrapping it counts rows
        // of products only.
        return (ProductPairAdapter) ((HeaderViewListAdapter) activity.productListView.getAdapter()).getWrappedAdapter();
    }

    private static MallClassifyActivity open() throws InterruptedException {
        MallClassifyActivity activity = Robolectric.buildActivity(MallClassifyActivity.class).setup().get();
        // The header moves at once: the paused test clock does not run a timed scroll.
        activity.refreshLayout.setDurationToClose(0);
        activity.refreshLayout.setDurationToCloseHeader(0);
        // Gives the loads that start with the screen time to run on the test clock.
        Wait.pass(Duration.ofMillis(600));
        return activity;
    }

    /** Lets the pull-to-refresh header close, so the next refresh can start. */
    private static void headerBack() {
        Wait.pass(Duration.ofSeconds(2));
    }

    @Test
    public void productsTwoToARowOpenTheirDetailsAndTheCartOpens() throws Exception {
        MallClassifyActivity activity = open();
        // the seed sells 4 products: 2 rows
        Wait.until("products", () -> pairs(activity).getCount() == 2);
        JsonObject sent = StubServer.lastRequest("product_list");
        // The first load asks for every category, the default sort 0 and page 1.
        assertEquals("", sent.get("categorys").getAsString());
        assertEquals("0", sent.get("productSort").getAsString());
        assertEquals("1", sent.get("pageNum").getAsString());
        // "全部" before the server's two categories
        Wait.until("categories", () -> activity.categories.size() == 3);
        assertEquals("全部", activity.categories.get(0).getCatName());
        // user 1 has 1 + 2 items in the cart
        Wait.until("cart count", () -> Preferences.getInstance(activity).getCommodityCount() == 3);

        ProductPairAdapter adapter = pairs(activity);
        // Row 0 is built by hand without a recycled view; clicking its right half opens the
        // details of the product shown there.
        View row = adapter.getView(0, null, activity.productListView);
        row.findViewById(R.id.layout_right_click).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Peanut oil 2 l", ((ProductBean) details.getSerializableExtra("OBJECT_KEY")).getName());

        activity.findViewById(R.id.shop_car_addr).performClick();
        assertEquals(ShoppingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenSortAndCategoryAreSent() throws Exception {
        MallClassifyActivity activity = open();
        Wait.until("products", () -> pairs(activity).getCount() == 2);
        Wait.until("categories", () -> activity.categories.size() == 3);
        headerBack();

        // sort menu (column 1), row 1: price low to high
        new MallClassifyDropdownListener(activity).onItemSelected(null, 1, 1);
        // Both the request and the list must change: sort 1 puts the cheapest product, priced
        // 2500, first.
        Wait.until("sorted list", () -> "1".equals(StubServer.lastRequest("product_list").get("productSort").getAsString())
                && pairs(activity).getProduct(0).getSalePrice() == 2500);
        headerBack();

        // category menu (column 0), row 2: the second server category, "Home"
        new MallClassifyDropdownListener(activity).onItemSelected(null, 2, 0);
        // Row 2 of the category menu is the server's second category, sent as 2; only the towel
        // set belongs to it, so one row remains.
        Wait.until("category list", () -> "2".equals(StubServer.lastRequest("product_list").get("categorys").getAsString())
                && pairs(activity).getCount() == 1);
        // The sort chosen before stays in force when the category changes.
        assertEquals("1", StubServer.lastRequest("product_list").get("productSort").getAsString());
        assertEquals("Towel set", pairs(activity).getProduct(0).getName());
    }

    @Test
    public void aShortPageEndsThePaging() throws Exception {
        synchronized (StubServer.state()) {
            JsonArray products = StubServer.state().getAsJsonArray("products");
            // Seven copies of the first product, with ids 10 to 16, raise the seed's 4 products to
            // 11 on sale.
            for (int i = 10; i < 17; i++) {
                JsonObject p = products.get(0).getAsJsonObject().deepCopy();
                p.addProperty("id", i);
                p.addProperty("prodId", i);
                p.addProperty("name", "Item " + i);
                products.add(p);
            }
        }
        MallClassifyActivity activity = open();
        // 11 on sale: a full first page of 10
        Wait.until("first page", () -> pairs(activity).getCount() == 5);
        // A full page of 10 leaves paging open.
        assertEquals(true, hasMore(activity));

        new MallClassifyLoadMoreListener(activity).onAction();
        // Page 2 holds the one remaining product, which fills a row of its own: 11 products make 6
        // rows.
        Wait.until("second page", () -> pairs(activity).getCount() == 6);
        assertEquals("2", StubServer.lastRequest("product_list").get("pageNum").getAsString());
        // A page shorter than 10 turns paging off.
        assertFalse(hasMore(activity));
    }

    private static boolean hasMore(MallClassifyActivity activity) throws Exception {
        // getDeclaredField looks only in the list view's own class and not its superclasses, so
        // the field must be declared there.
        Field f = activity.productListView.getClass().getDeclaredField("hasMore");
        f.setAccessible(true);
        return f.getBoolean(activity.productListView);
    }

    @Test
    public void anEmptyFirstPageClearsTheProductsOfTheLastFilter() throws Exception {
        MallClassifyActivity activity = open();
        Wait.until("products", () -> pairs(activity).getCount() == 2);

        // onEmptyData is called directly, as if a reloaded first page had come back empty; the
        // earlier filter's products must go and the empty view must show.
        activity.onEmptyData(201);

        assertEquals(0, pairs(activity).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_error).getVisibility());
    }
}
