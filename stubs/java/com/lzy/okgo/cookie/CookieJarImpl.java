// Stand-in for OkGo's cookie jar.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.SPCookieStore;
import java.util.List;
import okhttp3.*;

public class CookieJarImpl implements CookieJar {
    private final SPCookieStore cookieStore;
    public CookieJarImpl(SPCookieStore cookieStore) { this.cookieStore = cookieStore; }
    @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) { cookieStore.saveCookie(url, cookies); }
    @Override public List<Cookie> loadForRequest(HttpUrl url) { return cookieStore.loadCookie(url); }
}
