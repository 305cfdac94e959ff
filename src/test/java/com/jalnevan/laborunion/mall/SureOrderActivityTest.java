/*
 * Robolectric tests drive SureOrderActivity from an intent that holds either a list of cart rows
 * (TYPE_KEY 2) or a single product (TYPE_KEY 1), with prices in cents that the screen shows in
 * yuan. open() waits until the stub's address has loaded. submit() clicks the order button and
 * returns the PayUtilActivity intent that was started for a result. Each test then checks the
 * create_order request the stub recorded, or feeds a payment outcome back through receiveResult
 * with SELECT_RESULT_KEY and checks where the screen goes next. setUp resets the stub and stores
 * uid "1", which the coupon and order requests depend on.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.pay.PayInfo;
import com.jalnevan.laborunion.pay.PayUtilActivity;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        ToastUtil.toast = null;
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
    }

    /**
     * Rows are marked as checked so they count toward the order. With the two rows below, the
     * amount is 6900 + 2 × 3900 = 14700 cents, shown as 147元.
     */
    private static ShopCarInfoBean cartRow(int prodId, String name, int num, int salePrice, int price, int settlementPrice) {
        ShopCarInfoBean row = new ShopCarInfoBean();
        row.setProdId(prodId);
        row.setName(name);
        row.setNum(num);
        row.setSalePrice(salePrice);
        row.setPrice(price);
        row.setSettlementPrice(settlementPrice);
        row.setCheck(true);
        return row;
    }

    private static ProductBean towels() {
        return new ProductBean(4, 4, 2, "Towel set", 4500, 3900, 3000, 39, 500, "", 20, 1, "", null, null, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SureOrderActivity open(Intent intent) throws InterruptedException {
        SureOrderActivity activity = Robolectric.buildActivity(SureOrderActivity.class, intent).setup().get();
        // Polls until the consignee phone appears, which means the address request has been
        // answered and the screen can be submitted.
        Wait.until("address", () -> text(activity, R.id.textView_consigneePhone).equals("13000000000"));
        return activity;
    }

    private static Intent single(ProductBean product) {
        // A single-product order uses TYPE_KEY 1 and carries the product under PRODUCT_KEY.
        return new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class)
                .putExtra("TYPE_KEY", 1).putExtra("PRODUCT_KEY", product);
    }

    /** Submits and returns the payment screen's intent. */
    private static Intent submit(SureOrderActivity activity) throws InterruptedException {
        activity.findViewById(R.id.textView_submitOrder).performClick();
        // peek leaves the entry in the queue while polling, so the get below can still take it.
        Wait.until("payment screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayUtilActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void aCartOrderIsCreatedAndPaid() throws Exception {
        ArrayList<ShopCarInfoBean> rows = new ArrayList<>();
        rows.add(cartRow(2, "Peanut oil 2 l", 1, 6900, 8800, 6000));
        rows.add(cartRow(4, "Towel set", 2, 3900, 4500, 3000));
        SureOrderActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class)
                .putExtra("TYPE_KEY", 2).putExtra("LIST_KEY", rows));
        assertEquals("Province A City One East District 1 East Road, Flat 2", text(activity, R.id.textView_info_address));
        assertEquals("147元", text(activity, R.id.textView_totalPrice));

        Intent pay = submit(activity);
        JsonObject sent = StubServer.lastRequest("create_order");
        assertEquals("2", sent.get("from").getAsString());
        // amount is in cents, and couponUserId is sent empty when no coupon is chosen.
        assertEquals("14700", sent.get("amount").getAsString());
        assertEquals("", sent.get("couponUserId").getAsString());
        // itemsList is a JSON array sent as a string inside the request, so it is parsed a second
        // time.
        JsonArray items = JsonParser.parseString(sent.get("itemsList").getAsString()).getAsJsonArray();
        assertEquals(2, items.size());
        PayInfo info = (PayInfo) pay.getSerializableExtra("payInfo");
        // The payment title is the first row's name plus a suffix, and the total matches the
        // amount sent.
        assertEquals("Peanut oil 2 l等商品", info.getTitle());
        assertEquals("14700", info.getTotal());

        // A result of 1 counts as paid, so the screen opens MyOrderActivity and finishes.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("SELECT_RESULT_KEY", 1));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPercentCouponCutsThePriceRoundedUp() throws Exception {
        SureOrderActivity activity = open(single(towels()));
        assertEquals("39元", text(activity, R.id.textView_totalPrice));

        // footer row 1: the coupons that fit 39 yuan of towels
        ((ListView) activity.findViewById(R.id.listView_shp_cat)).performItemClick(null, 1, 1);
        Wait.until("coupon dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView_payBank) != null);
        // The coupon list request carries type "2", the one product's id, and the 3900-cent price
        // as the sum.
        JsonObject asked = StubServer.lastRequest("coupon_list");
        assertEquals("2", asked.get("type").getAsString());
        assertEquals("4", asked.get("productIds").getAsString());
        assertEquals("3900", asked.get("sum").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView coupons = (ListView) dialog.findViewById(R.id.listView_payBank);
        // row 0 is "no coupon", row 1 the towels' 85% coupon
        assertEquals(2, coupons.getAdapter().getCount());
        // Toggling row 1 and pressing OK chooses the coupon that row 0's no-coupon entry would
        // otherwise leave unset.
        coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.toggle_user).performClick();
        dialog.findViewById(R.id.textView_ok).performClick();

        // 3900 x 85% = 3315 to pay, 585 cut
        assertEquals("33.15元", text(activity, R.id.textView_totalPrice));
        submit(activity);
        JsonObject sent = StubServer.lastRequest("create_order");
        // The order carries the chosen coupon's id "2" and cutDown 3900 − 3315 = 585. from "1"
        // marks a single-product order, where a cart order sends "2".
        assertEquals("2", sent.get("couponUserId").getAsString());
        assertEquals("585", sent.get("cutDown").getAsString());
        assertEquals("1", sent.get("from").getAsString());
    }

    @Test
    public void aCancelledPaymentReopensForTheSameOrder() throws Exception {
        SureOrderActivity activity = open(single(towels()));
        Intent pay = submit(activity);
        String orderno = ((PayInfo) pay.getSerializableExtra("payInfo")).getOrderno();
        // The reset clears the recorded requests, so a null create_order afterward proves that the
        // retry reused the order.
        StubServer.reset();

        // A result of -2 is a cancel: the screen shows a toast, stays open and enables submit
        // again.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("SELECT_RESULT_KEY", -2));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.textView_submitOrder).isEnabled());

        activity.findViewById(R.id.textView_submitOrder).performClick();
        // No wait is needed here because the payment screen starts again without a new
        // create_order request.
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(orderno, ((PayInfo) again.getSerializableExtra("payInfo")).getOrderno());
        assertNull(StubServer.lastRequest("create_order"));
    }

    @Test
    public void aFailedPaymentClosesTheOrderScreen() throws Exception {
        SureOrderActivity activity = open(single(towels()));
        Intent pay = submit(activity);
        // A result of -1 is a failure: the screen shows a toast and closes.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("SELECT_RESULT_KEY", -1));
        assertEquals("支付异常,请进入订单确认", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTextReplyToTheCouponListLeavesTheCouponRowWorking() throws Exception {
        SureOrderActivity activity = open(single(towels()));
        ListView list = (ListView) activity.findViewById(R.id.listView_shp_cat);
        // a user the server does not know
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("99");
        list.performItemClick(null, 1, 1);
        // The server refuses uid 99 with a message, and the wait polls for the toast that carries
        // it.
        Wait.until("the reply", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
        // The same footer row must open the coupon dialog once the uid is valid again, so the
        // failed reply cannot have left the row stuck.
        list.performItemClick(null, 1, 1);
        Wait.until("coupon dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView_payBank) != null);
    }

    @Test
    public void aSingleProductOrderWithoutItsProductShowsTheEmptyView() {
        SureOrderActivity activity = Robolectric.buildActivity(SureOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class).putExtra("TYPE_KEY", 1)).setup().get();
        // Without PRODUCT_KEY there is nothing to order, so the empty view shows and submit stays
        // disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertFalse(activity.findViewById(R.id.textView_submitOrder).isEnabled());
    }
}
