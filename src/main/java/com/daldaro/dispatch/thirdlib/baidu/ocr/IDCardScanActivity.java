/*
 * Drives two-sided ID card capture. Each side is photographed in IDCardCameraActivity and uploaded
 * through ImageUploader. The collected data then goes to IDCardInfoActivity once the card info and
 * both result strings are present. onCreate starts OCR token initialization and wires the two scan
 * buttons. openCamera starts the camera under request code 102, and onActivityResult routes the
 * returned side to uploadFrontImage or uploadBackImage. openInfoPage gates the launch of the info
 * screen under 1103, and that screen's result is forwarded to this activity's own caller.
 */
package com.daldaro.dispatch.thirdlib.baidu.ocr;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import c.r.O;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.dispatch.doraemon.R;

import app.client.core.common.AppConfig;
import app.client.core.common.ToastUtils;
import app.client.core.thirdparty.ocr.idcard.BackScanClickListener;
import app.client.core.thirdparty.ocr.idcard.BackUploadCallback;
import app.client.core.thirdparty.ocr.idcard.FrontScanClickListener;
import app.client.core.thirdparty.ocr.idcard.FrontUploadCallback;
import app.client.core.thirdparty.ocr.idcard.IDCardInfo;
import app.client.core.thirdparty.ocr.idcard.InitAccessTokenCallback;
import app.client.core.thirdparty.ocr.idcard.RecognizeCallback;
import app.client.core.thirdparty.ocr.idcard.ScanBackClickListener;
import app.client.core.thirdparty.upload.ImageUploader;

import java.io.File;

public class IDCardScanActivity extends Activity {

    public static final String TAG = "IDCardScanActivity";

    /**
     * Created lazily by whichever upload runs first, then reused for both sides.
     */
    public ImageUploader recognizer;
    public ImageView frontImageView;
    public ImageView backImageView;

    /**
     * Chosen on the first openCamera call for each side and reused afterwards. Retakes therefore
     * write to the same location, and the 102 result handler knows which file to upload.
     */
    public String frontImagePath;
    public String backImagePath;

    /**
     * Each is reset to null when its side starts uploading. openInfoPage requires both to be
     * non-empty.
     */
    public String frontResultData;
    public String backResultData;

    public IDCardInfo cardInfo;

    /**
     * Request code 13001 is delivered to the fragment's onActivityResult, together with the result
     * extra that onActivityResult below sets before finishing.
     */
    public static void launch(Fragment caller) {
        Intent intent = new Intent();
        intent.setClass(caller.getContext(), IDCardScanActivity.class);
        caller.startActivityForResult(intent, 13001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_scan);

        // The access token is requested before any recognizeIdCard call can happen. Its outcome
        // goes to InitAccessTokenCallback.
        OCR.getInstance(this).initAccessToken(new InitAccessTokenCallback(this), AppConfig.LICENSE_FILE, this);

        frontImageView = findViewById(R.id.imgScan_btn);
        frontImageView.setOnClickListener(new FrontScanClickListener(this));
        backImageView = findViewById(R.id.imgScan_btn2);
        backImageView.setOnClickListener(new BackScanClickListener(this));

        findViewById(R.id.img_back).setOnClickListener(new ScanBackClickListener(this));

        ImageUploader.setDebug(true);
    }

    /**
     * idCardSide should be "IDCardFront" or "IDCardBack". Any other value adds no outputFilePath
     * extra, yet the camera is still launched.
     */
    public void openCamera(String idCardSide, boolean detectRisk) {
        // 身份证拍摄的界面
        Intent intent = new Intent(this, IDCardCameraActivity.class);

        // 设置身份证拍摄的方向
        intent.putExtra("contentType", idCardSide);

        // 设置身份证照片的存储路径，回调中会用到这个路径
        String filePath;
        if ("IDCardFront".equals(idCardSide)) {
            if (TextUtils.isEmpty(frontImagePath)) {
                frontImagePath = O.a(getApplication(), "cardFront").getAbsolutePath();
            }
            filePath = frontImagePath;
            intent.putExtra("outputFilePath", filePath);
        } else if ("IDCardBack".equals(idCardSide)) {
            if (TextUtils.isEmpty(backImagePath)) {
                backImagePath = O.a(getApplication(), "cardBack").getAbsolutePath();
            }
            filePath = backImagePath;
            intent.putExtra("outputFilePath", filePath);
        }

        // When detectRisk is true, local quality control and manual capture are turned on in the
        // camera screen.
        if (detectRisk) {
            // 开启本地质量控制
            intent.putExtra("nativeEnable", true);

            // 设置手动拍摄
            intent.putExtra("nativeEnableManual", true);
        }

        // Request code 102 is matched in onActivityResult to start the upload for the captured
        // side.
        startActivityForResult(intent, 102);
    }

    public void uploadFrontImage(String filePath) {
        // 上传正面照片
        ToastUtils.show(this, "身份证上传中", false);
        // Clearing the front result and card info first means openInfoPage cannot launch with data
        // from an earlier capture while this upload is in flight.
        frontResultData = null;
        cardInfo = null;
        frontImageView.setImageResource(R.mipmap.ic_idcard_1);
        if (recognizer == null) {
            recognizer = new ImageUploader();
        }
        recognizer.upload(filePath, new FrontUploadCallback(this, filePath));
    }

    /**
     * Unlike the front upload, this clears only backResultData and leaves cardInfo as it is.
     */
    public void uploadBackImage(String filePath) {
        // 上传反面照片
        backImageView.setImageResource(R.mipmap.ic_idcard_2);
        ToastUtils.show(this, "身份证背面上传中", false);
        backResultData = null;
        if (recognizer == null) {
            recognizer = new ImageUploader();
        }
        recognizer.upload(filePath, new BackUploadCallback(this, filePath));
    }

    /**
     * Sends the image file with direction detection, quality 100 and risk detection enabled.
     * RecognizeCallback receives the side and path so it can tell which result came back.
     */
    public final void recognizeIdCard(String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(100);

        // 设置是否开启身份证风险类型检测
        param.setDetectRisk(true);

        OCR.getInstance(this).recognizeIDCard(param, new RecognizeCallback(this, idCardSide, filePath));
    }

    /**
     * Synchronized on the activity, so concurrent callers check and launch one at a time. It
     * returns silently unless all three values are present. For example, if the front is
     * recognized but the back is still uploading, backResultData is null and nothing launches.
     */
    public synchronized void openInfoPage() {
        if (cardInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(frontResultData)) {
            return;
        }

        if (TextUtils.isEmpty(backResultData)) {
            return;
        }

        cardInfo.frontData = frontResultData;
        cardInfo.backData = backResultData;
        IDCardInfoActivity.launch(this, cardInfo, 1103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1103) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives -1, which is still forwarded with RESULT_OK before this
                // screen finishes.
                int code = data.getIntExtra("EXTRA_FACE_COMPARE_result_code", -1);
                Intent output = new Intent();
                output.putExtra("EXTRA_FACE_COMPARE_result_code", code);
                setResult(RESULT_OK, output);
                String message = code == 0 ? "" : "";
                ToastUtils.show(this, message);
                finish();
            } else {
                ToastUtils.show(this, "");
            }
        } else if (requestCode == 102) {
            // Routing uses the returned contentType, but the upload reads the path stored in
            // openCamera rather than anything from the returned data.
            if (resultCode == RESULT_OK && data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        uploadFrontImage(frontImagePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        uploadBackImage(backImagePath);
                    }
                }
            }
        }
    }


}
