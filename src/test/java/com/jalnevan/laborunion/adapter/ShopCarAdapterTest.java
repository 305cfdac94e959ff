/*
 * Reproduces two shopping-cart deletes whose row collapses end one after the other. The cart
 * screen loads two items from the stub server. Two RemoveItemAnimationListener instances are built
 * for rows 0 and 1, and their end callbacks are called in turn.
 */
package com.jalnevan.laborunion.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCarAdapterTest {

    /** A second delete is clicked while the first row collapses, so its collapse ends after the list has shifted. */
    @Test
    public void collapsesEndingOneAfterTheOtherRemoveTheirOwnRows() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        // A stored uid gives the cart screen a user to request for; the stub answers with two
        // items.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setUid("1");
        ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.shopcart_listview);
        ShopCarAdapter cart = (ShopCarAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits for both the adapter count and the laid-out child views, because each listener is
        // given its row's view.
        AppTests.waitFor("rows laid out", () -> cart.getCount() == 2 && list.getChildCount() >= 2);

        RemoveItemAnimationListener oil = new RemoveItemAnimationListener(cart, 0, list.getChildAt(0), 100);
        RemoveItemAnimationListener towels = new RemoveItemAnimationListener(cart, 1, list.getChildAt(1), 100);
        oil.onAnimationEnd(null);
        towels.onAnimationEnd(null);
        // The first end removes row 0 and shifts the other item to position 0; the listener made
        // for position 1 must still remove that item, leaving none.
        assertEquals(0, cart.getCount());
    }
}
