/*
 * Clicks each of YiliaoActivity's three buttons and checks that it starts WebViewActivity with
 * H5_TYPE "1", "2" or "3" in button order and the matching title string.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YiliaoActivityTest {

    @Before
    public void setUp() {
        // No reset, since this test reads no recorded requests.
        StubServer.ensureStarted();
    }

    @Test
    public void theThreeButtonsOpenTheirH5Pages() {
        YiliaoActivity activity = Robolectric.buildActivity(YiliaoActivity.class).setup().get();
        int[] buttons = {R.id.yiliao_button_first, R.id.yiliao_button_second, R.id.yiliao_button_third};
        int[] titles = {R.string.web_yiliao, R.string.web_company, R.string.web_hostpital};
        // Button i pairs with title i and H5_TYPE i + 1; getNextStartedActivity removes each
        // intent from the queue, so every iteration sees its own click's intent.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), page.getStringExtra("H5_TYPE"));
            assertEquals(activity.getString(titles[i]), page.getStringExtra("WEB_TITLE"));
        }
    }
}
