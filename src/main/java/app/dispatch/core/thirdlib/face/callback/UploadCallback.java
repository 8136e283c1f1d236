/*
 * Handles the reply to uploading the liveness image. A usable URL leads to a face match request
 * with the stored code; a bad reply or a network error finishes the activity with result 1.
 */
package app.dispatch.core.thirdlib.face.callback;

import com.daldaro.dispatch.thirdlib.baidu.face.FaceLivenessExpActivity;

import com.lzy.okgo.model.Response;

import java.io.File;

import app.client.core.thirdparty.upload.ImageUploader;
import app.net.JsonCallback;

public class UploadCallback extends JsonCallback {

    public final FaceLivenessExpActivity activity;
    public final File file;
    public final int code;

    public UploadCallback(FaceLivenessExpActivity activity, File file, int code) {
        this.activity = activity;
        this.file = file;
        this.code = code;
    }

    @Override
    public void onResult(String result) {
        String url = ImageUploader.parseUrl(result);
        // parseUrl turns nonzero codes, empty URLs and bad JSON into null.
        if (url == null) {
            activity.finishWithResult(1);
        } else {
            activity.requestFaceMatch(url, code);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        activity.finishWithResult(1);
    }
}
