/*
 * Asks for fine and coarse location through the fragment's PermissionHelper. On a grant it starts
 * location with a listener that holds this task; on refusal it sends -1,-1 to the page.
 */
package app.webview;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import app.utils.LocationUtils;

/**
 * 定位权限申请
 */
public class LocationPermissionTask implements Runnable {

    public final WebViewFragment fragment;
    public final Activity activity;

    public LocationPermissionTask(WebViewFragment bridge, Activity activity) {
        this.fragment = bridge;
        this.activity = activity;
    }

    @Override
    public void run() {
        // helper is created in onActivityCreated, which must have run before this task.
        fragment.helper.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(isPermission -> {
                    if (isPermission) {
                        Log.d(WebViewFragment.TAG, "开始获取定位坐标");
                        LocationUtils.startLocation(activity, new LocationResultListener(this));
                    } else {
                        // Both coordinates set to -1 mark refusal, giving
                        // callbackGetLocation(-1,-1) on the page.
                        fragment.sendLocationToPage(String.valueOf(-1), String.valueOf(-1));
                        Log.e(WebViewFragment.TAG, "获取定位权限失败");
                    }
                });
    }
}
