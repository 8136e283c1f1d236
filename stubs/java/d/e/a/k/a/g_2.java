// Stand-in for OkGo's base request (shrunk name), on okhttp3.
package d.e.a.k.a;

import android.os.Handler;
import android.os.Looper;
import d.e.a.j.b_2;
import d.e.a.j.d_2;
import java.io.IOException;
import okhttp3.*;

public abstract class g_2<T, R extends g_2> {
    public String a;
    public b_2 i = new b_2();
    public final boolean post;
    protected g_2(String url, boolean post) { this.a = url; this.post = post; }

    public void a(d.e.a.c.a_2<T> callback) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> callback.a(this));
        new Thread(() -> {
            d_2<T> r = new d_2<>();
            Request.Builder q = new Request.Builder();
            try {
                if (post) {
                    FormBody.Builder f = new FormBody.Builder();
                    i.m.forEach(f::add);
                    q.url(a).post(f.build());
                } else {
                    HttpUrl.Builder u = HttpUrl.get(a).newBuilder();
                    i.m.forEach(u::addQueryParameter);
                    q.url(u.build());
                }
                try (Response s = d.e.a.b_2.a_2.a.d_4.a.newCall(q.build()).execute()) {
                    r.c = s.code();
                    if (s.isSuccessful()) r.a = callback.d(s); else r.b = new IOException("HTTP " + r.c);
                }
            } catch (Exception e) {
                r.b = e;
            }
            h.post(() -> { if (r.b == null) callback.c(r); else callback.b(r); });
        }).start();
    }
}
