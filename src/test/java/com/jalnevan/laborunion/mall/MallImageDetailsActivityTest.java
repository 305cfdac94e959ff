/*
 * Opens the picture viewer on three pictures starting at index 1, checks that the pager, the
 * one-based page number and the total agree, then checks that moving the pager updates the number.
 */
package com.jalnevan.laborunion.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallImageDetailsActivityTest {

    @Test
    public void thePicturesOpenAtTheGivenOneAndCountThePages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallImageDetailsActivity.class)
                .putExtra("image_urls", new String[]{"", "", ""}).putExtra("image_index", 1);
        MallImageDetailsActivity activity = Robolectric.buildActivity(MallImageDetailsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The index counts from zero while the label counts from one, so index 1 shows 2, next to
        // a total of /3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", activity.pageNumberText.getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.page_total)).getText().toString());

        pager.setCurrentItem(2);
        // Settling runs the pending work, so the page change reaches the label before it is read.
        AppTests.settle();
        assertEquals("3", activity.pageNumberText.getText().toString());
    }
}
