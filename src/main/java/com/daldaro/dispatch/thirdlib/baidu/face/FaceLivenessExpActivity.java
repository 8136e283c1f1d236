/*
 * Runs face liveness detection with fixed thresholds for a person whose ID card data arrives in
 * the launching intent, then sends the best captured face off for matching. start launches it for
 * a result with request code 1104, and onCreate finishes at once if no ID card data arrived. When
 * detection succeeds, onLivenessCompletion picks one base64 image, and saveImageFromBase64 writes
 * it to the cache directory and calls uploadImage. UploadCallback and MatchCallback get this
 * activity to carry on the flow, with requestFaceMatch sending the image and card fields.
 * finishWithResult dismisses the progress dialog shown during saving and returns the outcome code.
 */
package com.daldaro.dispatch.thirdlib.baidu.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.text.TextUtils;

import c.r.O;

import com.baidu.aip.face.stat.Ast;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;

import com.lzy.okgo.model.HttpParams;
import app.dispatch.core.web.LivenessConfig;
import app.dispatch.core.web.ProgressHelper;
import app.update.UpdateDialog;
import app.client.core.thirdparty.ocr.idcard.IDCardInfo;
import app.dispatch.core.thirdlib.face.callback.UploadCallback;
import app.dispatch.core.thirdlib.face.callback.MatchCallback;
import app.client.core.thirdparty.upload.ImageUploader;
import app.net.HttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * 自定义一对一验证界面
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Created on the first upload and reused by later ones.
     */
    public ImageUploader uploader;
    /**
     * The same key is used to write the extra in start and to read it in onCreate.
     */
    public static String ID_CARD_EXTRA_KEY = "EXTRA_ID_CARD_INFO";
    public IDCardInfo idCardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idCardInfo = getIntent().getParcelableExtra(ID_CARD_EXTRA_KEY);
        // start leaves the extra out when idcardInfo is null, which ends up here. The activity
        // finishes and the face config below is never applied.
        if (idCardInfo == null) {
            finish();
            O.c(TAG, "mIDCardInfo == NULL");
            return;
        }

        // The thresholds are written back to the shared FaceSDKManager instance, so they stay in
        // place after this activity ends.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(LivenessConfig.livenessTypeList);
        config.setLivenessRandom(LivenessConfig.livenessRandom);
        // 模糊度阈值
        config.setBlurnessValue(0.4f);
        // 最小光照阈值
        config.setBrightnessValue(40f);
        // 裁剪人脸大小
        config.setCropFaceValue(1750);
        // 上下偏值阈值
        config.setHeadPitchValue(10);
        // 平面内旋转角阈值
        config.setHeadRollValue(10);
        // 左右偏值阈值
        config.setHeadYawValue(10);
        // 最小检测人脸阈值
        config.setMinFaceSize(200);
        // 无人脸阈值
        config.setNotFaceValue(0.6f);
        // 遮挡阈值
        config.setOcclusionValue(0.4f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 人脸检测线程数
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    public static void start(Activity activity, IDCardInfo idcardInfo) {
        Intent intent = new Intent();
        if (idcardInfo != null) {
            intent.putExtra(ID_CARD_EXTRA_KEY, idcardInfo);
        }
        intent.setClass(activity, FaceLivenessExpActivity.class);
        // The caller gets the result in its onActivityResult under request code 1104.
        activity.startActivityForResult(intent, 1104);
    }

    public void finishWithResult(int result_code) {
        ProgressHelper.dismissProgress();
        Intent intent = new Intent();
        O.a(FaceLivenessActivity.TAG, String.format("识别结果：code=%d", result_code));

        // The result is always RESULT_OK, and the outcome is told apart only by this extra. Here 1
        // comes from a failed image write and 0 is passed on the upload path.
        intent.putExtra("EXTRA_FACE_COMPARE_result_code", result_code);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void uploadImage(File source, int result_code) {
        if (null == uploader) {
            uploader = new ImageUploader();
        }
        // The callback gets the file and the code so the upload outcome can continue the flow.
        uploader.upload(source.getAbsolutePath(), new UploadCallback(this, source, result_code));
    }

    /**
     * 对比人脸
     */
    public void requestFaceMatch(String image1, int resultCode) {
        // The first image is the captured face; the ID card's front and back data, name, number
        // and address come from idCardInfo, and uid is the static UpdateDialog.userId.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UpdateDialog.userId);
        map.put("img1", image1);
        map.put("img2", idCardInfo.frontData);
        map.put("img3", idCardInfo.backData);
        map.put("realname", idCardInfo.name);
        map.put("idcard", idCardInfo.cardId);
        map.put("address", idCardInfo.address);

        HttpParams params = HttpUtils.buildParams("com.common.baidufacematchidcard", O.e(map));

        O.c(TAG, "请求参数" + params.toString());
        HttpUtils.postRequest(O.d(), params, new MatchCallback(this, resultCode, image1));
    }

    /**
     * 活体检测回调
     *
     * @param status   活体检测状态
     * @param message  下一步提示语
     * @param base64ImageMap 活体检测过程中的最优图
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // After a successful detection sets mIsCompletion, every later callback returns here
        // without acting. Timeouts finish without setting it.
        if (mIsCompletion) {
            return;
        }
        onRefreshView(status, message);
        if (status == FaceStatusEnum.OK) {
            // 检测成功
            mIsCompletion = true;
            mImageLayout.removeAllViews();
            String bestImage = base64ImageMap.get("bestImage0");
            // If the "bestImage0" entry is missing or empty, the entry that HashMap iteration
            // yields first is used instead. That order is not fixed.
            if(TextUtils.isEmpty(bestImage)){
                O.c(FaceLivenessActivity.TAG, "正常拍摄图片拿不到");
                for (Map.Entry<String,String> entry:base64ImageMap.entrySet()){
                    O.c(FaceLivenessActivity.TAG, "name" + entry.getKey());
                    bestImage = entry.getValue();
                    break;
                }
            }
            saveImageFromBase64(bestImage);
            saveImage(base64ImageMap);
        } else if ((status == FaceStatusEnum.Error_DetectTimeout)
                || (status == FaceStatusEnum.Error_LivenessTimeout)
                || (status == FaceStatusEnum.Error_Timeout)) {
            // 超时
            finish();
        }
        // Reached for every callback that passes the completion guard, including the in-progress
        // statuses.
        Ast.getInstance().faceHit("liveness");
    }
    public void saveImageFromBase64(String base64) {
        ProgressHelper.showProgress(this,"身份识别中",false);
        // The file is named after the current time in milliseconds, inside the cache directory.
        File source = new File(getCacheDir(), String.valueOf(System.currentTimeMillis()));

        byte[] data = Base64Utils.decode(base64.getBytes(), Base64.NO_WRAP);
        BufferedOutputStream bos = null;
        try {
            File out = new File(source.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(out);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            finishWithResult(1);
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Only a successful write reaches the upload, with code 0.
        uploadImage(source, 0);
    }
}
