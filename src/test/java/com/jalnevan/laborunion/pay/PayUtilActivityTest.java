/*
 * Drives the pay screen under Robolectric. Each test opens the screen with a PayInfo order created
 * some time before the server clock's now, acts on a button, the back key or the clock, and then
 * reads what the screen shows, what the billing answer saw, what reached WeChat and the code the
 * screen finished with. The billing answer and the ServerClock are static state shared by all
 * tests. setUp pins the server time to the test's start, and tearDown puts the unpaid answer back.
 */
package com.jalnevan.laborunion.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ServerClock;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.List;

import net.sourceforge.simcpux.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The pay screen as mall/SureOrderActivity and mall/OrderDetails open it: it shows the order and
 * the time left to pay, pays through WxPayHelper, and returns a code under the key and with the
 * result code that the caller gave.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilActivityTest {

    /**
     * One minute in milliseconds, used for the order age passed to open.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * Kept so tearDown can destroy the opened activity. JUnit makes a new instance per test, so it
     * stays null in a test that never calls open.
     */
    private ActivityController<PayUtilActivity> controller;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        // open takes PayInfo creation times from this clock, so the countdowns checked below start
        // from a known remaining time.
        ServerClock.getInstance().setServerTime(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        // Without this, a prepay answer set by one test would carry into later tests, which rely
        // on the unpaid reply by default.
        Util.setAnswer(Util.UNPAID);
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Builds the intent the callers send: RESULT_OK as the result code, SELECT_RESULT_KEY as the
     * key for the returned int, and an order of 2590 created createdAgo ms before the server's
     * now. setup() runs create, start and resume, and idling the main looper then runs what they
     * posted, so the texts are filled in when this returns.
     */
    private PayUtilActivity open(long createdAgo, boolean secKill) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayUtilActivity.class);
        intent.putExtra("IS_SEC_KILL_KEY", secKill);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        intent.putExtra("DATA_KEY", "SELECT_RESULT_KEY");
        intent.putExtra("payInfo", new PayInfo("Tea等商品", "Tea,Cup", "2590",
                ServerClock.getInstance().currentTime() - createdAgo, "NO20260001",
                "Province City District Road 1", 1));
        controller = Robolectric.buildActivity(PayUtilActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Asserts that the screen is finishing with the intent's result code, then returns the int
     * stored under the key named by DATA_KEY. The default -100 matches none of the expected codes,
     * so a missing code fails the test.
     */
    private static int returnedCode(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("SELECT_RESULT_KEY", -100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payingAnUnpaidOrderEndsInThePayErrorCode() throws Exception {
        int sentBefore = WXAPIFactory.sentRequests().size();
        PayUtilActivity activity = open(0, false);
        assertEquals("Tea等商品", text(activity, R.id.pay_title));
        // The fee 2590 is shown divided by 100 with two decimals, followed by the unit.
        assertEquals("25.90元", text(activity, R.id.pay_total));
        assertEquals("Province City District Road 1", text(activity, R.id.pay_address));
        // An ordinary order created just now shows one second under five days left.
        assertEquals("4天23小时59分59秒", text(activity, R.id.daojishi));

        activity.findViewById(R.id.pay_button).performClick();
        // Payment runs off the main thread, so this polls until the screen closes instead of
        // idling the looper once.
        AppTests.waitFor("the pay screen to close", activity::isFinishing);

        // the billing stand-in saw this order and answered "unpaid": the caller gets -1
        String order = Util.lastRequest();
        assertTrue(order, order.contains("<out_trade_no>NO20260001</out_trade_no>"));
        assertTrue(order, order.contains("<total_fee>2590</total_fee>"));
        assertEquals(-1, returnedCode(activity));
        // no pay request goes to WeChat without a prepay id
        assertEquals(sentBefore, WXAPIFactory.sentRequests().size());
    }

    @Test
    public void anAcceptedOrderGoesToWeChatAndTheScreenWaits() throws Exception {
        // A SUCCESS reply that carries a prepay id lets the payment go on to a WeChat request.
        Util.setAnswer("<xml><return_code>SUCCESS</return_code><prepay_id>wx2026prepay</prepay_id></xml>");
        // The sent-request list keeps requests from earlier tests, so only growth past this count
        // shows a new request.
        int sentBefore = WXAPIFactory.sentRequests().size();
        PayUtilActivity activity = open(0, false);

        activity.findViewById(R.id.pay_button).performClick();
        AppTests.waitFor("the pay request to reach WeChat", () -> WXAPIFactory.sentRequests().size() > sentBefore);

        List<BaseReq> sent = WXAPIFactory.sentRequests();
        PayReq req = (PayReq) sent.get(sent.size() - 1);
        assertEquals("wx2026prepay", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The screen stays open to wait for WeChat's answer instead of returning a code.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelReturnsTheCancelCode() {
        PayUtilActivity activity = open(0, false);

        activity.findViewById(R.id.pay_cancel).performClick();

        assertEquals(-2, returnedCode(activity));
    }

    @Test
    public void backReturnsTheCloseCode() {
        PayUtilActivity activity = open(0, false);

        // Back goes straight to onKeyDown, so the screen's own key handling sets the code.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(-5, returnedCode(activity));
    }

    @Test
    public void secKillOrderCountsMinutesAndHidesPayWhenTimeIsOut() {
        // A flash-sale order created 3 minutes ago has 5 − 3 = 2 minutes left. It is shown in
        // minutes and seconds only, one second short: 1分59秒.
        PayUtilActivity activity = open(3 * MINUTE, true);
        assertEquals("1分59秒", text(activity, R.id.daojishi));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_button).getVisibility());

        // Two minutes of looper time bring the countdown to zero. The screen then hides the pay
        // button, the timer and its title, but does not close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(View.GONE, activity.findViewById(R.id.pay_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.daojishi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rushBuyCdTitle).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
