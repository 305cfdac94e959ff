/*
 * Checks the invoice picker screen, which is opened with an Invoice of kind 0 and an empty name.
 * confirm() picks a radio button, types a name and presses confirm, and result() reads the Invoice
 * the activity hands back once it finishes with RESULT_OK. A company invoice carries kind 2 and
 * the typed name, and a personal one kind 1. An empty company name, or one with special
 * characters, is refused with a toast and the screen stays open.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.order.Invoice;
import com.jalnevan.laborunion.util.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    @Before
    public void setUp() {
        // ToastUtil keeps its toast in a static field, which outlives a single test, so clearing
        // it keeps one test's toast from carrying into the next.
        ToastUtil.toast = null;
    }

    private static InvoiceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)
                .putExtra("dataKey", new Invoice(0, ""));
        return Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    }

    /**
     * Works the form in the user's order: kind first, then name, then confirm.
     */
    private static void confirm(InvoiceActivity activity, int choice, String name) {
        activity.findViewById(choice).performClick();
        ((EditText) activity.findViewById(R.id.invoiceNameInput)).setText(name);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    private static Invoice result(InvoiceActivity activity) {
        // The result code is checked first, so a refused form fails here rather than with a
        // missing extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Invoice) shadowOf(activity).getResultIntent().getSerializableExtra("SELECT_RESULT_KEY");
    }

    @Test
    public void aCompanyInvoiceGoesBackToTheOrder() {
        InvoiceActivity activity = open();
        confirm(activity, R.id.rbt_company, "ACME Trading");
        assertTrue(activity.isFinishing());
        Invoice invoice = result(activity);
        assertEquals(2, invoice.getNeedinvoice());
        assertEquals("ACME Trading", invoice.getInvoicename());
    }

    @Test
    public void aCompanyNeedsANameWhileAPersonalOneDefaultsToIndividual() {
        InvoiceActivity activity = open();
        confirm(activity, R.id.rbt_company, "");
        assertEquals("请填写公司名字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The same screen is reused after the refused attempt: personal with an empty name is
        // accepted, and the name is filled in as 个人.
        confirm(activity, R.id.rbt_person, "");
        assertTrue(activity.isFinishing());
        Invoice invoice = result(activity);
        assertEquals(1, invoice.getNeedinvoice());
        assertEquals("个人", invoice.getInvoicename());
    }

    @Test
    public void specialCharactersAreRefused() {
        InvoiceActivity activity = open();
        // The ampersand alone is enough for refusal, even though the name is not empty.
        confirm(activity, R.id.rbt_company, "ACME & Co.");
        assertEquals("不能包含特殊符号!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
