/*
 * Tests saving a new address. open builds the screen with the isFirst extra and waits until the
 * loading view hides. fill then types the name and phone, confirms the region picker at its first
 * selection, and types the street detail. A save either reaches the stub's address endpoint, whose
 * recorded request is checked, or is refused locally with a toast and no request at all. A first
 * address is always sent as the default; later ones follow the checkbox.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest {

    private AddressAddActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
    }

    private void open(boolean first) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("isFirst", first);
        screen = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        root = screen.getWindow().getDecorView();
        // fill opens the region picker, so it must run only after this wait sees the region list
        // loaded and the loading view gone.
        Wait.until("the region list", () -> screen.findViewById(R.id.common_loading).getVisibility() == View.GONE);
    }

    private void fill(String name, String detail) {
        My.type(root, R.id.common_order_edit_name, name);
        My.type(root, R.id.common_order_edit_phone, "13000000000");
        root.findViewById(R.id.AddressAddActivity_region).performClick();
        // Confirming without turning any wheel keeps the first region, which the first test sees
        // sent as district 110101.
        My.dialog().getWindow().getDecorView().findViewById(R.id.area_select_confirm).performClick();
        My.type(root, R.id.AddressAddActivity_address, detail);
    }

    @Test
    public void aFirstAddressIsSavedAsTheDefault() throws Exception {
        My.loggedIn().setUid("2");
        open(true);
        // For a first address the default checkbox is hidden, since that address is sent as the
        // default anyway.
        assertEquals(View.GONE, root.findViewById(R.id.RegisterActivity_checkbox).getVisibility());
        fill("Li Ming", "8 North Lane");

        root.findViewById(R.id.AddressAddActivity_save).performClick();
        My.answered(ApiUrls.ADDRESS_URL);

        JsonObject sent = StubServer.lastRequest(ApiUrls.ADDRESS_URL);
        // Type 1 on the address endpoint is the add request; AddressActivityTest sees type 0 for
        // the list.
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("Y", sent.get("isDefault").getAsString());
        assertEquals("北京市", sent.get("province").getAsString());
        assertEquals("110101", sent.get("districtId").getAsString());
        assertEquals("设置成功", My.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLaterAddressIsDefaultOnlyWhileItsBoxIsTicked() throws Exception {
        open(false);
        fill("Test User", "3 South Road");
        // A single click unticks the box, so it starts ticked for later addresses and this request
        // carries "N".
        root.findViewById(R.id.RegisterActivity_checkbox).performClick();

        root.findViewById(R.id.AddressAddActivity_save).performClick();
        My.answered(ApiUrls.ADDRESS_URL);

        assertEquals("N", StubServer.lastRequest(ApiUrls.ADDRESS_URL).get("isDefault").getAsString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        open(false);
        // Only the name is empty and every other field is valid, so the name check alone causes
        // the refusal.
        fill("", "3 South Road");
        root.findViewById(R.id.AddressAddActivity_save).performClick();
        Wait.settle();

        assertEquals("姓名为空", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.ADDRESS_URL));
    }

    @Test
    public void specialCharactersInTheAddressAreRefused() throws Exception {
        open(false);
        // The '#' is what trips the special-symbol check; the same detail without it is accepted
        // in the previous test.
        fill("Test User", "3 South Road #5");
        root.findViewById(R.id.AddressAddActivity_save).performClick();
        Wait.settle();

        assertEquals("您输入有误,不能包含特殊符号!", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.ADDRESS_URL));
    }
}
