// Stand-in for OkGo's GET request.
package com.lzy.okgo.request;

public class GetRequest<T> extends com.lzy.okgo.request.base.Request<T, GetRequest<T>> {
    public GetRequest(String url) { super(url, false); }
}
