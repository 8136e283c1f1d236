/*
 * Keeps at most one progress dialog app-wide in a static field. Showing a new dialog dismisses the
 * previous one, and dismissing twice does nothing because the field is cleared.
 */
package app.dispatch.core.web;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressHelper {

    public static ProgressDialog dialog;

    public static void showProgress(Activity activity, String msg, boolean cancelable) {
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
