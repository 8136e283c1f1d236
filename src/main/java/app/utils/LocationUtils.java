/*
 * Requests one location fix, delivered on the main thread. It prefers GPS and switches to the
 * network provider only when GPS is off and network is on.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationUtils {

    /**
     * Location permission must already be granted; the lint check is suppressed, so a missing
     * grant shows up only at runtime.
     */
    @SuppressLint("MissingPermission")
    public static void startLocation(Activity activity, LocationListener listener) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.GPS_PROVIDER;
        // When both providers are disabled, the request still goes to GPS.
        if (!manager.isProviderEnabled(provider) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }
}
