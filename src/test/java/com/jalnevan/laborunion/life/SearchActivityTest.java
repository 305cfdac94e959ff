/*
 * Drives the merchant search screen against the stub server. open() starts it as the food category
 * would, with category 1; search() types a keyword and presses the button. The tests then wait on
 * the row count from shown() or on the no-result text before checking the request body the server
 * last received. Keyword checks and the offline case never reach the server, which the tests show
 * by the absence of any search request. The menu test changes category, order and district through
 * the drop-down menu and follows each resulting request in turn.
 */
package com.jalnevan.laborunion.life;

import static com.jalnevan.laborunion.life.LifeTests.addMerchants;
import static com.jalnevan.laborunion.life.LifeTests.nextRequest;
import static com.jalnevan.laborunion.life.LifeTests.pick;
import static com.jalnevan.laborunion.life.LifeTests.scrollToEnd;
import static com.jalnevan.laborunion.life.LifeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.bean.SearchBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        // Every search sends the saved city, so fixing it to 1 lines cityId up with the seed's
        // city 1 merchants.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setCityId("1");
    }

    /** The search as the food category's screen opens it. */
    private static SearchActivity open() {
        // The SearchBean carries an empty keyword and category 1; the request later shows that
        // category as infoType 1-.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_key", new SearchBean("", "1"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * The text must be in place before the click that starts the search.
     */
    private static void search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_keyword)).setText(keyword);
        screen.findViewById(R.id.btn_search).performClick();
    }

    /**
     * The adapter's count includes header and footer rows, so they are subtracted: with one result
     * and one footer, 2 - 0 - 1 = 1.
     */
    private static int shown(SearchActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.result_list);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String noResultText(SearchActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_no_result)).getText().toString();
    }

    @Test
    public void findsMerchantsByNameInTheCategoryAndOpensOne() {
        SearchActivity screen = open();

        search(screen, "Noodle");
        waitFor(() -> shown(screen) == 1);

        JsonObject sent = StubServer.lastRequest(ApiUrls.SEARCH_MERCHANT);
        assertEquals("Noodle", sent.get("keyWord").getAsString());
        assertEquals("1-", sent.get("infoType").getAsString());
        assertEquals("1", sent.get("cityId").getAsString());
        assertEquals("1", sent.get("orderType").getAsString());
        // A first search always asks for page 1 at 10 per page; the paging test below relies on
        // that page size.
        assertEquals("1", sent.get("pageNum").getAsString());
        assertEquals("10", sent.get("numPerPage").getAsString());

        ListView list = (ListView) screen.findViewById(R.id.result_list);
        // Tapping the first result starts the details screen with the chosen merchant in the
        // merchant_data extra.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("Golden Noodle House",
                ((MerchantBean) details.getSerializableExtra("merchant_data")).getMerchantName());
    }

    @Test
    public void noMatchSaysSo() {
        SearchActivity screen = open();

        search(screen, "Pizza");
        // The wait is on the text and not the row count, since a search with no match leaves the
        // list at 0 from the start.
        waitFor(() -> noResultText(screen).length() > 0);

        assertEquals("对不起，暂无“Pizza”相关信息", noResultText(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeholder_no_result).getVisibility());
    }

    @Test
    public void theMenusSendCategoryDistrictAndOrder() {
        SearchActivity screen = open();
        search(screen, "Union");   // the supermarket is not a food merchant
        waitFor(() -> noResultText(screen).length() > 0);
        DropDownMenu menu = (DropDownMenu) screen.findViewById(R.id.search_drop_down_menu);

        // Each pick is checked against the request that follows the one before it, so an older
        // body is never mistaken for the new one.
        JsonObject before = StubServer.lastRequest(ApiUrls.SEARCH_MERCHANT);
        pick(menu, 0, 1);   // the food category is first, "全部" second
        JsonObject sent = nextRequest(ApiUrls.SEARCH_MERCHANT, before);
        // Choosing all categories sends an empty infoType, which lets the supermarket match the
        // keyword Union.
        assertEquals("", sent.get("infoType").getAsString());
        waitFor(() -> shown(screen) == 1);

        pick(menu, 2, 1);   // largest discount first
        sent = nextRequest(ApiUrls.SEARCH_MERCHANT, sent);
        assertEquals("2", sent.get("orderType").getAsString());

        // The list must settle before the district pick, so that the final 0 rows come from that
        // pick and not from the order one.
        waitFor(() -> shown(screen) == 1);
        pick(menu, 1, 2);   // "West District", id 12: the supermarket is in the east
        sent = nextRequest(ApiUrls.SEARCH_MERCHANT, sent);
        assertEquals("12", sent.get("districtId").getAsString());
        // With the supermarket filtered out by district, the list empties and the no-result text
        // appears again.
        waitFor(() -> shown(screen) == 0 && noResultText(screen).length() > 0);
    }

    @Test
    public void aKeywordWithSymbolsIsRefused() {
        SearchActivity screen = open();

        // The dollar sign is refused before any request is made: a toast shows and the server
        // receives nothing.
        search(screen, "noodle$");

        assertEquals("您输入有误,不能包含特殊符号!", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastRequest(ApiUrls.SEARCH_MERCHANT));
    }

    @Test
    public void offlineTheSearchSaysThereIsNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchActivity screen = open();

        // With no active network the search answers at once with the no-network text and sends
        // nothing.
        search(screen, "Noodle");

        assertEquals(screen.getString(R.string.no_network_available), noResultText(screen));
        assertNull(StubServer.lastRequest(ApiUrls.SEARCH_MERCHANT));
    }

    @Test
    public void pagesOfTenUntilAShortPage() {
        addMerchants(10);   // 11 food merchants named "Noodle ..." in city 1
        SearchActivity screen = open();
        search(screen, "Noodle");
        waitFor(() -> shown(screen) == 10);
        LoadListView list = (LoadListView) screen.findViewById(R.id.result_list);

        scrollToEnd(list);
        // Scrolling to the end loads page 2, which holds the 11th merchant.
        waitFor(() -> shown(screen) == 11);
        assertEquals("2", StubServer.lastRequest(ApiUrls.SEARCH_MERCHANT).get("pageNum").getAsString());

        // The second page was short, so another scroll loads nothing and page stays at 2.
        scrollToEnd(list);
        assertEquals(2, screen.page);
    }

    @Test
    public void withoutASavedCityTheDistrictsAreTheDefaultCitys() {
        // With an empty saved city, the district list is asked for city 1, sent as parentId.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setCityId("");
        open();
        waitFor(() -> StubServer.lastRequest(ApiUrls.CITY_LIST) != null);
        assertEquals("1", StubServer.lastRequest(ApiUrls.CITY_LIST).get("parentId").getAsString());
    }
}
