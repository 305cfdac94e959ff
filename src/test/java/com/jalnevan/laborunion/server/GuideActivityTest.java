/*
 * Checks the guide list, which asks info_list for infoType 1.3 starting at page 1. One seeded
 * guide shows and opens its content in the web container. No guides show the empty view. An
 * unreadable guide shows the error view until a retry after the data is fixed. Tests rewrite
 * StubServer's shared infos before the screen opens, and Wait drives the looper while the server
 * threads answer.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;

import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static ListView list(GuideActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_list_pulltorefresh);
    }

    /**
     * Removes every infoType 1.3 item and, when item is non-null, adds that one item parsed from
     * JSON, so null leaves no guides at all. The array is changed while holding the state object's
     * lock.
     */
    private static void replaceGuides(String item) {
        synchronized (StubServer.state()) {
            JsonArray infos = StubServer.state().getAsJsonArray("infos");
            for (Iterator<JsonElement> it = infos.iterator(); it.hasNext(); ) {
                if ("1.3".equals(it.next().getAsJsonObject().get("infoType").getAsString())) {
                    it.remove();
                }
            }
            if (item != null) {
                infos.add(com.google.gson.JsonParser.parseString(item));
            }
        }
    }

    @Test
    public void guidesListAndOpenInTheWebContainer() throws Exception {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs 600 ms of app time, past the refresh the screen starts 500 ms after opening, before
        // polling begins.
        Wait.start();
        Wait.until("guides", () -> list(activity).getCount() == 1);

        JsonObject sent = StubServer.lastRequest("info_list");
        assertEquals("1.3", sent.get("infoType").getAsString());
        assertEquals("1", sent.get("pageNum").getAsString());

        // The view is null because only the position and id are needed by the click listener.
        list(activity).performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>Steps to join.</p>", page.getStringExtra("WEB_CONTENT"));
    }

    @Test
    public void noGuidesShowTheEmptyView() throws Exception {
        replaceGuides(null);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Wait.start();
        Wait.until("empty view", () -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void anUnreadableReplyShowsTheErrorViewAndRetryAsksAgain() throws Exception {
        // An id that is not a number makes the reply unreadable to the screen.
        replaceGuides("{\"id\":\"not a number\",\"infoType\":\"1.3\",\"title\":\"broken\"}");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Wait.start();
        Wait.until("error view", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        Wait.run(2000); // the refresh header closes before a retry can start
        // The data is fixed before the retry, so the second request returns one readable guide.
        replaceGuides("{\"id\":302,\"infoType\":\"1.3\",\"title\":\"Fixed\",\"content\":\"<p>ok</p>\"}");
        activity.findViewById(R.id.error_refresh).performClick();
        Wait.until("guides after retry", () -> list(activity).getCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }
}
