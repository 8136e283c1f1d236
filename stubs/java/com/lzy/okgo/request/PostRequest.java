// Stand-in for OkGo's form POST request.
package com.lzy.okgo.request;

public class PostRequest<T> extends com.lzy.okgo.request.base.Request<T, PostRequest<T>> {
    public PostRequest(String url) { super(url, true); }
}
