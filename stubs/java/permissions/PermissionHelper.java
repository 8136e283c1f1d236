// Stand-in for the runtime-permission helper.
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private final Activity activity;
    private String[] permissions = {};
    public PermissionHelper(Activity activity) { this.activity = activity; }
    public PermissionHelper request(String... permissions) { this.permissions = permissions; return this; }

    public void subscribe(Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 1);
        callback.onResult(missing.isEmpty());
    }

    public interface Callback { void onResult(boolean granted); }
}
