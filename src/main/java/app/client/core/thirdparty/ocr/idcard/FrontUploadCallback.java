/*
 * Handles the server reply to uploading the front image. With a valid URL it records the URL as
 * the activity's front data and runs OCR on the local file at path; otherwise it toasts an upload
 * failure.
 */
package app.client.core.thirdparty.ocr.idcard;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

import com.lzy.okgo.model.Response;

import app.client.core.common.ToastUtils;
import app.client.core.thirdparty.upload.ImageUploader;
import app.net.JsonCallback;

public class FrontUploadCallback extends JsonCallback {

    public final IDCardScanActivity activity;
    public final String path;

    public FrontUploadCallback(IDCardScanActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onResult(String result) {
        String url = ImageUploader.parseUrl(result);
        // A null URL covers three cases: a nonzero code, an empty or missing url, and a reply that
        // is not JSON.
        if (url == null) {
            ToastUtils.show(activity, "上传失败");
            return;
        }
        activity.frontResultData = url;
        activity.recognizeIdCard("front", path);
    }

    @Override
    public void onError(Response<String> response) {
        // After the parent's handling, network errors produce the same toast as a bad reply.
        super.onError(response);
        ToastUtils.show(activity, "上传失败");
    }
}
