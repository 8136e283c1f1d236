// Stand-in for the runtime-permission helper (shrunk name).
package d.h.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final Activity activity;
    public String[] permissions = {};
    public f_2(Activity activity) { this.activity = activity; }
    public f_2 a(String... permissions) { this.permissions = permissions; return this; }

    public void a(a_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 1);
        callback.a(missing.isEmpty());
    }

    public interface a_2 { void a(boolean granted); }
}
