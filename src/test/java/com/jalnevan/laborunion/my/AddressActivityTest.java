/*
 * Exercises the address list screen in its two modes, chosen by the int extra "set". With 1, a tap
 * opens the address for editing; without it, a tap returns the address as the activity result.
 * Every test logs a user in and builds the screen through open, which also waits for the list
 * request. Rows are then tapped through tap, and the test checks the intent that was started or
 * the result intent. In the stub data, user 1 has two addresses and user 2 has none.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.view.LoadListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
    }

    /**
     * Returns only after the stub has answered the list request, so the rows are already in the
     * adapter when a test reads or taps them.
     */
    private static AddressActivity open(Intent intent) throws Exception {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        My.answered(ApiUrls.ADDRESS_URL);
        return screen;
    }

    private static void tap(AddressActivity screen, int index) {
        LoadListView list = (LoadListView) screen.findViewById(R.id.AddressActivity_listview);
        // Header rows come before the data rows in the adapter, so the data index is shifted past
        // them: with one header, index 1 becomes position 2.
        list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
    }

    @Test
    public void inEditModeATapOpensTheAddressToEditAndItCanBeDeleted() throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("set", 1);
        AddressActivity screen = open(edit);
        // Type 0 is the list query, and the userId comes from the user logged in by setUp.
        assertEquals("0", StubServer.lastRequest(ApiUrls.ADDRESS_URL).get("type").getAsString());
        assertEquals("1", StubServer.lastRequest(ApiUrls.ADDRESS_URL).get("userId").getAsString());
        LoadListView list = (LoadListView) screen.findViewById(R.id.AddressActivity_listview);
        // Counts only the data rows by taking headers and footers off the adapter total.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tap(screen, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResetAddressActivity.class.getName(), opened.getComponent().getClassName());
        AddressInfoBean second = (AddressInfoBean) opened.getSerializableExtra(ResetAddressActivity.ADDRESS_KEY);
        assertEquals(2, second.getId());
        // The default here is true, so a false value proves the screen set it itself for a user
        // who has more than one address.
        assertFalse(opened.getBooleanExtra("isOnly", true));

        ResetAddressActivity reset = Robolectric.buildActivity(ResetAddressActivity.class, opened).setup().get();
        reset.findViewById(R.id.delete_btn).performClick();
        // The manage endpoint serves several operations, so the wait matches only the request
        // whose type is "3", the delete.
        My.answeredWith(ApiUrls.addressManage, "type", "3");

        assertEquals("2", StubServer.lastRequest(ApiUrls.addressManage).get("ids").getAsString());
        assertEquals("删除地址成功", My.toast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void inPickModeATapReturnsTheAddress() throws Exception {
        AddressActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));

        tap(screen, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressInfoBean picked = (AddressInfoBean) shadowOf(screen).getResultIntent().getSerializableExtra("SELECT_RESULT_KEY");
        assertEquals(1, picked.getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aUserWithoutAddressesSeesTheEmptyPageAndAddsAFirstOne() throws Exception {
        // The uid is switched to "2" before the screen is built, so the list request goes out for
        // the user with no addresses.
        My.loggedIn().setUid("2");
        AddressActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.AddressActivity_emptyview).getVisibility());
        screen.findViewById(R.id.AddressActivity_add).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        // The default here is false, so a true value must have been set by the screen for a user
        // with no address yet.
        assertTrue(add.getBooleanExtra("isFirst", false));
    }
}
