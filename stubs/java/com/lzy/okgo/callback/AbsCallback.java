// Stand-in for OkGo's base callback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {}
    public void onCacheSuccess(Response<T> response) {}
    public abstract void onSuccess(Response<T> response);
    public abstract void onError(Response<T> response);
    public abstract T convertResponse(okhttp3.Response response) throws Exception;
}
