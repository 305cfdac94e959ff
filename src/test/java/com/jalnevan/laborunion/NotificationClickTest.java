/*
 * Feeds built push messages to the notification click handler, and calls PageJumper directly with
 * module ids. Each test then reads the next started activity from the application's shadow to
 * check the target screen and its extras. Messages with a url open it straight away, while those
 * with only a type and params first fetch the item from the stub server, so those tests wait for
 * the activity to start. Activities started from the application must carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.bean.UserInfoBean;
import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.life.ClassifyActivity;
import com.jalnevan.laborunion.life.MoneySirActivity;
import com.jalnevan.laborunion.life.SearchActivity;
import com.jalnevan.laborunion.mall.MallClassifyActivity;
import com.jalnevan.laborunion.mall.MallDetails;
import com.jalnevan.laborunion.mall.SecKillProductActivity;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.my.AboutActivity;
import com.jalnevan.laborunion.my.FeedbackActivity;
import com.jalnevan.laborunion.my.MyCouponActivty;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.server.FuwukaActivity;
import com.jalnevan.laborunion.server.HuodongActivity;
import com.jalnevan.laborunion.server.NewsActivity;
import com.jalnevan.laborunion.server.NotifyActivity;
import com.jalnevan.laborunion.server.PinpaiWebViewActivity;
import com.jalnevan.laborunion.server.YiliaoActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A clicked push notification goes through NotificationClickHandler to core.PageJumper, which
 * opens the screen of the module id with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTests.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The type is always set, while params, url and title are added only when non-null, so an
     * absent key stays distinct from an empty value.
     */
    private void click(String type, String params, String url, String title) {
        UMessage msg = new UMessage();
        msg.extra.put("type", type);
        if (params != null) {
            msg.extra.put("params", params);
        }
        if (url != null) {
            msg.extra.put("url", url);
        }
        if (title != null) {
            msg.extra.put("title", title);
        }
        // Goes through the click handler the push agent holds for the application, not through
        // PageJumper directly.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
    }

    /**
     * Pops the next started activity, or returns null when none is left; each call consumes one
     * intent.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the module id and the param are filled in; the first three fields of the bean stay
     * null.
     */
    private void jump(int moduleId, String param) {
        PageJumper.getInstance().skip(ViewSkipBean.newInstance(null, null, null, moduleId, param), app);
    }

    @After
    public void letRequestsFinish() throws Exception {
        // a request still running when the test ends keeps its pooled connection for good
        AppTests.settle();
    }

    @Test
    public void infoNotificationFetchesTheItemAndOpensTheWebContainer() throws Exception {
        // No url is given, so the handler has to fetch item 101 before it can open anything.
        click("3000", "101", null, null);

        // peek leaves the intent in place for next() below to read.
        AppTests.waitFor("the item", () -> shadowOf(app).peekNextStartedActivity() != null);
        JsonObject req = StubServer.lastRequest(ApiUrls.INFO_DETAIL);
        assertEquals("101", req.get("id").getAsString());
        assertEquals("3000", req.get("infoType").getAsString());
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The title comes from the item the stub server returned, not from the message.
        assertEquals("Union congress opens", web.getStringExtra("WEB_TITLE"));
        assertNotNull(web.getStringExtra("WEB_CONTENT"));
        // The activity is started from the application context, outside any activity, so it needs
        // a new task.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void notificationWithUrlOpensItInTheWebContainer() {
        // With a url present, the web container opens without a fetch, so no wait is needed.
        click("3000", "101", "http://example.test/a.html", "A page");

        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.test/a.html", web.getStringExtra("WEB_URL"));
        assertEquals("A page", web.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void eachModuleIdOpensItsScreen() {
        // These ids need no param. Each jump is checked with next() straight away, so every module
        // consumes exactly its own intent.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(100, MallClassifyActivity.class);
        screens.put(101, ShoppingActivity.class);
        screens.put(103, MyOrderActivity.class);
        screens.put(104, MyCouponActivty.class);
        screens.put(105, FeedbackActivity.class);
        screens.put(108, AboutActivity.class);
        screens.put(202, SearchActivity.class);
        screens.put(204, SecKillProductActivity.class);
        screens.put(301, YiliaoActivity.class);
        screens.put(302, NewsActivity.class);
        screens.put(303, NotifyActivity.class);
        screens.put(304, FuwukaActivity.class);
        screens.put(305, HuodongActivity.class);
        // Fully qualified because this test's package has a GuideActivity of its own.
        screens.put(306, com.jalnevan.laborunion.server.GuideActivity.class);
        screens.put(401, MoneySirActivity.class);
        for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
            jump(e.getKey(), null);
            assertEquals("module " + e.getKey(), e.getValue().getName(), next().getComponent().getClassName());
        }

        // The param "7" reaches the product screen as the int extra 7, together with a content
        // type of 1.
        jump(102, "7");
        Intent product = next();
        assertEquals(MallDetails.class.getName(), product.getComponent().getClassName());
        assertEquals(7, product.getIntExtra("ID_KEY", -1));
        assertEquals(1, product.getIntExtra("CONTENT_TYPE", -1));

        jump(201, "3");
        Intent classify = next();
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals(3, classify.getIntExtra("type", -1));

        // Module 106 opens a page bundled in the app's assets, with a fixed title.
        jump(106, null);
        Intent guide = next();
        assertEquals("file:///android_asset/shop.html", guide.getStringExtra("WEB_URL"));
        assertEquals("购物须知", guide.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void unionBrandOpensTheCachedModuleUrl() {
        // The saved user lists service module 8 as open with a url, and module 307 is expected to
        // open that cached url.
        UserInfoBean user = new Gson().fromJson(
                "{\"id\":1,\"service\":[{\"moduleId\":8,\"isOpen\":\"Y\",\"url\":\"http://example.test/brand.html\"}],\"live\":[]}",
                UserInfoBean.class);
        CommonUtils.saveUserInfo(app, user);

        jump(307, null);

        Intent brand = next();
        assertEquals(PinpaiWebViewActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("http://example.test/brand.html", brand.getStringExtra("WEB_URL"));
    }

    @Test
    public void badIdsOpenNothing() throws Exception {
        click("3000", "999", null, null);
        // Waiting for the request and then settling lets the reply to the unknown id 999 be
        // handled before anything is checked.
        AppTests.waitFor("the item request", () -> StubServer.lastRequest(ApiUrls.INFO_DETAIL) != null);
        AppTests.settle();
        // A non-numeric product id must be rejected rather than opening a product screen.
        jump(102, "abc");

        // One null check covers both cases, because any activity started by either one would come
        // first.
        assertNull(next());
    }
}
