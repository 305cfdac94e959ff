/*
 * Robolectric tests for MerchantDetails, which shows one MerchantBean passed as the merchant_data
 * extra. merchant() builds the bean from JSON with Gson, varying only the discount type, the
 * discount and the phone, and open() runs the activity through setup() with it. The tests check
 * how the discount is formatted, the badge shown for full price, the phone dialog and the call
 * intent it leads to, the path taken when the extra is missing, and the scroll view's touch
 * handling.
 */
package com.jalnevan.laborunion.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.view.ZoomHeadScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailsTest {

    private static MerchantBean merchant(String disCountType, String disCount, String phone) {
        // The description holds HTML, which the screen must show as plain text; the discount is a
        // string such as 85.
        return new Gson().fromJson("{\"id\":1,\"merchantName\":\"Golden Noodle House\",\"merchantPic\":\"\","
                + "\"merchantAdress\":\"1 East Road\",\"merchantDes\":\"<p>Hand-made <b>noodles</b></p>\","
                + "\"merchantPhone\":\"" + phone + "\",\"disCountType\":\"" + disCountType + "\",\"disCount\":\""
                + disCount + "\",\"orderCount\":\"120\",\"type\":\"1-11\",\"distance\":0}", MerchantBean.class);
    }

    private static MerchantDetails open(MerchantBean merchant) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetails.class)
                .putExtra("merchant_data", merchant);
        return Robolectric.buildActivity(MerchantDetails.class, intent).setup().get();
    }

    private static String text(MerchantDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMerchantAndCallsItsNumberAfterConfirming() {
        MerchantDetails screen = open(merchant("1", "85", "01000000001"));

        assertEquals("Golden Noodle House", text(screen, R.id.tv_merchant_name));
        assertTrue(text(screen, R.id.tv_merchant_address).startsWith("1 East Road"));
        // A discount of 85 shows as 8.5, that is, divided by ten.
        assertEquals("8.5", text(screen, R.id.tv_discount));
        assertEquals("120人享受折扣", text(screen, R.id.tv_order_count));
        // The tags are removed when the HTML is rendered, and trim drops any whitespace the
        // rendering adds around it.
        assertEquals("Hand-made noodles", text(screen, R.id.tv_merchant_desc).trim());
        assertEquals("01000000001", text(screen, R.id.phoneNum));

        // The phone row opens a confirmation dialog rather than calling at once; the dialog's
        // message puts a prefix before the number.
        screen.findViewById(R.id.phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("号码:01000000001", ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString());
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_button_container);
        // The first child of the button container is taken as the confirm button.
        buttons.getChildAt(0).performClick();

        Intent call = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL with a tel: uri places the call directly instead of opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000001", call.getDataString());
    }

    @Test
    public void aWholeDiscountShowsWithoutDecimals() {
        MerchantDetails screen = open(merchant("1", "80", "01000000001"));

        // 80 divided by ten is 8.0, and the trailing .0 is dropped.
        assertEquals("8", text(screen, R.id.tv_discount));
    }

    @Test
    public void aFullPriceMerchantShowsTheOfferBadgeInsteadOfADiscount() {
        // A discount of 100 is full price: the badge replaces the discount block, and the order
        // count ends with a different suffix than in the discounted case.
        MerchantDetails screen = open(merchant("1", "100", "01000000001"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_discount_badge).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_discount).getVisibility());
        assertEquals("120人享受优惠", text(screen, R.id.tv_order_count));
    }

    @Test
    public void aMerchantWithoutPhoneShowsUnknownAndOffersNoCall() {
        // Discount type 2, with no discount value and no phone.
        MerchantDetails screen = open(merchant("2", "", ""));

        // Without a phone the number field shows a fixed text, and tapping the row must open no
        // dialog.
        assertEquals("未知", text(screen, R.id.phoneNum));
        screen.findViewById(R.id.phone).performClick();
        // Robolectric clears its recorded dialogs between tests, so null means this test opened
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAMerchantTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetails.class).putExtra("other", 1);
        // Only create() is run, because the screen must finish during onCreate when merchant_data
        // is absent, and a toast is shown.
        MerchantDetails screen = Robolectric.buildActivity(MerchantDetails.class, intent).create().get();

        assertTrue(screen.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragAwayFromTheTopScrollsTheDetails() {
        MerchantDetails screen = open(merchant("1", "85", "01000000001"));
        ZoomHeadScrollView details = screen.findViewById(R.id.merchant_scrollView);
        // A start offset of 10 puts the view away from the top, which is the case this test
        // covers.
        details.scrollTo(0, 10);   // the details have been scrolled a little

        long t = SystemClock.uptimeMillis();
        // Down at y 150, then moves to 100 and 50, an upward drag of 100 px that should scroll the
        // content further down.
        details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        details.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        details.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));

        // A scroll position above the starting 10 shows that the move events scrolled the view.
        assertTrue(details.getScrollY() > 10);
    }
}
