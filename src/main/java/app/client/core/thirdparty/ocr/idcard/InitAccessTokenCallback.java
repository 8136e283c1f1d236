/*
 * Receives the outcome of OCR token initialization for the scan activity. On success it only
 * passes a fixed message to O.a under the activity's tag; on failure it toasts the OCR error's
 * message.
 */
package app.client.core.thirdparty.ocr.idcard;

import c.r.O;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

import app.client.core.common.ToastUtils;

public class InitAccessTokenCallback implements OnResultListener<AccessToken> {

    public final IDCardScanActivity activity;

    public InitAccessTokenCallback(IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AccessToken token) {
        O.a(IDCardScanActivity.TAG, "OCR 授权成功");
    }

    @Override
    public void onError(OCRError error) {
        ToastUtils.show(activity, error.getMessage());
    }
}
