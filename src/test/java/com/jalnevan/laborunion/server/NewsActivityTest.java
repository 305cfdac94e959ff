/*
 * Checks the news list, which asks info_list for infoType 1.1 at 6 per page. arrangeNews replaces
 * the seeded news with three items whose style fits their pictures. A two-picture item opens the
 * picture pager, and a plain item opens the web container. Paging is driven by reporting a scroll
 * to the list's end, and a page shorter than 6 stops further requests. arrangeNews is
 * package-visible because NotifyActivityTest uses it to load news before the notice screen.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.img.ImagePagerActivity;

import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /**
     * Three news items whose style matches their pictures, as the list's row types need (style n:
     * n pictures): plain content, a two-picture report and a one-picture page.
     */
    static void arrangeNews() {
        synchronized (StubServer.state()) {
            JsonArray infos = StubServer.state().getAsJsonArray("infos");
            for (Iterator<JsonElement> it = infos.iterator(); it.hasNext(); ) {
                if ("1.1".equals(it.next().getAsJsonObject().get("infoType").getAsString())) {
                    it.remove();
                }
            }
            infos.add(JsonParser.parseString("{\"id\":101,\"infoType\":\"1.1\",\"title\":\"Union congress opens\","
                    + "\"content\":\"<p>The congress opened today.</p>\",\"style\":\"0\",\"createTime\":\"2026/12/01 10:00:00\"}"));
            infos.add(JsonParser.parseString("{\"id\":102,\"infoType\":\"1.1\",\"title\":\"Photo report\","
                    + "\"pics\":[{\"pic\":\"img/news102a.png\",\"info\":\"Start\"},{\"pic\":\"img/news102b.png\",\"info\":\"Finish\"}],"
                    + "\"url\":\"page/news102.html\",\"style\":\"2\",\"createTime\":\"2026/12/02 10:00:00\"}"));
            infos.add(JsonParser.parseString("{\"id\":103,\"infoType\":\"1.1\",\"title\":\"Training\","
                    + "\"pics\":[{\"pic\":\"img/news103.png\",\"info\":\"\"}],"
                    + "\"url\":\"page/news103.html\",\"style\":\"1\",\"createTime\":\"2026/12/03 10:00:00\"}"));
        }
    }

    /**
     * The adapter count includes footer views, so they are subtracted to count news items only.
     */
    private static int rows(LoadListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and lets it settle, as a user's fling does. */
    private static void scrollToEnd(LoadListView list) {
        // Reports the last three positions as visible: first visible is total − 3, so the last
        // visible position is total − 1. With 6 rows and one footer, total is 7 and first visible
        // is 4. The idle state reported next is what the list acts on.
        int total = list.getAdapter().getCount();
        list.onScroll(list, total - 3, 3, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void newsListOpensPicturesOrTheWebPage() throws Exception {
        arrangeNews();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Wait.start();
        // All three items fit in the first page of 6.
        Wait.until("news", () -> rows(activity.listView) == 3);

        JsonObject sent = StubServer.lastRequest("info_list");
        assertEquals("1.1", sent.get("infoType").getAsString());
        assertEquals("6", sent.get("numPerPage").getAsString());
        assertEquals("1", sent.get("pageNum").getAsString());

        // the photo report (two pictures) opens the picture pager with its captions
        activity.listView.performItemClick(null, 1, 1);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        String[] urls = pictures.getStringArrayExtra("image_urls");
        assertEquals(2, urls.length);
        // Only the end is checked, since the picture path may be joined onto a base address.
        assertTrue(urls[0].endsWith("img/news102a.png"));
        assertArrayEquals(new String[]{"Start", "Finish"}, pictures.getStringArrayExtra("image_info"));

        // a plain item opens its content in the web container
        activity.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>The congress opened today.</p>", page.getStringExtra("WEB_CONTENT"));
    }

    @Test
    public void pagingStopsAfterAShortPage() throws Exception {
        arrangeNews();
        // Five more plain items make 3 + 5 = 8 news: a full first page of 6 and a second page of
        // 2.
        synchronized (StubServer.state()) {
            for (int i = 0; i < 5; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", 110 + i);
                item.addProperty("infoType", "1.1");
                item.addProperty("title", "More news " + i);
                item.addProperty("content", "<p>" + i + "</p>");
                item.addProperty("style", "0");
                StubServer.state().getAsJsonArray("infos").add(item);
            }
        }
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Wait.start();
        Wait.until("first page", () -> rows(activity.listView) == 6);

        scrollToEnd(activity.listView);
        // The second page adds 2 rows, and the request for it is page 2.
        Wait.until("second page", () -> rows(activity.listView) == 8);
        assertEquals("2", StubServer.lastRequest("info_list").get("pageNum").getAsString());

        // page 2 held fewer than 6 items: the end of the list asks for nothing more
        scrollToEnd(activity.listView);
        // About 200 ms of app time pass with no early exit, so a third request would have time to
        // be sent.
        Wait.settle();
        assertEquals("2", StubServer.lastRequest("info_list").get("pageNum").getAsString());
        assertEquals(8, rows(activity.listView));
    }
}
