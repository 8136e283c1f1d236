/*
 * Handles the server reply to uploading the back image of an ID card. With a usable URL it stores
 * the URL on the scan activity and starts OCR recognition of the same local file; otherwise it
 * toasts an upload failure.
 */
package app.client.core.thirdparty.ocr.idcard;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

import com.lzy.okgo.model.Response;

import app.client.core.common.ToastUtils;
import app.client.core.thirdparty.upload.ImageUploader;
import app.net.JsonCallback;

public class BackUploadCallback extends JsonCallback {

    public final IDCardScanActivity activity;
    public final String path;

    public BackUploadCallback(IDCardScanActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onResult(String result) {
        String url = ImageUploader.parseUrl(result);
        // parseUrl returns null for a nonzero code, a missing or empty url, or unparseable JSON,
        // so all three cases end here.
        if (url == null) {
            ToastUtils.show(activity, "上传失败");
            return;
        }
        activity.backResultData = url;
        activity.recognizeIdCard("back", path);
    }

    @Override
    public void onError(Response<String> response) {
        // The parent's error handling runs first, then the user sees the same message as for a bad
        // reply.
        super.onError(response);
        ToastUtils.show(activity, "上传失败");
    }
}
