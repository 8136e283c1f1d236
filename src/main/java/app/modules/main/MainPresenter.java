/*
 * Presenter for the main activity. It records the current user id and reports device info again
 * when the id changes or a report is forced.
 */
package app.modules.main;

import android.text.TextUtils;

import com.daldaro.dispatch.modules.home.MainActivity;

import app.update.PushRegisterCallback;
import app.update.UpdateDialog;
import app.utils.PreferenceUtils;

public class MainPresenter {

    public final MainActivity owner;
    public final PreferenceUtils userStore = PreferenceUtils.Holder.INSTANCE;

    public MainPresenter(MainActivity owner) {
        this.owner = owner;
    }

    public void updateUid(String oldUid, String newUid, boolean force) {
        UpdateDialog.userId = newUid;
        String token = PushRegisterCallback.token;
        // Reporting waits for a push token; if registration has not succeeded yet,
        // PushRegisterCallback makes the report once it does.
        if ((force || !TextUtils.equals(oldUid, newUid)) && token != null) {
            owner.updater.reportDeviceInfo(token, newUid, force);
        }
    }
}
