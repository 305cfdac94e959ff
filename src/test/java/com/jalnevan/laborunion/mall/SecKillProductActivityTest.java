/*
 * Robolectric tests drive SecKillProductActivity against the shared StubServer, and each test
 * edits the server's JSON state under a lock on that state before it opens the screen. open()
 * builds the activity and waits until both page fragments exist and page 1 has a view. After that,
 * list() and products() reach the ProductAdapter that a HeaderViewListAdapter wraps on each page's
 * ListView. Wait.pass moves the main looper's clock so countdowns and delayed reloads run, and
 * texts() walks the view tree to collect the labels that carry one id. setUp must run first so
 * that the server holds the seed state and uid "1" is stored.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ProductAdapter;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.util.Preferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SecKillProductActivityTest {

    @Before
    public void setUp() {
        // ensureStarted comes before reset because reset works on the running server's state.
        // Without the reset, edits made by an earlier test, such as moved groups or changed stock,
        // would carry into this one.
        StubServer.ensureStarted();
        StubServer.reset();
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    /**
     * Depth-first walk that appends the text of every TextView with the given id, in tree order,
     * so index 0 is the first such view in the hierarchy. A matching view that is not a TextView
     * is skipped, and the children of a match are still visited.
     */
    private static void texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static ListView list(SecKillProductActivity activity, int page) {
        // pageFragments is indexed by page position, and getView() stays null until that
        // fragment's view exists, which is why callers must go through open() first.
        return (ListView) ((SecKillListFragment) activity.pageFragments.get(page)).getView().findViewById(R.id.layout_list);
    }

    private static ProductAdapter products(SecKillProductActivity activity, int page) {
        // The list carries a header view, so its adapter is a HeaderViewListAdapter, and adapter
        // position n is list position n + 1.
        return (ProductAdapter) ((HeaderViewListAdapter) list(activity, page).getAdapter()).getWrappedAdapter();
    }

    private static SecKillProductActivity open() throws InterruptedException {
        SecKillProductActivity activity = Robolectric.buildActivity(SecKillProductActivity.class).setup().get();
        // Wait.until polls 400 times at 25 ms, so this fails after about ten seconds. Checking
        // page 1's view as well as the count makes sure both fragments are laid out before any
        // test reaches into them.
        Wait.until("pages", () -> activity.pageFragments.size() == 2
                && ((SecKillListFragment) activity.pageFragments.get(1)).getView() != null);
        return activity;
    }

    @Test
    public void theRunningGroupComesFirstAndItsProductsCanBeBought() throws Exception {
        // the upcoming group before the running one
        synchronized (StubServer.state()) {
            JsonArray groups = StubServer.state().getAsJsonArray("secKill");
            // Moving element 0 to the end reverses the seed's two groups. The screen must then
            // choose the running group by its state rather than its place in the reply, so page 1
            // is expected to be selected.
            groups.add(groups.remove(0));
        }
        SecKillProductActivity activity = open();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        // One second of looper time lets the countdown header and the lists fill in before the
        // labels are read.
        Wait.pass(Duration.ofSeconds(1));
        List<String> labels = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), R.id.priceText, labels);
        // Exactly one priceText label per group is expected, in the server's order after the swap.
        assertEquals(2, labels.size());
        assertTrue(labels.toString(), labels.get(0).equals("即将开始") && labels.get(1).equals("正在秒杀"));
        View page = ((SecKillListFragment) activity.pageFragments.get(1)).getView();
        assertEquals("距结束", ((TextView) page.findViewById(R.id.mall_classify_header_status)).getText().toString());

        ListView list = list(activity, 1);
        // A null convertView inflates a fresh row for product 0 of page 1. Its button must start a
        // sec-kill order that carries that product and its sale price.
        products(activity, 1).getView(0, null, list).findViewById(R.id.kill_holdbutton).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("IS_SEC_KILL_KEY", false));
        assertEquals(1990, ((ProductBean) order.getSerializableExtra("PRODUCT_KEY")).getSalePrice());

        // row 1: the first product under the countdown header
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity pops the queue, so this is the details intent; the order intent
        // was already taken above.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("STATE_KEY", -2));
        assertEquals("Rice 5 kg", ((ProductBean) details.getSerializableExtra("OBJECT_KEY")).getName());
    }

    @Test
    public void theListIsReloadedEveryMinute() throws Exception {
        SecKillProductActivity activity = open();
        Wait.pass(Duration.ofSeconds(1));
        // 5 is the seed stock of the running group's first product, read after the first load.
        assertEquals(5, products(activity, 0).getProduct(0).getInventory());
        // Only the server's copy changes here, so the screen shows the new stock only after it
        // asks again.
        synchronized (StubServer.state()) {
            StubServer.state().getAsJsonArray("secKill").get(0).getAsJsonObject()
                    .getAsJsonArray("productList").get(0).getAsJsonObject().addProperty("inventory", 2);
        }
        // nothing on screen needs drawing while the minute passes
        activity.getWindow().getDecorView().setVisibility(View.GONE);
        // Thirty seconds is short of the minute. settle drains pending work so the unchanged 5
        // shows that no reload has happened yet.
        Wait.pass(Duration.ofSeconds(30));
        AppTests.settle();
        assertEquals(5, products(activity, 0).getProduct(0).getInventory());
        // 30 + 31 = 61 seconds passes the minute mark. The reload is an HTTP call answered off the
        // main thread, so the new value 2 is polled for rather than asserted at once.
        Wait.pass(Duration.ofSeconds(31));
        Wait.until("refreshed stock", () -> products(activity, 0).getProduct(0).getInventory() == 2);
    }

    @Test
    public void newProductsOfAnotherCountShowOnAPageThatIsNotSelling() throws Exception {
        SecKillProductActivity activity = open();
        Wait.pass(Duration.ofSeconds(1));
        // Page 0 is the running group in the seed, and its first product is the rice.
        ProductBean rice = products(activity, 0).getProduct(0);
        List<ProductBean> twice = new ArrayList<>();
        twice.add(rice);
        twice.add(rice);
        products(activity, 1).setProducts(twice);   // the upcoming group showed the towels
        // requestLayout and 100 ms of looper time make the ListView rebuild its rows from the
        // adapter's new list of two.
        list(activity, 1).requestLayout();
        Wait.pass(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        texts(list(activity, 1), R.id.name, names);
        // Both rows must show the new product, which means the rows were rebound and not kept from
        // the old count.
        assertEquals("[Rice 5 kg, Rice 5 kg]", names.toString());
    }

    private static Bitmap bitmap(ImageView view) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable would make the cast
        // throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aRowThatShowedNoPictureShowsTheNextOne() throws Exception {
        synchronized (StubServer.state()) {   // oil, without a picture, after the rice
            JsonObject oil = new JsonObject();
            oil.addProperty("prodId", 2);
            oil.addProperty("thumbnail", "");
            // The oil becomes product 1 of the running group, directly after the rice.
            StubServer.state().getAsJsonArray("secKill").get(0).getAsJsonObject().getAsJsonArray("productList").add(oil);
        }
        SecKillProductActivity activity = open();
        ProductAdapter selling = products(activity, 0);
        String url = selling.getProduct(0).getThumbnail();
        // Polls until the rice's URL is in the image loader's memory cache, meaning the first load
        // has finished.
        Wait.until("the list's picture", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        ImageLoader.getInstance().clearMemoryCache();   // the rice's picture loads anew
        // A null convertView gives a new row bound to the rice, and clearing the cache just before
        // means its picture load starts afresh.
        View row = selling.getView(0, null, list(activity, 0));
        // Passing that row as convertView rebinds it to the oil while the rice's load is still
        // pending.
        selling.getView(1, row, list(activity, 0));   // scrolled on before it came: the oil has none
        ImageView thumb = (ImageView) row.findViewById(R.id.thumbnail);
        // This is the bitmap the row shows for a product without a picture.
        Bitmap none = bitmap(thumb);
        AppTests.settle();
        // After settling, the late rice picture must not land on a row that now shows the oil.
        assertSame(none, bitmap(thumb));

        // Binding the same row back to position 0 must start the rice's load again, so the bitmap
        // eventually changes.
        selling.getView(0, row, list(activity, 0));
        Wait.until("the rice's picture", () -> bitmap(thumb) != none);
    }
}
