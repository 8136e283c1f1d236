// Stand-in for MaterialDialog and its builder (shrunk names), as an android.app.AlertDialog.
package d.a.a;

import android.app.AlertDialog;
import android.content.Context;

public class h_2 extends AlertDialog {
    public h_2(a_2 b) {
        super(b.a);
        setMessage(b.b);
        setButton(BUTTON_POSITIVE, b.m, (d, w) -> { if (b.D != null) b.D.a(this); });
        setButton(BUTTON_NEGATIVE, b.o, (d, w) -> dismiss());
    }

    public static class a_2 {
        public final Context a;
        public CharSequence b, m, o;
        public d_2 D;
        public a_2(Context context) { a = context; }
    }

    public interface d_2 { void a(h_2 dialog); }
}
