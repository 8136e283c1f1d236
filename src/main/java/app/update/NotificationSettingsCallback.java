/*
 * Dialog button callback that opens this app's notification settings page, chosen by the package
 * name extra.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class NotificationSettingsCallback implements MaterialDialog.SingleButtonCallback {

    public final UpdateManager manager;
    public final Activity activity;

    public NotificationSettingsCallback(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // Started without asking for a result, so nothing here learns whether the user changed the
        // setting.
        activity.startActivity(intent);
    }
}
