/*
 * Drives GuideActivity under Robolectric, starting each test from the shared reset with the stored
 * first-open version put back to 0, so the guide counts as unseen. showPage moves the pager
 * without animation and idles the looper, so the requested page is laid out before it is tapped.
 * Tapping the last page must start login or main, depending on the login flag, store the version
 * code and finish the activity. Tapping an earlier page must do none of these.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GuideActivity pages through assets/images/guide0..3.png; the last page leads on to login or
 * main and records that this version's guide was seen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * The Preferences singleton that freshStart returns; the tests read the stored version back
     * from it.
     */
    private Preferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = AppTests.freshStart();
        // Zero replaces the version that freshStart wrote, so tappingAnEarlierPageStaysOnTheGuide
        // can tell that nothing was recorded.
        prefs.setFirstOpenVersion(0);
    }

    private GuideActivity start() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    private ImageView showPage(GuideActivity guide, int page) {
        ViewPager pager = guide.findViewById(R.id.vp_pager);
        // Passing false switches to the page without a smooth scroll, and the 100 ms idle that
        // follows lets the switch and its layout finish.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // every page shares one click listener, which looks at the page on show
        return (ImageView) pager.getChildAt(0);
    }

    @After
    public void letRequestsFinish() throws Exception {
        // a request still running when the test ends keeps its pooled connection for good
        AppTests.settle();
    }

    @Test
    public void tappingTheLastPageOpensLoginAndRecordsTheVersion() {
        GuideActivity guide = start();
        ViewPager pager = guide.findViewById(R.id.vp_pager);
        assertEquals(4, pager.getAdapter().getCount());

        ImageView last = showPage(guide, 3);
        // A non-null drawable shows that the last page's image actually loaded.
        assertNotNull(last.getDrawable());
        last.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored value must equal the app's own version code, not just be non-zero.
        assertEquals(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()), prefs.getFirstOpenVersion());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loggedInUserGoesOnToMain() {
        // The login flag is set before the activity is built, so the last-page tap sees a
        // signed-in user.
        prefs.setLogin(true);
        GuideActivity guide = start();

        showPage(guide, 3).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAnEarlierPageStaysOnTheGuide() {
        GuideActivity guide = start();

        showPage(guide, 1).performClick();

        // next is null when no activity was started at all.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        // The version is still the 0 written in setUp.
        assertEquals(0, prefs.getFirstOpenVersion());
    }
}
