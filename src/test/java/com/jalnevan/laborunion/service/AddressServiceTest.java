/*
 * Runs AddressService with the GPS provider switched on or off and advances time by idling the
 * main looper, which makes retries and the service's stop deterministic. Every broadcast's
 * LocationBean is collected in received, and the saved fix is read back from the SerialCache key
 * "locationv2". setUp and tearDown register and remove the receiver and the property around each
 * test, so nothing carries over between tests.
 */
package com.jalnevan.laborunion.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.util.SerialCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * AddressService locates once through the location SDK (its stand-in reports the fix that the
 * property laborunion.location gives), keeps the fix and tells the screens by a local broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressServiceTest {

    private Application app;
    private final List<LocationBean> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fix travels as a Serializable extra under this key; a broadcast without it adds
            // null.
            received.add((LocationBean) intent.getSerializableExtra("address_service_locationbean"));
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fix held in memory by an earlier test would otherwise be what readObject returns.
        SerialCache.removeFromMemory("locationv2");
        BroadcastHelper.registerReceiver(app, receiver, "com.jalnevan.laborunion.location");
    }

    @After
    public void tearDown() {
        System.clearProperty("laborunion.location");
        BroadcastHelper.unregisterReceiver(app, receiver);
    }

    private ServiceController<AddressService> startService(boolean gps) {
        // The GPS state is set before the service is built, so it is already in place when the
        // service starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return Robolectric.buildService(AddressService.class).create().startCommand(0, 1);
    }

    @Test
    public void fixIsSavedBroadcastAndLocatingStops() {
        // The first two fields come back as the latitude and longitude the assertions check.
        System.setProperty("laborunion.location", "39.915,116.404,北京市,北京市,东城区,北京市东城区东长安街1号");

        startService(true);
        // Idling runs the posted work, so the broadcast has been delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // State 1 marks a fix; the no-fix test expects state 0.
        assertEquals(1, received.get(0).getState());
        assertEquals(39.915, received.get(0).getLatitude(), 1e-9);
        assertEquals(116.404, received.get(0).getLongitude(), 1e-9);
        LocationBean saved = (LocationBean) SerialCache.readObject(app, "locationv2");
        assertEquals(116.404, saved.getLongitude(), 1e-9);
        // one fix is enough: the service is stopped and no second fix arrives
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(AddressService.class.getName(), stopped.getComponent().getClassName());
        // Three more seconds without a second broadcast show that locating really stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, received.size());
    }

    @Test
    public void gpsOffWithoutFixBroadcastsStateZeroAndGivesUpAfterFiveRetries() {
        ServiceController<AddressService> controller = startService(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(0, received.get(0).getState());
        // the SDK keeps answering "no fix" every second; the service stops itself on the sixth
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        // At 4.5 seconds the answers at 1 to 4 seconds have arrived and the service still runs;
        // the answer at 5 seconds, reached by the next idle, stops it.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Only the first state-0 answer is broadcast; the retries add nothing.
        assertEquals(1, received.size());
        // Without a fix nothing is saved.
        assertNull(SerialCache.readObject(app, "locationv2"));
    }
}
