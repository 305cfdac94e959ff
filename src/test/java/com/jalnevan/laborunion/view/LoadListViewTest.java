/*
 * Puts a LoadListView of 60 rows in an activity at a height of 600 pixels and counts how often its
 * load listener is called. A settled scroll is made by setSelection, an idle of the main looper
 * and a direct call to onScrollStateChanged with SCROLL_STATE_IDLE. The counts show a request at
 * the end only, none while one is pending, and none once setHasMore(false) is called.
 */
package com.jalnevan.laborunion.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging callback: a scroll that settles at the end of a long list asks for the next page
 * once, and asks again only after finishLoading.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadListViewTest {

    private LoadListView list;
    private int pageRequests;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadListView(activity);
        List<String> rows = new ArrayList<String>();
        // Sixty rows are more than fit in 600 pixels, so row 10 is not the end of the list.
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setLoadListener(new ActionListener() {
            @Override
            public void onAction() {
                pageRequests++;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollTo(int position) {
        // setSelection alone sends no scroll-state change, so the settled state is reported to the
        // list directly after layout has run.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void settlingAtTheEndAsksForTheNextPageOnceUntilFinishLoading() {
        scrollTo(10);
        // Settling at row 10 is not the end, so no page is asked for.
        assertEquals(0, pageRequests);

        scrollTo(list.getCount() - 1);
        assertEquals(1, pageRequests);
        // A second settle at the end while the first request is pending asks for nothing.
        scrollTo(list.getCount() - 1);
        assertEquals(1, pageRequests);

        list.finishLoading();
        scrollTo(list.getCount() - 1);
        // After finishLoading the end asks again, bringing the count to 2.
        assertEquals(2, pageRequests);
    }

    @Test
    public void noMorePagesMeansNoRequestAtTheEnd() {
        // With no more pages, reaching the end asks for nothing.
        list.setHasMore(false);
        scrollTo(list.getCount() - 1);
        assertEquals(0, pageRequests);
    }
}
