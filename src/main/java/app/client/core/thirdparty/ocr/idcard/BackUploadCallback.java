package app.client.core.thirdparty.ocr.idcard;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

import d.e.a.j.d_2;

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
        if (url == null) {
            ToastUtils.show(activity, "上传失败");
            return;
        }
        activity.backResultData = url;
        activity.recognizeIdCard("back", path);
    }

    @Override
    public void b(d_2<String> response) {
        super.b(response);
        ToastUtils.show(activity, "上传失败");
    }
}
