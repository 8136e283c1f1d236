/*
 * Forwards each location update to the page through the task's fragment, longitude before
 * latitude, both as String.valueOf decimal strings.
 */
package app.webview;

import android.location.Location;
import android.location.LocationListener;

public class LocationResultListener implements LocationListener {

    public final LocationPermissionTask task;

    public LocationResultListener(LocationPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onLocationChanged(Location location) {
        task.fragment.sendLocationToPage(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
    }
}
