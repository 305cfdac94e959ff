/*
 * Tests the order list screen against the seed's orders. Setup waits for the first order query and
 * for the list to settle, and each tab fragment's ListView is then read through its adapter. Row
 * counts leave out header and footer views, and rows are clicked by adding the header count to the
 * data position. Deleting goes through a confirmation dialog, and the tests check both the sent
 * order number and how each tab updates afterwards.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.mall.OrderDetails;
import com.jalnevan.laborunion.server.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private MyOrderActivity screen;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
        screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Runs the looper before waiting, so the screen's order query can be sent.
        Wait.run(700);
        My.answered(ApiUrls.ORDER_QUERY_URL);
        Wait.run(1500); // the pull-to-refresh header scrolls back
        Wait.settle();
    }

    private static ListView list(OrderListFragment tab) {
        return (ListView) tab.getView().findViewById(R.id.id_listview);
    }

    private static int shown(OrderListFragment tab) {
        ListView l = list(tab);
        // Counts data rows only: an adapter count of 5 with one header and one footer gives 3.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void theTabsListTheOrdersByStatusAndATapOpensTheOrder() {
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.main_indicator);
        assertEquals(4, tabs.getChildCount());
        assertEquals("全部订单", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Each of the three status tabs holds one of the three seed orders, which together make up
        // the all tab.
        assertEquals(3, shown(screen.allFragment));
        assertEquals(1, shown(screen.pendingFragment));
        assertEquals(1, shown(screen.paidFragment));
        assertEquals(1, shown(screen.completedFragment));
        // The page size the screen asks the server for.
        assertEquals("6", StubServer.lastRequest(ApiUrls.ORDER_QUERY_URL).get("numPerPage").getAsString());

        ListView all = list(screen.allFragment);
        // Position headerCount is the first data row, which the server's seed gives as order
        // 201601010000001.
        all.performItemClick(null, all.getHeaderViewsCount(), 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("201601010000001", ((OrderBean) details.getSerializableExtra("DATA_KEY")).getOrderno());
    }

    @Test
    public void deletingAnUnpaidOrderRemovesItAndRefreshesTheUnpaidTab() throws Exception {
        ListView all = list(screen.allFragment);
        // getView builds a fresh, unattached row for the first order. Its delete icon still acts
        // on that order, as the orderno sent below shows.
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        row.findViewById(R.id.delete_iv).performClick();
        My.clickInDialog("确定");
        My.answered(ApiUrls.DELETE_ORDER);

        assertEquals("201601010000001", StubServer.lastRequest(ApiUrls.DELETE_ORDER).get("orderno").getAsString());
        // The all tab drops the row right after the reply, while the unpaid tab only updates after
        // more looper time.
        assertEquals(2, shown(screen.allFragment));
        Wait.run(600);
        Wait.settle();
        assertEquals(0, shown(screen.pendingFragment));
        // An empty tab shows its empty layout.
        assertTrue(screen.pendingFragment.getView().findViewById(R.id.core_item_empty_layout).getVisibility() == View.VISIBLE);
    }
}
