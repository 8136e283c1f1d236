// Stand-in for OkGo's cookie jar (shrunk name).
package d.e.a.e;

import java.util.List;
import okhttp3.*;

public class a_2 implements CookieJar {
    public final d.e.a.e.a.b_2 store;
    public a_2(d.e.a.e.a.b_2 store) { this.store = store; }
    @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) { store.a(url, cookies); }
    @Override public List<Cookie> loadForRequest(HttpUrl url) { return store.a(url); }
}
