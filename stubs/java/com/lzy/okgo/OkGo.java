// Stand-in for OkGo's global holder.
package com.lzy.okgo;

import android.app.Application;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient;
    public static OkGo getInstance() { return INSTANCE; }
    public OkGo init(Application app) { context = app; return this; }
    public Application getContext() { return context; }
    public OkGo setOkHttpClient(OkHttpClient client) { okHttpClient = client; return this; }
    /**
     * Null until setOkHttpClient is called, unlike OkGo, which builds a default client.
     */
    public OkHttpClient getOkHttpClient() { return okHttpClient; }
}
