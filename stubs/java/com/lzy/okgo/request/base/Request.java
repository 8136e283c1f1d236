// Stand-in for OkGo's base request, on okhttp3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import okhttp3.*;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected HttpParams params = new HttpParams();
    private final boolean post;
    protected Request(String url, boolean post) { this.url = url; this.post = post; }
    public String getUrl() { return url; }
    public HttpParams getParams() { return params; }
    public R params(HttpParams params) { this.params.put(params); return (R) this; }

    public void execute(AbsCallback<T> callback) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> callback.onStart(this));
        new Thread(() -> {
            Response<T> r = new Response<>();
            okhttp3.Request.Builder q = new okhttp3.Request.Builder();
            try {
                if (post) {
                    FormBody.Builder f = new FormBody.Builder();
                    params.urlParamsMap.forEach(f::add);
                    q.url(url).post(f.build());
                } else {
                    HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                    params.urlParamsMap.forEach(u::addQueryParameter);
                    q.url(u.build());
                }
                try (okhttp3.Response s = OkGo.getInstance().getOkHttpClient().newCall(q.build()).execute()) {
                    r.setCode(s.code());
                    if (s.isSuccessful()) r.setBody(callback.convertResponse(s)); else r.setException(new IOException("HTTP " + s.code()));
                }
            } catch (Exception e) {
                r.setException(e);
            }
            // onCacheSuccess is never called here, whereas OkGo calls it when a cache mode finds a
            // stored response, and no onFinish call follows as it does in OkGo.
            h.post(() -> { if (r.getException() == null) callback.onSuccess(r); else callback.onError(r); });
        }).start();
    }
}
