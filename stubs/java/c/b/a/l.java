// Stand-in for appcompat's AlertDialog builder (shrunk names), building an android.app.AlertDialog.
package c.b.a;

import android.app.AlertDialog;
import android.content.Context;
import androidx.appcompat.app.AlertController;

public class l {
    public static class a_2 {
        public final Context context;
        public final AlertController.a_2 a = new AlertController.a_2();
        public a_2(Context context) { this.context = context; }

        public AlertDialog a() {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(a.f).setMessage(a.h).setCancelable(a.r)
                    .setPositiveButton(a.i, a.k).setNegativeButton(a.l, a.n);
            if (a.c != 0) b.setIcon(a.c);
            return b.create();
        }

        public AlertDialog b() { AlertDialog d = a(); d.show(); return d; }
    }
}
