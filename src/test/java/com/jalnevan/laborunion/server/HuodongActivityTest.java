/*
 * Checks the activity screen's two tabs. Each tab is a TypedNewsFragment that loads its own list,
 * one ending on the seeded Spring hike and the other on Chess match. Clicking an item in the
 * second tab opens the web container. The wait requires both tabs to have loaded before anything
 * is asserted.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HuodongActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /**
     * Counts the tab's data rows, leaving out the footer views that the adapter count includes. It
     * returns -1 while the fragment has no list view yet, which keeps the wait going.
     */
    private static int rows(TypedNewsFragment tab) {
        return tab.listView == null ? -1 : tab.listView.getAdapter().getCount() - tab.listView.getFooterViewsCount();
    }

    @Test
    public void twoTabsListActivities41And42() throws Exception {
        HuodongActivity activity = Robolectric.buildActivity(HuodongActivity.class).setup().get();
        TypedNewsFragment first = (TypedNewsFragment) activity.firstFragment;
        TypedNewsFragment second = (TypedNewsFragment) activity.secondFragment;
        Wait.run(100);
        Wait.start();
        Wait.until("both tabs", () -> rows(first) == 1 && rows(second) == 1);

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.huodong_indicator);
        assertEquals(2, tabs.getChildCount());
        // The second tab's label is the second entry of the screen's titles.
        assertEquals(activity.titles[1], ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Spring hike", ((NewsAndActivityBean) first.listView.getItemAtPosition(0)).getTitle());
        assertEquals("Chess match", ((NewsAndActivityBean) second.listView.getItemAtPosition(0)).getTitle());

        second.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
