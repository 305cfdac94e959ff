/*
 * Robolectric tests for the module grid in the header of the Life tab's list: which tiles show, in
 * what order, and which screen or toast each tap produces. Each test opens the tab through
 * LifeHost. header() fetches the list's first header view. tileTexts() reads the tile labels from
 * the left and right panes, and tap() clicks one tile and returns the activity that click started.
 * When a saved login lists modules, the grid uses them only after their icons are downloaded into
 * the config directory, so the tests wait for those files and then open a fresh tab.
 */
package com.jalnevan.laborunion.home;

import static com.jalnevan.laborunion.life.LifeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.life.ClassifyActivity;
import com.jalnevan.laborunion.life.MoneySirActivity;
import com.jalnevan.laborunion.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LifeModuleGridTest {

    /**
     * The reset runs before every test so that server state left by an earlier test does not carry
     * over.
     */
    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static View header(LifeFragment tab) {
        // Position 0 of the HeaderViewListAdapter is the first header view, the one that holds the
        // module grid.
        ListView list = (ListView) tab.getView().findViewById(R.id.life_content_list);
        return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
    }

    private static List<String> tileTexts(View header) {
        List<String> texts = new ArrayList<>();
        // Reads the left pane first and then the right, so the list follows the grid's reading
        // order; each child of a pane must contain a TextView with id text.
        for (int pane : new int[]{R.id.life_modules_left_pane, R.id.life_module_right_pane}) {
            ViewGroup group = (ViewGroup) header.findViewById(pane);
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.add(((TextView) group.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
        }
        return texts;
    }

    private static Intent tap(LifeFragment tab, int tileId) {
        header(tab).findViewById(tileId).performClick();
        // Returns the latest activity start recorded by the Robolectric shadow; if the click
        // started nothing the result is null.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    @Test
    public void theDefaultTilesOpenTheirScreens() {
        LifeFragment tab = LifeHost.open();
        // With no saved login the grid shows eight default tiles.
        assertEquals(8, tileTexts(header(tab)).size());

        Intent food = tap(tab, R.id.ll_life_lifeview);
        assertEquals(ClassifyActivity.class.getName(), food.getComponent().getClassName());
        // The two category tiles open the same ClassifyActivity and differ only in the type extra,
        // 1 and 2.
        assertEquals(1, food.getIntExtra("type", 0));
        assertEquals(2, tap(tab, R.id.ll_life_canton).getIntExtra("type", 0));
        assertEquals(MoneySirActivity.class.getName(), tap(tab, R.id.ll_life_money).getComponent().getClassName());

        // This tile starts no activity, so it is clicked directly and its toast text is checked
        // instead.
        header(tab).findViewById(R.id.ll_life_other).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** What the login reply brings: five open modules, the food one being a web page. */
    private static void login() {
        String img = ApiUrls.BASE + "img/life";
        // The Services module is marked isOpen N and has no icon, and it is absent from the
        // expected tiles below, so closed modules are left out rather than shown.
        String live = "[{\"moduleId\":9,\"moduleName\":\"Mall\",\"isOpen\":\"Y\",\"url\":\"\",\"content\":\"\",\"spic\":\"" + img + "9.png\"},"
                + "{\"moduleId\":10,\"moduleName\":\"Food\",\"isOpen\":\"Y\",\"url\":\"" + ApiUrls.BASE + "page/food.html\",\"content\":\"\",\"spic\":\"" + img + "10.png\"},"
                + "{\"moduleId\":11,\"moduleName\":\"Leisure\",\"isOpen\":\"Y\",\"url\":\"\",\"content\":\"\",\"spic\":\"" + img + "11.png\"},"
                + "{\"moduleId\":12,\"moduleName\":\"Trips\",\"isOpen\":\"Y\",\"url\":\"\",\"content\":\"\",\"spic\":\"" + img + "12.png\"},"
                + "{\"moduleId\":15,\"moduleName\":\"Wealth\",\"isOpen\":\"Y\",\"url\":\"\",\"content\":\"\",\"spic\":\"" + img + "15.png\"},"
                + "{\"moduleId\":13,\"moduleName\":\"Services\",\"isOpen\":\"N\",\"url\":\"\",\"content\":\"\",\"spic\":\"\"}]";
        // Parses the reply with Gson and saves it as the logged-in user, whose live list the tab
        // turns into tiles.
        UserInfoBean user = new Gson().fromJson("{\"id\":1,\"unionId\":\"1\",\"cityId\":\"1\",\"phone\":\"13000000000\","
                + "\"service\":[],\"live\":" + live + "}", UserInfoBean.class);
        CommonUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void savedModulesShowOnceTheirIconsAreDownloadedPaddedWithComingSoon() {
        login();
        LifeFragment first = LifeHost.open();
        assertEquals(8, tileTexts(header(first)).size());   // the defaults while the icons download
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config");
        // Polls until five files named icon_ exist in filesDir/config, one for each open module;
        // the closed module adds none.
        waitFor(() -> {
            File[] icons = config.listFiles((dir, name) -> name.startsWith("icon_"));
            return icons != null && icons.length == 5;
        });

        // A second tab is opened because the first one keeps its default grid; a new tab builds
        // its header from the downloaded icons.
        LifeFragment next = LifeHost.open();

        List<String> texts = tileTexts(header(next));
        assertEquals(8, texts.size());
        // Five saved modules fill five tiles in their saved order, and three coming-soon tiles pad
        // the grid to eight.
        assertEquals(List.of("Mall", "Food", "Leisure", "Trips", "Wealth", "敬请期待", "敬请期待", "敬请期待"), texts);
        // Food is second in the saved list and lands on the tile with id ll_life_lifeview, the
        // same tile that opens ClassifyActivity type 1 by default.
        Intent food = tap(next, R.id.ll_life_lifeview);   // a module with a web address opens it
        assertEquals(WebViewActivity.class.getName(), food.getComponent().getClassName());
        assertEquals(ApiUrls.BASE + "page/food.html", food.getStringExtra("WEB_URL"));
        assertEquals("Food", food.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void iconAddressesWithoutAnExtensionAreDownloadedToo() {
        String img = ApiUrls.BASE + "img/life";
        // The icon addresses end with the module id and have no file extension, yet each must
        // still be saved as an icon_ file.
        String live = "[{\"moduleId\":9,\"moduleName\":\"Mall\",\"isOpen\":\"Y\",\"spic\":\"" + img + "9\"},"
                + "{\"moduleId\":10,\"moduleName\":\"Food\",\"isOpen\":\"Y\",\"spic\":\"" + img + "10\"}]";
        CommonUtils.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":1,\"unionId\":\"1\","
                + "\"cityId\":\"1\",\"phone\":\"13000000000\",\"service\":[],\"live\":" + live + "}", UserInfoBean.class));
        LifeHost.open();
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config");
        waitFor(() -> {
            File[] icons = config.listFiles((dir, name) -> name.startsWith("icon_"));
            return icons != null && icons.length == 2;
        });

        // Two saved modules give exactly two tiles and no coming-soon padding, unlike the
        // five-module case.
        assertEquals(List.of("Mall", "Food"), tileTexts(header(LifeHost.open())));
    }
}
