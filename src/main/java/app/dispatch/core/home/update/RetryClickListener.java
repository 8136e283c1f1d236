/*
 * Dialog button handler that starts the version check again through the main activity's updater.
 */
package app.dispatch.core.home.update;

import android.content.DialogInterface;

import com.daldaro.dispatch.modules.home.MainActivity;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final MainActivity owner;

    public RetryClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.updater.checkVersion(owner);
    }
}
