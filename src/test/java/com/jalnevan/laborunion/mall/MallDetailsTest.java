/*
 * Checks the product details screen against the stub server as user 1, opened in two ways. Opened
 * by product id, the screen fetches the product and the cart count and can add to the cart. Opened
 * with a flash-sale product and its times, a countdown moves the screen from waiting to selling to
 * ended. text() reads a TextView, cartRows() reads a cart line back from the server's state, and
 * assertClock() allows for the countdown cutting down to whole seconds.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.util.Preferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MallDetailsTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    private static String text(MallDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the quantity on user 1's first cart line for the product, or 0 if there is none,
     * reading the server's state under its lock.
     */
    private static int cartRows(String prodId) {
        synchronized (StubServer.state()) {
            for (JsonElement e : StubServer.state().getAsJsonArray("cart")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("prodId").getAsString().equals(prodId) && row.get("userId").getAsString().equals("1")) {
                    return row.get("num").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The countdown shows whole seconds left, cut down: just under 5 s shows 4. */
    private static void assertClock(MallDetails activity, int seconds) {
        String shown = text(activity, R.id.countdown_time);
        // Either value passes because the clock may show one second less: with 4.9 s left, 5 is
        // expected and 04 is shown.
        assertTrue(shown, shown.equals(String.format("00:00:%02d", seconds)) || shown.equals(String.format("00:00:%02d", seconds - 1)));
    }

    @Test
    public void aProductOpenedByIdIsShownAndGoesIntoTheCart() throws Exception {
        // ID_KEY makes the screen fetch the product itself, so the request must carry prodId 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallDetails.class)
                .putExtra("ID_KEY", 1).putExtra("CONTENT_TYPE", 1);
        MallDetails activity = Robolectric.buildActivity(MallDetails.class, intent).setup().get();
        Wait.until("product", () -> "Rice 5 kg".equals(text(activity, R.id.name)));
        assertEquals("1", StubServer.lastRequest("product_detail").get("prodId").getAsString());
        assertEquals("￥49.90", text(activity, R.id.price));
        // two pictures, one attribute
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.mall_details_list)).getAdapter().getCount());
        // the cart holds 3 items
        Wait.until("cart count", () -> activity.cartCount == 3);

        // Adding to the cart raises the count from 3 to 4 and sends a shop_car request of type 2.
        activity.findViewById(R.id.store_car).performClick();
        Wait.until("added", () -> activity.cartCount == 4);
        JsonObject sent = StubServer.lastRequest("shop_car");
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1", sent.get("prodId").getAsString());
        // The server's cart line for product 1 now holds a quantity of 1.
        assertEquals(1, cartRows("1"));
    }

    @Test
    public void theFlashSaleCountsDownToItsStartAndEnd() throws Exception {
        // Every time below is an offset from this value, which is also passed as the server time:
        // the start is 5 s after it and the end 65 s after it.
        long now = 1_000_000_000L;
        ProductBean product = new ProductBean(1, 1, 11, "Rice 5 kg", 5990, 1990, 4500, 0, 0, "", 5, 1, "",
                null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallDetails.class)
                .putExtra("OBJECT_KEY", product).putExtra("STATE_KEY", 1)
                .putExtra("START_TIME_KEY", now + 5_000).putExtra("END_TIME_KEY", now + 65_000)
                .putExtra("SERVER_TIME_KEY", now);
        MallDetails activity = Robolectric.buildActivity(MallDetails.class, intent).setup().get();
        View buy = activity.findViewById(R.id.buy_now);

        // before: the start is 5 s away, buying waits
        assertEquals("距开始", text(activity, R.id.countdown_status));
        assertClock(activity, 5);
        // Before the start, buying is disabled and the add-to-cart button is hidden.
        assertFalse(buy.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.store_car).getVisibility());

        // during: 6 s later the sale runs for 59 s more
        Wait.pass(Duration.ofSeconds(6));
        assertEquals("距结束", text(activity, R.id.countdown_status));
        // 6 s after opening, 65 - 6 = 59 s remain before the end.
        assertClock(activity, 59);
        assertTrue(buy.isEnabled());
        buy.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives type 1 and the flash-sale flag along with the product.
        assertEquals(1, order.getIntExtra("TYPE_KEY", 0));
        assertTrue(order.getBooleanExtra("IS_SEC_KILL_KEY", false));
        assertEquals("Rice 5 kg", ((ProductBean) order.getSerializableExtra("PRODUCT_KEY")).getName());

        // after: the end has passed
        Wait.pass(Duration.ofSeconds(60));
        assertEquals("已结束", text(activity, R.id.countdown_status));
        // After 66 s in all, the end at 65 s has passed, so buying is disabled again.
        assertFalse(buy.isEnabled());
    }
}
