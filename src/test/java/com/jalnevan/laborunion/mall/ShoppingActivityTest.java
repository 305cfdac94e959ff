/*
 * Robolectric tests drive ShoppingActivity's cart against StubServer, reading totals from the
 * screen and checking the last request the server recorded under "shop_car". open() builds the
 * activity and waits for the seed's two rows. row() inflates a fresh row from the ShopCarAdapter
 * that the list's HeaderViewListAdapter wraps, so clicks on that row go through the adapter's own
 * listeners without the row being on screen. setNum edits the server's cart and must run before
 * open(), because the screen reads quantities when it loads. The last test stands up its own
 * HttpServer on a free port and feeds the adapter's request method bodies that are not JSON.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ShopCarAdapter;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.core.BaseBean;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        // The static toast field is cleared along with the server state so that every test starts
        // from the same point.
        ToastUtil.toast = null;
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    private static ListView list(ShoppingActivity activity) {
        return (ListView) activity.findViewById(R.id.shopcart_listview);
    }

    private static ShopCarAdapter cart(ShoppingActivity activity) {
        return (ShopCarAdapter) ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
    }

    private static View row(ShoppingActivity activity, int position) {
        // With a null convertView each call inflates a new row, so two calls never return the same
        // view.
        return cart(activity).getView(position, null, list(activity));
    }

    private static String text(ShoppingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seed cart of user 1: peanut oil x1 (stock 3, 69 yuan), towel set x2 (stock 20, 39 yuan). */
    private static ShoppingActivity open() throws InterruptedException {
        ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        // Polling is needed because the cart arrives from the stub on another thread.
        Wait.until("cart", () -> cart(activity).getCount() == 2);
        return activity;
    }

    private static void setNum(int shopId, int num) {
        // The lock guards against the stub's server thread reading the cart while it is being
        // changed. Every entry with a matching shopId is updated, and an id with no match changes
        // nothing.
        synchronized (StubServer.state()) {
            for (JsonElement e : StubServer.state().getAsJsonArray("cart")) {
                if (e.getAsJsonObject().get("shopId").getAsInt() == shopId) {
                    e.getAsJsonObject().addProperty("num", num);
                }
            }
        }
    }

    @Test
    public void theTotalsFollowTheChecksAndCheckoutTakesTheCheckedRows() throws Exception {
        ShoppingActivity activity = open();
        // Seed totals are 1 + 2 = 3 items and 69 + 2 × 39 = 147 yuan.
        assertEquals("3", text(activity, R.id.selected_commodity_count_view));
        assertEquals("147元", text(activity, R.id.selected_commodity_amount_view));
        assertEquals("去结算(3)", text(activity, R.id.shopcart_checkout_button));

        // Row 0 is the oil. Adding one sends a type "1" request with the oil's prodId "2", and the
        // amount becomes 2 × 69 + 2 × 39 = 216.
        row(activity, 0).findViewById(R.id.lelt_add).performClick();
        Wait.until("one more", () -> cart(activity).getCartItem(0).getNum() == 2);
        assertEquals("1", StubServer.lastRequest("shop_car").get("type").getAsString());
        assertEquals("2", StubServer.lastRequest("shop_car").get("prodId").getAsString());
        assertEquals("216元", text(activity, R.id.selected_commodity_amount_view));

        // unchecking the towels leaves 2 bottles of oil
        row(activity, 1).findViewById(R.id.checkPlace).performClick();
        // With the towels unchecked, only the 2 oils count: 2 × 69 = 138.
        assertEquals("2", text(activity, R.id.selected_commodity_count_view));
        assertEquals("138元", text(activity, R.id.selected_commodity_amount_view));

        activity.findViewById(R.id.shopcart_checkout_button).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        // TYPE_KEY 2 marks a cart order, and LIST_KEY carries only the checked rows, so one row
        // with the oil's new quantity of 2 is expected.
        assertEquals(2, order.getIntExtra("TYPE_KEY", 0));
        @SuppressWarnings("unchecked")
        List<ShopCarInfoBean> rows = (List<ShopCarInfoBean>) order.getSerializableExtra("LIST_KEY");
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getNum());
    }

    @Test
    public void theQuantityStaysBetweenOneAndTheStock() throws Exception {
        // The oil is set to its stock of 3 and the towels to 1, so an add on row 0 and a subtract
        // on row 1 each hit a limit.
        setNum(1, 3);
        setNum(2, 1);
        ShoppingActivity activity = open();

        row(activity, 0).findViewById(R.id.lelt_add).performClick();
        assertEquals("库存不足,剩余商品数:3", ShadowToast.getTextOfLatestToast());
        row(activity, 1).findViewById(R.id.layout_left).performClick();
        assertEquals("最小数量为1", ShadowToast.getTextOfLatestToast());
        // After settling, the last shop_car request is still type "0", so neither refused click
        // sent an update and both quantities stay as seeded.
        AppTests.settle();
        assertEquals("0", StubServer.lastRequest("shop_car").get("type").getAsString());
        assertEquals(3, cart(activity).getCartItem(0).getNum());
        assertEquals(1, cart(activity).getCartItem(1).getNum());
    }

    @Test
    public void aDeletedRowLeavesTheCart() throws Exception {
        ShoppingActivity activity = open();
        // Unlike row(), this click uses the list's real child, so the rows have to be laid out
        // first.
        Wait.until("rows laid out", () -> list(activity).getChildCount() >= 2);
        list(activity).getChildAt(0).findViewById(R.id.layout_right).performClick();
        // Type "3" is the delete, and ids "1" is the oil's shopId.
        Wait.until("delete sent", () -> "3".equals(StubServer.lastRequest("shop_car").get("type").getAsString()));
        assertEquals("1", StubServer.lastRequest("shop_car").get("ids").getAsString());
        // the row collapses, then leaves the list
        for (int i = 0; i < 10 && cart(activity).getCount() != 1; i++) {
            // The loop runs at most 10 rounds of 100 ms so the row's collapse can finish before
            // the count is checked.
            AppTests.settle();
            Wait.pass(Duration.ofMillis(100));
        }
        assertEquals(1, cart(activity).getCount());
        assertEquals("Towel set", cart(activity).getCartItem(0).getName());
    }

    @Test
    public void withoutALoginTheLoginScreenOpens() throws Exception {
        // An empty uid means no stored user, so building the screen must start LoginActivity at
        // once.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("");
        ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login != null && LoginActivity.class.getName().equals(login.getComponent().getClassName()));
    }

    @Test
    public void backFromLoginWithoutALoginTheCartShowsTheLoginViewAndAsksNothing() throws Exception {
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("");
        ActivityController<ShoppingActivity> controller = Robolectric.buildActivity(ShoppingActivity.class).setup();
        ShoppingActivity activity = controller.get();
        // Taking the login intent here means the later null checks see only what the resume does.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming stands for coming back from login still without a user. The screen
        // must neither open login again nor ask the server for the cart, and must show its login
        // view instead.
        controller.pause().resume();
        AppTests.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(StubServer.lastRequest("shop_car"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());

        activity.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowReboundDuringItsRequestStillSettles() throws Exception {
        ShoppingActivity activity = open();
        // The row is kept after the click and rebound to position 1 before the reply arrives. The
        // reply must still update item 0 and close the loading dialog, giving 2 + 2 = 4 items.
        View row = row(activity, 0);
        row.findViewById(R.id.lelt_add).performClick();
        cart(activity).getView(1, row, list(activity));   // scrolled: the row now shows the towels
        Wait.until("one more", () -> cart(activity).getCartItem(0).getNum() == 2);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("去结算(4)", text(activity, R.id.shopcart_checkout_button));

        row = row(activity, 0);
        // The delete is sent the same way from a rebound row. The oil must still be the row
        // removed, leaving the 2 towels.
        row.findViewById(R.id.layout_right).performClick();
        cart(activity).getView(1, row, list(activity));
        Wait.until("oil deleted", () -> !activity.loadingDialog.isShowing());
        assertEquals(1, cart(activity).getCount());
        assertEquals("Towel set", cart(activity).getCartItem(0).getName());
        assertEquals("去结算(2)", text(activity, R.id.shopcart_checkout_button));
    }

    @Test
    public void aReplyThatIsNotJsonOrIsEmptyShowsAFailure() throws Exception {
        // Port 0 lets the system choose a free port. /page answers with HTML and every other path
        // with an empty body.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().equals("/page")
                    ? "<html>busy</html>".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // Passing -1 to sendResponseHeaders tells HttpServer that no body follows, which gives
            // the empty reply.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        host.start();
        try {
            ShoppingActivity activity = open();
            for (String path : new String[] {"/page", "/empty"}) {
                // Both toast records are cleared on each round so the wait can only match this
                // path's failure.
                ToastUtil.toast = null;
                ShadowToast.reset();
                cart(activity).request("http://127.0.0.1:" + host.getAddress().getPort() + path, new JSONObject(),
                        400, 0, null, new TypeToken<BaseBean<Object>>() {});
                Wait.until("failure of " + path, () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // Stopping in finally frees the port even when a wait fails.
            host.stop(0);
        }
    }
}
