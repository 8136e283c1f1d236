/*
 * Reply handler for the device info report; it only passes the raw reply and the force flag to
 * O.a.
 */
package app.update;

import c.r.O;

import app.net.JsonCallback;

public class DeviceInfoCallback extends JsonCallback {

    public final UpdateManager manager;
    public final boolean force;

    public DeviceInfoCallback(UpdateManager manager, boolean force) {
        this.manager = manager;
        this.force = force;
    }

    @Override
    public void onResult(String result) {
        O.a(UpdateManager.TAG, "设备信息上报结果(force=" + force + "): " + result);
    }
}
