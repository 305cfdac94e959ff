/*
 * Checks that CommonUtils.reportStat posts a stat that reaches the stub server at STAT_URL with
 * the type, the uid from Preferences, the platform and the telephony ids. Each test starts from
 * freshStart with uid "2", calls reportStat and polls lastRequest. The offline test removes the
 * active network and, once requests have settled, expects nothing recorded.
 */
package com.jalnevan.laborunion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.AppTests;
import com.jalnevan.laborunion.core.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * CommonUtils.reportStat sends a user's action to STAT_URL with the common fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStatTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // The uid set here is what the stat's uid field must carry.
        AppTests.freshStart().setUid("2");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void statReachesTheServerWithTheCommonFields() throws Exception {
        CommonUtils.reportStat(app, "5");

        AppTests.waitFor("the stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        JsonObject stat = StubServer.lastRequest(ApiUrls.STAT_URL);
        assertEquals("5", stat.get("type").getAsString());
        assertEquals("2", stat.get("uid").getAsString());
        assertEquals("android", stat.get("platform").getAsString());
    }

    @Test
    public void offlineStatIsDropped() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so reportStat must send nothing.
        shadowOf(cm).setActiveNetworkInfo(null);

        CommonUtils.reportStat(app, "5");

        // settle is used rather than waitFor, since nothing is expected to arrive.
        AppTests.settle();
        assertNull(StubServer.lastRequest(ApiUrls.STAT_URL));
    }

    @Test
    public void statCarriesTheDeviceAndSubscriberIds() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The values set on the TelephonyManager shadow are what reportStat reads as the device
        // and subscriber ids.
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSubscriberId("460000000000002");

        CommonUtils.reportStat(app, "5");

        AppTests.waitFor("the stat", () -> StubServer.lastRequest(ApiUrls.STAT_URL) != null);
        JsonObject stat = StubServer.lastRequest(ApiUrls.STAT_URL);
        // The device id travels as mei and the subscriber id as msi.
        assertEquals("860000000000001", stat.get("mei").getAsString());
        assertEquals("460000000000002", stat.get("msi").getAsString());
    }
}
