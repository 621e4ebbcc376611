/*
 * Bridges Android's location and GPS status callbacks to e, calling only e's static methods with
 * owner as the first argument. A location update first passes the current time and STATE_FIXED to
 * e, then builds an e.b from the Location plus the values of e.e, e.b and e.c, and gives the e.b
 * that e returns to e.f's client when one is set.
 */
package unnamed;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.tencent.a.b.e;

/**
 * Listens to the GPS for e: keeps its state, fix time and satellite counts through e's static
 * accessors and hands each fix to e's client.
 */
public class GpsListener implements LocationListener, GpsStatus.Listener {
    /** State while the provider is on, as e.a(e.c, Context) sets it. */
    private static final int STATE_ENABLED = 4;
    /** Flag added to the state once a fix has come. */
    private static final int STATE_FIXED = 8;
    final e owner;

    /** The byte only tells this constructor apart; its value is unused. */
    public GpsListener(e owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        e.a(owner, System.currentTimeMillis());
        e.a(owner, STATE_FIXED);
        e.b fix = e.a(owner, new e.b(location, e.e(owner), e.b(owner), e.c(owner)));
        e.c client = e.f(owner);
        if (client != null) {
            client.a(fix);
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Satellite status events call e.a(owner), a stop event goes through clearSatellites, and
        // other events such as the first fix are ignored.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            e.a(owner);
        } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
            clearSatellites();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        e.d(owner, STATE_ENABLED);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling passes 0 rather than STATE_ENABLED and clears satellites as a stop event does.
        e.d(owner, 0);
        clearSatellites();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private void clearSatellites() {
        e.b(owner, 0);
        e.c(owner, 0);
    }
}
