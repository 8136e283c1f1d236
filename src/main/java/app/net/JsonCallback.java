package app.net;

import c.r.O;

import d.e.a.j.d_2;
import d.e.a.k.a.g_2;

public abstract class JsonCallback extends d.e.a.c.c_2 {
    public static String TAG="JsonCallBack";

    public JsonCallback() {
        super();
    }

    @Override
    public void a(g_2<String, ? extends g_2> request) {
        O.c(TAG, "onStart-getParams: " + request.i);
        O.c(TAG, "onStart-getUrl: " + (request.a));
    }

    @Override
    public void a(d_2<String> response) {
    }

    @Override
    public void c(d_2<String> response) {
        O.c(TAG, "onSuccess: " + response.a);

        onResult(response.a);
    }

    @Override
    public void b(d_2<String> response) {
        O.c(TAG, "onError: " + response.a());
    }

    abstract public void onResult(String result);
}
