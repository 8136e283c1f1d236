/*
 * Posts a version request when run and handles the reply itself as the callback. With code 0 it
 * compares the installed versionName with data.version: a result of 1 shows the update dialog,
 * anything else reports no update. A nonzero code, a parse or lookup failure, or a network error
 * reports an error to the manager's listener.
 */
package app.update;

import android.app.Activity;

import c.r.O;

import org.json.JSONObject;

import app.dispatch.core.home.update.MainUpdateListener;
import app.net.HttpUtils;
import app.net.JsonCallback;
import com.lzy.okgo.model.Response;

public class VersionCheckRunnable extends JsonCallback implements Runnable {

    public final UpdateManager manager;
    public final Activity activity;

    public VersionCheckRunnable(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpUtils.postRequest(O.d(), HttpUtils.buildParams("com.app.getversion", "{}"), this);
    }

    @Override
    public void onResult(String result) {
        // The listener must be a MainUpdateListener, or this cast throws before the try block.
        MainUpdateListener listener = (MainUpdateListener) manager.listener;
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("code", -1) != 0) {
                // Uses the server's msg when present, otherwise a fixed failure text.
                listener.onError(json.optString("msg", "版本检测失败"));
                return;
            }
            String server = json.getJSONObject("data").getString("version");
            String local = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            O.a(UpdateManager.TAG, "本地版本" + local + " 服务器版本" + server);
            // compareVersion decides which order yields 1, and only exactly 1 opens the dialog.
            if (manager.compareVersion(local, server) == 1) {
                manager.updateDialog.show(manager);
            } else {
                listener.onNoUpdate();
            }
        } catch (Exception e) {
            O.c(UpdateManager.TAG, "版本检测结果无法解析: " + e);
            listener.onError("版本检测失败");
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ((MainUpdateListener) manager.listener).onError("网络连接失败，请重试");
    }
}
