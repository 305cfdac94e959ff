/*
 * Tests the settings screen and the personal settings screen without a logged-in user. It checks
 * the intent and extra the address row sends, and which preference each switch row writes.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        My.freshStart();
    }

    @Test
    public void theAddressRowOpensTheAddressListInEditMode() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.checkupdate).getVisibility());

        screen.findViewById(R.id.addr_tv).performClick();

        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), list.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from the value 1 the row sets.
        assertEquals(1, list.getIntExtra("set", 0));
    }

    @Test
    public void thePersonalSettingsScreenStoresTheAnonymousSwitch() {
        // This is the same instance the screen writes to, so its flags can be read after the
        // clicks.
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        PersonalSetActivity screen = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
        Switch anonymous = (Switch) screen.findViewById(R.id.sound_switch);
        assertFalse(anonymous.isChecked());

        // A click on the row, not on the switch itself, toggles the switch and stores the
        // anonymous flag.
        screen.findViewById(R.id.set_sound_rl).performClick();
        assertTrue(anonymous.isChecked());
        assertTrue(prefs.isNoName());

        screen.findViewById(R.id.set_push_rl).performClick();
        assertTrue(((Switch) screen.findViewById(R.id.push_switch)).isChecked());
        // The push row turns its own switch on and leaves the anonymous flag true.
        assertTrue("the push switch stores nothing", prefs.isNoName());
    }
}
