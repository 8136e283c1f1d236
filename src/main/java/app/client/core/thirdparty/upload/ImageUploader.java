// 图片以 base64 上传（com.common.uploadimage），应答 {"code":0,"data":{"url":..}}
package app.client.core.thirdparty.upload;

import android.text.TextUtils;
import android.util.Base64;

import c.r.O;

import com.lzy.okgo.model.Response;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import app.net.HttpUtils;
import app.net.JsonCallback;

/**
 * Its only state is the static debug flag. Instances exist only to call upload, and the upload
 * reply callbacks call parseUrl statically.
 */
public class ImageUploader {

    public static final String TAG = "ImageUploader";
    public static boolean debug;

    public static void setDebug(boolean debug) {
        ImageUploader.debug = debug;
    }

    /**
     * Returns the image URL, or null when the code is nonzero, the url is missing or empty, or the
     * reply is not valid JSON; callers treat null as upload failure.
     */
    public static String parseUrl(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optString gives an empty string for a missing url, which the next line turns into
            // null; a missing data object throws and is caught.
            String url = json.getInt("code") == 0 ? json.getJSONObject("data").optString("url") : null;
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            O.c(TAG, "上传应答无法解析:" + result);
            return null;
        }
    }

    /**
     * Reads the whole file into memory, base64-encodes it into a JSON body and posts it. If the
     * file cannot be read, the callback's onError runs immediately instead.
     */
    public void upload(String path, JsonCallback callback) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            O.c(TAG, "读取图片失败:" + path);
            // A synthetic response carrying the read exception lets callers handle file errors
            // through the same onError path as network errors.
            Response<String> response = new Response<>();
            response.setException(e);
            callback.onError(response);
            return;
        }
        // NO_WRAP keeps line breaks out of the base64 text, since raw newlines are not allowed
        // inside the hand-built JSON string.
        String content = "{\"image\":\"" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "\"}";
        if (debug) {
            O.a(TAG, "上传图片:" + path + " " + bytes.length + " bytes");
        }
        HttpUtils.postRequest(O.d(), HttpUtils.buildParams("com.common.uploadimage", content), callback);
    }
}
