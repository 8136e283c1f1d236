// Stand-in for OkGo's persistent cookie store, in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.*;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {
    public final SharedPreferences prefs;
    public SPCookieStore(Context context) { prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE); }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> m = new LinkedHashMap<>();
        // Only unexpired cookies that match this url are carried over, so other cookies saved for
        // the host are dropped, whereas OkGo's store keeps them.
        for (Cookie c : loadCookie(url)) m.put(c.name(), c.toString());
        for (Cookie c : cookies) m.put(c.name(), c.toString());
        prefs.edit().putString(url.host(), String.join("\n", m.values())).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> r = new ArrayList<>();
        for (String s : prefs.getString(url.host(), "").split("\n")) {
            Cookie c = s.isEmpty() ? null : Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) r.add(c);
        }
        return r;
    }
}
