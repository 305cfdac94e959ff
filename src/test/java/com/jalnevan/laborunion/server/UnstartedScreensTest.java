/*
 * Opens four screens directly under Robolectric and checks each one works on its own. The
 * service-card info list asks for infoType 2.1, opens its detail page and shows a message when
 * empty. The common card list asks for 100 per page and shows a clicked item as a toast. The news
 * detail screen is filled from its extras. List tests read the request each screen sent from
 * StubServer, which is reset before each test.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;
import org.robolectric.shadows.ShadowToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Screens nothing in the app starts: they open and work when started. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    @Test
    public void serviceCardInfoListsType21AndOpensTheDetail() throws Exception {
        FuwukaInfoActivity activity = Robolectric.buildActivity(FuwukaInfoActivity.class).setup().get();
        Wait.start();
        // One seeded 2.1 item, counted without footer views.
        Wait.until("list", () -> activity.listView.getAdapter().getCount() - activity.listView.getFooterViewsCount() == 1);
        assertEquals("2.1", StubServer.lastRequest("info_list").get("infoType").getAsString());

        activity.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.server_detail), page.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void serviceCardInfoSaysSoWhenTheListIsEmpty() throws Exception {
        synchronized (StubServer.state()) {
            // Removing every 2.1 item makes the reply an empty list.
            StubServer.state().getAsJsonArray("infos").asList().removeIf(e -> "2.1".equals(e.getAsJsonObject().get("infoType").getAsString()));
        }
        FuwukaInfoActivity activity = Robolectric.buildActivity(FuwukaInfoActivity.class).setup().get();
        Wait.start();
        View noData = activity.findViewById(R.id.loading_view);
        // The request is required as well as the visibility, so the view being visible before the
        // list was asked for does not end the wait.
        Wait.until("the no-data view", () -> StubServer.lastRequest("info_list") != null && noData.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.svc_empty), ((TextView) noData).getText().toString());
    }

    @Test
    public void commonListShowsType13Cards() throws Exception {
        ServiceCommonListActivity activity = Robolectric.buildActivity(ServiceCommonListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list_pulltorefresh);
        Wait.start();
        Wait.until("cards", () -> list.getCount() == 1);
        assertEquals("100", StubServer.lastRequest("info_list").get("numPerPage").getAsString());

        list.performItemClick(null, 0, 0);
        assertEquals(list.getItemAtPosition(0).toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsDetailShowsItsTextAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("news_title", "Title").putExtra("news_content", "Body");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Title", ((TextView) activity.findViewById(R.id.left_tv_title)).getText().toString());
        assertEquals("Body", ((TextView) activity.findViewById(R.id.tv_news_content)).getText().toString());

        activity.findViewById(R.id.ll_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
