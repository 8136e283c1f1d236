// Stand-in for OkHttpClient and its builder (shrunk names), on okhttp3.
package g;

import java.util.concurrent.TimeUnit;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class D {
    public final OkHttpClient a;
    public D(a_2 builder) { a = (builder.j == null ? builder.o : builder.o.cookieJar(builder.j)).build(); }

    public static class a_2 {
        public CookieJar j;
        public final OkHttpClient.Builder o = new OkHttpClient.Builder();
        public a_2 a(long t, TimeUnit u) { o.connectTimeout(t, u); return this; }
        public a_2 b(long t, TimeUnit u) { o.readTimeout(t, u); return this; }
        public a_2 c(long t, TimeUnit u) { o.writeTimeout(t, u); return this; }
    }
}
