/*
 * Dialog button handler that opens the system screen where the user can let this app install
 * unknown apps. The package: URI scopes that screen to this app, and the result comes back under
 * request code 11002.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class InstallPermissionListener implements DialogInterface.OnClickListener {

    public final UpdateManager manager;
    public final Activity activity;

    public InstallPermissionListener(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 11002);
    }
}
