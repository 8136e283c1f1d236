/*
 * Turns the server's face match reply into a result code and finishes the liveness activity with
 * it. Code 0 passes data.result through. Any other code, an unparseable reply or a network error
 * finishes with 1.
 */
package app.dispatch.core.thirdlib.face.callback;

import c.r.O;

import com.daldaro.dispatch.thirdlib.baidu.face.FaceLivenessExpActivity;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import app.net.JsonCallback;

public class MatchCallback extends JsonCallback {

    public final FaceLivenessExpActivity activity;
    public final int code;
    public final String image1;

    public MatchCallback(FaceLivenessExpActivity activity, int code, String image1) {
        this.activity = activity;
        this.code = code;
        this.image1 = image1;
    }

    @Override
    public void onResult(String result) {
        // Starts at 1 so that a parse exception still finishes the activity with 1.
        int value = 1;
        try {
            JSONObject json = new JSONObject(result);
            value = json.getInt("code") == 0 ? json.getJSONObject("data").getInt("result") : 1;
        } catch (Exception e) {
            O.c(TAG, "比对应答无法解析:" + result);
        }
        activity.finishWithResult(value);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        activity.finishWithResult(1);
    }
}
