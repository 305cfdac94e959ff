/*
 * Lays a PagerSlidingTab of 100 pixels above a 400-pixel ViewPager with three blank pages, joins
 * them with setViewPager and then gives the tab three TextViews through setViews. After each
 * change the main looper is idled so the selection update has run. Tab 0 starts selected; a tap on
 * tab 2 moves the pager to page 2, and a jump to page 1 moves the selection to tab 1 and away from
 * tab 2.
 */
package com.jalnevan.laborunion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs given to setViews follow the pager: a tap on a tab shows its page, and a page shown by
 * swiping marks its own tab as the selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabTest {

    @Test
    public void tabTapSelectsItsPageAndPageChangeSelectsItsTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTab tabs = new PagerSlidingTab(activity);
        ViewPager pager = new ViewPager(activity);
        root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        // Each page is a blank View added to the container and returned as its own key, so
        // isViewFromObject compares identity and destroyItem removes that same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tabs.setViewPager(pager);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            TextView tab = new TextView(activity);
            // The label only tells the tabs apart on screen; the test checks selection, not text.
            tab.setText("10:00 场次" + i);
            views.add(tab);
        }
        tabs.setViews(views);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager starts at item 0, so the first tab is selected once setViews has taken effect.
        assertTrue(views.get(0).isSelected());

        // The tab's own click moves the pager to page 2, and the selection follows the page.
        views.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(views.get(2).isSelected());
        assertFalse(views.get(0).isSelected());

        // Moving the pager directly, without a smooth scroll, stands in for a swipe; tab 1 becomes
        // selected and tab 2 loses it.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views.get(1).isSelected());
        assertFalse(views.get(2).isSelected());
    }
}
