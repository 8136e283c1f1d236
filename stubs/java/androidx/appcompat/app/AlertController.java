// Stand-in for appcompat's AlertController and its params (shrunk name).
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class a_2 {
        public int c;
        public CharSequence f, h, i, l;
        public DialogInterface.OnClickListener k, n;
        public boolean r = true;
    }
}
