/*
 * Tests editing a saved address. Each test opens the edit screen with a seed address, as the
 * address list would, then saves and reads the request the stub server received. The default
 * address hides deleting and the default box, and saving keeps it default. Any other address
 * becomes the default when its box is ticked.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetAddressActivityTest {

    private ResetAddressActivity screen;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
    }

    /** The seed's address with this Id, as the address list hands it over. */
    private void open(int id) throws Exception {
        // Ids start at 1 and the seed array at 0, so open(1) takes the first address. This assumes
        // the seed lists addresses in Id order.
        JsonObject seed = StubServer.state().getAsJsonArray("addresses").get(id - 1).getAsJsonObject();
        AddressInfoBean address = new Gson().fromJson(seed, AddressInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetAddressActivity.class)
                .putExtra(ResetAddressActivity.ADDRESS_KEY, address).putExtra("isOnly", false);
        screen = Robolectric.buildActivity(ResetAddressActivity.class, intent).setup().get();
        // The screen is ready only once the region list's progress view is gone; before that it
        // may still be loading.
        Wait.until("the region list", () -> screen.progressView.getVisibility() == View.GONE);
    }

    private JsonObject save() throws Exception {
        screen.findViewById(R.id.save_btn).performClick();
        // Waits for the addressManage request with type 2, since other calls may use the same path
        // with another type.
        My.answeredWith(ApiUrls.addressManage, "type", "2");
        return StubServer.lastRequest(ApiUrls.addressManage);
    }

    @Test
    public void theDefaultAddressCanBeEditedButNotDeletedAndStaysDefault() throws Exception {
        open(1);
        assertEquals("1 East Road, Flat 2", My.text(screen.getWindow().getDecorView(), R.id.addr_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.delete_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.addr_default_ll).getVisibility());
        My.type(screen.getWindow().getDecorView(), R.id.addr_tv, "5 East Road");

        JsonObject sent = save();

        // The edited address keeps its Id 1 and carries the new street text.
        assertEquals("1", sent.get("adressId").getAsString());
        assertEquals("5 East Road", sent.get("adress").getAsString());
        assertEquals("Y", sent.get("isDefault").getAsString());
        assertEquals("修改地址成功", My.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherAddressBecomesTheDefaultWhenItsBoxIsTicked() throws Exception {
        open(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_btn).getVisibility());
        screen.findViewById(R.id.addr_default_ll).performClick();

        // Ticking the box on address 2 sends isDefault Y.
        assertEquals("Y", save().get("isDefault").getAsString());
    }
}
