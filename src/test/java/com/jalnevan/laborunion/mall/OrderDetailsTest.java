/*
 * Checks the order details screen as user 1, opened with an OrderBean read from the stub server's
 * seed orders, as the order list would pass it. The tests cover what a shipped order shows,
 * including tracking fetched by its number, and the label and pay button for each status. They
 * also pay an unpaid order: the screen asks the server to pay, starts the payment screen for a
 * result and updates itself when that result comes back.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.bean.mall.LogisticsBean;
import com.jalnevan.laborunion.pay.PayInfo;
import com.jalnevan.laborunion.pay.PayUtilActivity;
import com.jalnevan.laborunion.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    /** An order of the seed, as the order list hands it over. */
    private static OrderBean order(String orderno) {
        // Parses the matching seed order with Gson under the state's lock; an unknown number fails
        // the test with that number as its message.
        synchronized (StubServer.state()) {
            for (JsonElement e : StubServer.state().getAsJsonArray("orders")) {
                if (orderno.equals(e.getAsJsonObject().get("orderno").getAsString())) {
                    return new Gson().fromJson(e, OrderBean.class);
                }
            }
        }
        throw new AssertionError(orderno);
    }

    private static OrderDetails open(OrderBean order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class).putExtra("DATA_KEY", order);
        return Robolectric.buildActivity(OrderDetails.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aShippedOrderShowsItsPartsAndTheNewestTrackingFirst() throws Exception {
        OrderDetails activity = open(order("201601010000002"));
        assertEquals("已发货", text(activity, R.id.status_string));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_button).getVisibility());
        assertEquals("发票(个人):Test User", text(activity, R.id.invoice));
        assertEquals("￥99.80", text(activity, R.id.price));
        assertEquals("￥10", text(activity, R.id.discount));
        assertEquals("Swift Express", text(activity, R.id.company_name));
        assertEquals(1, ((ListView) activity.findViewById(R.id.order_items)).getAdapter().getCount());

        ListView logistics = (ListView) activity.findViewById(R.id.logistics);
        // Tracking arrives through its own request, keyed by the number SE1001, so the list may be
        // unset or empty at first.
        Wait.until("tracking", () -> logistics.getAdapter() != null && logistics.getAdapter().getCount() == 3);
        assertEquals("SE1001", StubServer.lastRequest("logistics").get("no").getAsString());
        // Item 0 is the newest entry and item 2 the oldest, so the list shows the newest first.
        assertEquals("Out for delivery", ((LogisticsBean) logistics.getAdapter().getItem(0)).getContext());
        assertEquals("Picked up", ((LogisticsBean) logistics.getAdapter().getItem(2)).getContext());
    }

    @Test
    public void eachStatusHasItsLabel() {
        String[][] cases = {{"101", "未支付"}, {"100", "已支付"}, {"2", "待备货"}, {"7", "已发货"}, {"4", "已签收"}, {"9", "已取消"}};
        for (String[] c : cases) {
            // Each case gets a fresh copy of the same order, with only its status changed.
            OrderBean order = order("201601010000003");
            order.setStatus(c[0]);
            // The same status text is set in every case, so the label shown must come from the
            // status code.
            order.setStatusStr("已取消");
            OrderDetails activity = open(order);
            assertEquals(c[0], c[1], text(activity, R.id.status_string));
            // Only status 101 leaves the pay button visible.
            assertEquals(c[0], "101".equals(c[0]) ? View.VISIBLE : View.GONE, activity.findViewById(R.id.pay_button).getVisibility());
        }
    }

    @Test
    public void anUnpaidOrderIsPaid() throws Exception {
        OrderDetails activity = open(order("201601010000001"));
        activity.findViewById(R.id.pay_button).performClick();
        // The payment screen opens only after the order_pay reply, so the test waits for it.
        Wait.until("payment screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("201601010000001", StubServer.lastRequest("order_pay").get("orderno").getAsString());
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayUtilActivity.class.getName(), pay.getComponent().getClassName());
        PayInfo info = (PayInfo) pay.getSerializableExtra("payInfo");
        assertEquals("Towel set", info.getTitle());
        assertEquals("3900", info.getTotal());

        // Feeding RESULT_OK back marks the order as paid on screen and hides the pay button.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("SELECT_RESULT_KEY", 1));
        assertEquals("已支付", text(activity, R.id.status_string));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_button).getVisibility());
    }
}
