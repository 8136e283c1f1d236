package app.update;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import d.a.a.h_2;

public class NotificationSettingsCallback implements h_2.d_2 {

    public final UpdateManager manager;
    public final Activity activity;

    public NotificationSettingsCallback(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void a(h_2 dialog) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
