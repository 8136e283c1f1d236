// Stand-in for Baidu OCR's licence server: the licence is always refused, so nothing is recognized.
package com.baidu.ocr.sdk;

import android.content.Context;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.*;

public class OCR {
    private static final OCR INSTANCE = new OCR();
    public static OCR getInstance(Context context) { return INSTANCE; }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        listener.onError(new OCRError(110, "OCR licence refused: no licence server accepts " + licenseFile));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError(110, "OCR refused: no access token"));
    }
}
