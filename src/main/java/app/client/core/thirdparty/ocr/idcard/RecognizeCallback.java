/*
 * Handles an OCR result for one side of an ID card. For the front it builds a new IDCardInfo from
 * the recognized name, ID number and address plus the local path, stores it on the activity and
 * shows the image. For the back it only shows the image. Either side then opens the info page,
 * while an OCR error toasts its message.
 */
package app.client.core.thirdparty.ocr.idcard;

import c.r.O;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

import app.client.core.common.ToastUtils;

public class RecognizeCallback implements OnResultListener<IDCardResult> {

    public final IDCardScanActivity activity;
    public final String side;
    public final String path;

    public RecognizeCallback(IDCardScanActivity activity, String side, String path) {
        this.activity = activity;
        this.side = side;
        this.path = path;
    }

    /**
     * Null-safe unwrap, so a field the OCR did not return becomes null instead of throwing.
     */
    static String words(Word word) {
        return word == null ? null : word.getWords();
    }

    @Override
    public void onResult(IDCardResult result) {
        // Any side value other than "front" is treated as the back.
        if ("front".equals(side)) {
            IDCardInfo info = new IDCardInfo();
            // A null result still yields an info object with only imagePath set.
            if (result != null) {
                info.name = words(result.getName());
                info.cardId = words(result.getIdNumber());
                info.address = words(result.getAddress());
            }
            info.imagePath = path;
            activity.cardInfo = info;
            activity.frontImageView.setImageBitmap(O.g(path));
        } else {
            activity.backImageView.setImageBitmap(O.g(path));
        }
        activity.openInfoPage();
    }

    @Override
    public void onError(OCRError error) {
        ToastUtils.show(activity, error.getMessage());
    }
}
