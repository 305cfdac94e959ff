/*
 * Checks the notice list, which asks info_list for infoType 1.2 at 10 per page. The two seeded
 * notices show and open in the web container. No notices show the empty view. An unreadable notice
 * shows the error view with no rows. Opening the news screen first does not put its items in the
 * notice list. keepNotices rewrites the shared infos before the screen is built, ahead of its
 * first request.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.WebViewActivity;

import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /**
     * Data rows only: the adapter count minus footer views.
     */
    private static int rows(NotifyActivity activity) {
        return activity.listView.getAdapter().getCount() - activity.listView.getFooterViewsCount();
    }

    /** Removes the seed's notices and adds {@code replaceWith} (one item as JSON) if given. */
    private static void keepNotices(String replaceWith) {
        synchronized (StubServer.state()) {
            JsonArray infos = StubServer.state().getAsJsonArray("infos");
            for (Iterator<JsonElement> it = infos.iterator(); it.hasNext(); ) {
                if ("1.2".equals(it.next().getAsJsonObject().get("infoType").getAsString())) {
                    it.remove();
                }
            }
            if (replaceWith != null) {
                infos.add(com.google.gson.JsonParser.parseString(replaceWith));
            }
        }
    }

    @Test
    public void noticesOpenInTheWebContainer() throws Exception {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        Wait.start();
        // The seed holds two notices.
        Wait.until("notices", () -> rows(activity) == 2);

        JsonObject sent = StubServer.lastRequest("info_list");
        assertEquals("1.2", sent.get("infoType").getAsString());
        assertEquals("10", sent.get("numPerPage").getAsString());

        activity.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>Offices close on Monday.</p>", page.getStringExtra("WEB_CONTENT"));
    }

    @Test
    public void noNoticesShowTheEmptyView() throws Exception {
        keepNotices(null);
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        Wait.start();
        Wait.until("empty view", () -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void anUnreadableReplyShowsTheErrorView() throws Exception {
        // A non-numeric id makes the only notice unreadable, so no row is added from the reply.
        keepNotices("{\"id\":\"not a number\",\"infoType\":\"1.2\",\"title\":\"broken\"}");
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        Wait.start();
        Wait.until("error view", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(activity));
    }

    @Test
    public void noticesDoNotShowTheCachedNews() throws Exception {
        NewsActivityTest.arrangeNews();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Wait.start();
        // Three news rows show the news list has loaded before the notice screen opens.
        Wait.until("news", () -> news.listView.getAdapter().getCount() - news.listView.getFooterViewsCount() == 3);
        Wait.run(2000); // the news screen's refresh header closes before the next screen opens

        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        Wait.start();
        Wait.until("notices", () -> rows(activity) == 2);
        // The first row is the seeded notice, not one of the three news items arranged above.
        assertEquals("Holiday notice", ((NewsAndActivityBean) activity.listView.getItemAtPosition(0)).getTitle());
    }
}
