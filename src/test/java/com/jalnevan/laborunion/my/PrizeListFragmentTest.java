/*
 * Tests the prize tab of the coupon screen. Setup taps the tab, waits for the prize query and
 * takes that tab's view from fragments[1]. Prizes are tapped through rows built by the adapter,
 * follow-up screens are built from the intents they started, and results such as a picked address
 * are fed back with receiveResult. What an exchange stored is checked in the stub server's state,
 * and the reload that follows is matched by its type parameter.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrizeListFragmentTest {

    private MyCouponActivty screen;
    private View prizes;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
        screen = Robolectric.buildActivity(MyCouponActivty.class).setup().get();
        screen.findViewById(R.id.tab_used).performClick();
        Wait.run(700);
        My.answered(ApiUrls.PRIZE_URL);
        Wait.run(1500); // the pull-to-refresh header scrolls back
        // Index 1 is the prize tab opened above.
        prizes = screen.fragments[1].getView();
    }

    private ListView list() {
        return (ListView) prizes.findViewById(R.id.listview);
    }

    private int shown() {
        return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    /** Taps the prize at this row as the list shows it. */
    private void tapPrize(int row) {
        // Row 0 is the first prize after any header views. The view is built fresh by the adapter,
        // not taken from the list on screen.
        View item = list().getAdapter().getView(list().getHeaderViewsCount() + row, null, list());
        item.findViewById(R.id.coupon_receive_status_icon).performClick();
    }

    @Test
    public void aPhysicalPrizeIsExchangedToAPickedAddressAndTheListReloads() throws Exception {
        // The first query asks with type 0, and the seed answers it with three prizes.
        assertEquals("0", StubServer.lastRequest(ApiUrls.PRIZE_URL).get("type").getAsString());
        assertEquals(3, shown());

        tapPrize(0);
        Intent use = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrizeUseActivity.class.getName(), use.getComponent().getClassName());
        PrizeUseActivity useScreen = Robolectric.buildActivity(PrizeUseActivity.class, use).setup().get();
        View root = useScreen.getWindow().getDecorView();
        assertEquals("奖品：Thermos cup", My.text(root, R.id.name_tv));

        root.findViewById(R.id.prize_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(useScreen).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The first seed address is handed back as the picker's result, in the bean form the
        // picker returns.
        JsonObject seed = StubServer.state().getAsJsonArray("addresses").get(0).getAsJsonObject();
        shadowOf(useScreen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("SELECT_RESULT_KEY", new Gson().fromJson(seed, AddressInfoBean.class)));
        assertEquals("Test User", My.text(root, R.id.userName_tv));

        root.findViewById(R.id.submit_btn).performClick();
        assertTrue(My.dialogText().contains("确定立即兑换?"));
        My.clickInDialog("确定");
        // The exchange counts as done once the use screen finishes itself.
        Wait.until("the exchange", useScreen::isFinishing);
        assertEquals("兑换成功", My.toast());
        // The first seed prize is now marked as received, with an address and a phone stored on
        // it.
        JsonObject prize = StubServer.state().getAsJsonArray("prizes").get(0).getAsJsonObject();
        assertEquals("Y", prize.get("isReceive").getAsString());
        assertEquals("Province ACity OneEast District1 East Road, Flat 2", prize.get("address").getAsString());
        assertEquals("13000000000", prize.get("phone").getAsString());

        // Matched by type 0 because the filter also sends requests to this path. The list still
        // shows three prizes after the reload.
        My.answeredWith(ApiUrls.PRIZE_URL, "type", "0");
        assertEquals(3, shown());
        assertEquals("the exchanged prize shows as taken", 2, countNotTaken());
    }

    /**
     * Counts the shown prizes whose isReceive is "N". With 3 shown and 2 not taken, exactly one
     * prize is taken.
     */
    private int countNotTaken() {
        int n = 0;
        for (int i = 0; i < shown(); i++) {
            if ("N".equals(((com.jalnevan.laborunion.bean.PrizeBean) list().getAdapter().getItem(list().getHeaderViewsCount() + i)).getIsReceive())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aFilterSendsThePositionOfThePickedItem() throws Exception {
        // Column 0, row 2: the request carries prizeType "2", which is the picked position itself.
        My.pickFilter(prizes.findViewById(R.id.dropDownMenu), 0, 2);
        Wait.run(300);
        My.answeredWith(ApiUrls.PRIZE_URL, "prizeType", "2");

        assertEquals(1, shown());
    }

    @Test
    public void anExpiredPrizeOpensNothingAndAVirtualOneAsksForThePhone() throws Exception {
        // Row 2 is expired and starts nothing. Row 1 is virtual and shows a dialog instead of
        // opening a screen.
        tapPrize(2);
        assertNull(shadowOf(screen).getNextStartedActivity());

        tapPrize(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(My.dialog().isShowing());
    }

    @Test
    public void anExchangeWithoutAnAddressIsRefused() throws Exception {
        tapPrize(0);
        PrizeUseActivity useScreen = Robolectric.buildActivity(PrizeUseActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        // Submits before any address has been picked.
        useScreen.findViewById(R.id.submit_btn).performClick();
        Wait.settle();

        assertEquals("地址为空，请选择", My.toast());
        assertEquals("0", StubServer.lastRequest(ApiUrls.PRIZE_URL).get("type").getAsString());
    }
}
