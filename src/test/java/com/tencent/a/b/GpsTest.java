/*
 * Exercises e against Robolectric's location manager. With fine location granted, e is started
 * with a callback that collects e.b fixes, the gps provider is switched off and on, and one
 * location is simulated. The test checks the value e.d returns after each step, and that the fix
 * handed on carries the simulated location and the same time e.e reports.
 */
package com.tencent.a.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsTest {

    @Test
    public void listenerKeepsStateAndHandsFixesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant comes before the start, so the location requests made there are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // "location" is the value of Context.LOCATION_SERVICE.
        LocationManager manager = (LocationManager) app.getSystemService("location");
        List<e.b> fixes = new ArrayList<>();
        e gps = new e();
        // Location updates are asked for first; on SDK 31+ the GpsStatus listener after them is
        // refused, so the start reports false while the updates still come.
        gps.a(fixes::add, app);

        shadowOf(manager).setProviderEnabled("gps", false);
        // Provider changes are delivered through the main looper, so it is idled before e.d is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, e.d(gps));
        shadowOf(manager).setProviderEnabled("gps", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Expected 0 while the provider is off and 4 once it is on.
        assertEquals(4, e.d(gps));

        Location location = new Location("gps");
        location.setLatitude(22.54);
        location.setLongitude(114.05);
        shadowOf(manager).simulateLocation(location);
        // The fix also reaches the callback through the main looper, hence the idle before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(22.54, fixes.get(0).location.getLatitude(), 1e-9);
        assertEquals(e.e(gps), fixes.get(0).time);
        // After the fix the expected value is 4|8, which is 12: the enabled value with 8 added.
        assertEquals(4 | 8, e.d(gps));
    }
}
