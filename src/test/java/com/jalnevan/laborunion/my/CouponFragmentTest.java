/*
 * Tests the first coupon list fragment inside MyCouponActivty. setUp builds the activity, lets
 * time pass around the first list request until the refresh header settles, and keeps the
 * fragment's view for the tests. shown counts data rows only. Filters are picked through the
 * drop-down menu, and each pick causes a new list request whose parameters the test checks.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    private View coupons;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
        MyCouponActivty screen = Robolectric.buildActivity(MyCouponActivty.class).setup().get();
        // Gives the screen 700 ms to send its first list request before the test waits for the
        // answer.
        Wait.run(700);
        My.answered(ApiUrls.COUPON_LIST);
        Wait.run(1500); // the pull-to-refresh header scrolls back
        coupons = screen.fragments[0].getView();
    }

    private int shown() {
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theCouponsLoadWithTheFirstItemOfEachFilter() {
        JsonObject sent = StubServer.lastRequest(ApiUrls.COUPON_LIST);
        assertEquals("0", sent.get("type").getAsString());
        assertEquals("0", sent.get("couponType").getAsString());
        assertEquals("0", sent.get("status").getAsString());
        assertEquals("0", sent.get("sortTime").getAsString());
        assertEquals(4, shown());
    }

    @Test
    public void aFilterSendsThePositionOfThePickedItem() throws Exception {
        // Picks item 1 of filter 1, and the request carries that position as status "1".
        My.pickFilter(coupons.findViewById(R.id.dropDownMenu), 1, 1);
        Wait.run(300);
        // Waits for the request whose status is "1", not for the earlier initial load, which the
        // stub has already answered.
        My.answeredWith(ApiUrls.COUPON_LIST, "status", "1");

        // Only the picked filter changes; couponType stays at its first item.
        assertEquals("0", StubServer.lastRequest(ApiUrls.COUPON_LIST).get("couponType").getAsString());
        assertEquals("unused and still valid", 2, shown());
    }
}
