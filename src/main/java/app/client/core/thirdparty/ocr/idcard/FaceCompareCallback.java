/*
 * Interprets the server's face-compare reply for the info activity. Code 0 with data.limited true
 * shows a warning dialog, and code 0 otherwise shows a confirm dialog. Any other code, a parse
 * error or a network error toasts a request failure.
 */
package app.client.core.thirdparty.ocr.idcard;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardInfoActivity;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import app.client.core.common.ToastUtils;
import app.net.JsonCallback;

public class FaceCompareCallback extends JsonCallback {

    public final IDCardInfoActivity activity;

    public FaceCompareCallback(IDCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws when code is absent or not numeric, and that exception lands in the
            // catch below.
            if (json.getInt("code") != 0) {
                ToastUtils.show(activity, "请求失败");
            } else if (json.getJSONObject("data").getBoolean("limited")) {
                activity.showWarningDialog();
            } else {
                activity.showConfirmDialog();
            }
        } catch (Exception e) {
            ToastUtils.show(activity, "请求失败");
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtils.show(activity, "请求失败");
    }
}
