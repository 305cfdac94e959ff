/*
 * Tests the more-options screen without logging in. Each row click is checked through the intent
 * it started, and the about screen is built from that intent so its version label can be checked.
 * The call row and the clear-cache row are driven through their confirmation dialogs.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.server.Wait;
import com.jalnevan.laborunion.util.CommonUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMoreActivityTest {

    private MyMoreActivity screen;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        screen = Robolectric.buildActivity(MyMoreActivity.class).setup().get();
    }

    /**
     * Returns the next intent the screen started, or null if the click started none.
     */
    private Intent opened(int row) {
        screen.findViewById(row).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theRowsOpenTheShopRulesAboutAndTheServiceNumber() {
        Intent rules = opened(R.id.my_more_shop);
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("file:///android_asset/shop.html", rules.getStringExtra("WEB_URL"));
        assertEquals("商城规则", rules.getStringExtra("WEB_TITLE"));

        Intent about = opened(R.id.my_more_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The label is compared with whatever CommonUtils reports for the running build, so a
        // version change needs no change here.
        assertEquals("版本：" + CommonUtils.getVersionName(aboutScreen), My.text(aboutScreen.getWindow().getDecorView(), R.id.about_txt_version));

        screen.findViewById(R.id.tel_tv).performClick();
        assertTrue(My.dialogText().contains("号码:400-000-0000"));
        My.clickInDialog("呼叫");
        // The dial intent is recorded on the application's shadow, so it is read from there rather
        // than from the screen's shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:400"));
    }

    @Test
    public void clearingTheCacheDeletesTheAppDirectoryAfterConfirming() throws Exception {
        File cached = new File(CommonUtils.getImagesDir(screen.getBaseContext()), "old.jpg");
        // Passes whether the file is newly created or left over from an earlier run.
        assertTrue(cached.createNewFile() || cached.exists());

        screen.findViewById(R.id.my_more_clt).performClick();
        assertTrue(My.dialogText().contains("确定清除缓存?"));
        My.clickInDialog("确定");
        // Gives the confirmed clear 600 ms of looper time before checking that the file is gone
        // and the dialog is closed.
        Wait.run(600);

        assertFalse(cached.exists());
        assertFalse(screen.dialog.isShowing());
    }
}
