/*
 * Shows toast messages; the two-argument form delegates with longToast false, so it uses the short
 * duration.
 */
package app.client.core.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    public static void show(Context context, String msg, boolean longToast) {
        Toast.makeText(context, msg, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
