// Stand-in for NotificationManagerCompat (shrunk name).
package c.g.a;

import android.app.NotificationManager;
import android.content.Context;

public class p {
    public final Context context;
    public p(Context context) { this.context = context; }
    public boolean a() { return context.getSystemService(NotificationManager.class).areNotificationsEnabled(); }
}
