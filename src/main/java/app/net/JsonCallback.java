/*
 * String-response callback for the POST requests in HttpUtils. It logs the request's params and
 * URL, and on success it passes the body to the subclass's onResult.
 */
package app.net;

import c.r.O;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class JsonCallback extends StringCallback {
    public static String TAG="JsonCallBack";

    public JsonCallback() {
        super();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        O.c(TAG, "onStart-getParams: " + request.getParams());
        O.c(TAG, "onStart-getUrl: " + (request.getUrl()));
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
    }

    @Override
    public void onSuccess(Response<String> response) {
        O.c(TAG, "onSuccess: " + response.body());

        // Only successful network responses reach onResult. Errors are just logged and cached
        // responses are ignored, so subclasses never hear of a failure.
        onResult(response.body());
    }

    @Override
    public void onError(Response<String> response) {
        O.c(TAG, "onError: " + response.code());
    }

    abstract public void onResult(String result);
}
