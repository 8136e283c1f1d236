/*
 * Coordinates update and device tasks started from an Activity: a version check on a background
 * thread, the APK download and install, device reporting to the server, push registration and a
 * notification prompt. Each task hands its result to a helper callback or runnable that receives
 * this manager, so the public fields listener, apkPath and updateDialog are the state they share.
 * installApk reads apkPath and only logs and returns while it is empty. Environment values such as
 * the APK URL come from AppEnvironment, chosen by BaseApp.debug.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.content.FileProvider;

import c.r.O;

import com.daldaro.dispatch.BaseApp;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONObject;

import app.AppEnvironment;
import app.net.HttpUtils;
import app.update.listener.UpdateListener;
import app.util.LanguageUtil;
import com.lzy.okgo.model.HttpParams;

public class UpdateManager {

    public static String TAG="UpdateManager";

    public UpdateListener listener;
    /**
     * The path of the downloaded package that installApk opens; it is null until something outside
     * the constructor assigns it.
     */
    public String apkPath;
    public UpdateDialog updateDialog;


    public UpdateManager(Activity activity,UpdateListener listener) {
        this.listener=listener;
        updateDialog=new UpdateDialog(activity);
    }

    /**
     * 版本对比
     * @param nativeVersion
     * @param serverVersion
     * @return -1 无法比较   0不需要更新   1需要跟新
     */
    public int compareVersion(String nativeVersion,String serverVersion){
        if(TextUtils.isEmpty(nativeVersion)||TextUtils.isEmpty(serverVersion)){
            return -1;
        }
        // A segment such as "3b" makes Integer.valueOf throw NumberFormatException, which is
        // caught and turned into -1.
        try {
            String[] strNative = nativeVersion.split("\\.");
            String[] strServer = serverVersion.split("\\.");
            //只比较两个版本共有的位数
            int minNum = Math.min(strNative.length, strServer.length);
            // Segments are compared as integers from left to right, and the first difference
            // decides. "1.2.3" against "1.10.0" stops at 2 < 10 and returns 1, while "1.2" against
            // "1.2.1" finds no difference and falls through to 0.
            for (int i=0;i<minNum;i++){
                if(Integer.valueOf(strNative[i])<Integer.valueOf(strServer[i])){
                    return 1;
                }
                if(Integer.valueOf(strNative[i])>Integer.valueOf(strServer[i])){
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * 检测版本
     */
    public void checkVersion(final Activity activity) {
        O.a(TAG, "开始版本检测");
        // VersionCheckRunnable runs on a new thread, so this method returns before the check
        // finishes.
        new Thread(new VersionCheckRunnable(this,activity)).start();
    }

    /**
     * 下载apk更新包
     * @param activity
     */
    public void downloadApk(final Activity activity) {
        O.a(TAG, "开始下载apk更新包");
        AppEnvironment currentEnv = BaseApp.debug ? AppEnvironment.Debug : AppEnvironment.Release;
        // ApkDownloadCallback is given this manager and the activity along with the download
        // result.
        HttpUtils.sendRequest(currentEnv.apkUrl, new ApkDownloadCallback(this, activity));
    }

    /**
     * 上报设备信息
     * @param token
     * @param uid
     * @param breportForce
     */
    public final void reportDeviceInfo(String token, String uid, boolean breportForce) {
        StringBuffer sb = new StringBuffer();
        try {
            // If building the JSON throws, sb stays empty, and an empty content string is still
            // signed and posted.
            JSONObject a = new JSONObject();
            a.put("language", LanguageUtil.getLanguage());
            a.put("devicetoken", token);
            a.put("uid", uid);
            a.put("showpreview", "1");
            a.put("os", "2");
            a.put("model", android.os.Build.MODEL);
            sb.append(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String deviceInfo = sb.toString();
        Log.d(TAG, "开始上传设备信息" + deviceInfo);
        // The method name becomes part of the signature computed in buildParams, and the POST URL
        // is the value returned by O.d().
        HttpParams p = HttpUtils.buildParams("com.app.reportdeviceinfo", deviceInfo);

        // breportForce is used only by DeviceInfoCallback, which handles the response together
        // with this manager.
        HttpUtils.postRequest(O.d(), p, new DeviceInfoCallback(this,breportForce));
    }

    public void installApk(Activity activity) {
        if(TextUtils.isEmpty(apkPath)) {
            O.c(TAG, "安装包路径为空，安装apk失败");
            return;
        }

        Intent intent = null;
        // There are three install paths. API 26 and up first needs the unknown-sources permission.
        // API 24 and up must use a FileProvider content URI, because exposing a file URI to
        // another app throws FileUriExposedException there. Older versions pass the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                // Without the permission, a non-cancelable dialog is shown and no install intent
                // is started on this call; InstallPermissionListener handles the confirm button.
                if(!hasInstallPermission) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setMessage("更新app，需要您打开未知来源安装权限");
                    builder.setPositiveButton("确定", new InstallPermissionListener(this, activity));
                    builder.show();
                    return;
                }

                intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the package installer open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(activity, "com.dispatch.doraemon.provider", new File(apkPath));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(activity, "com.dispatch.doraemon.provider", new File(apkPath));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        // The result comes back to the activity's onActivityResult with request code 11001.
        activity.startActivityForResult(intent,11001);
    }

    /**
     * 注册推送
     * @param activity
     */
    public void registerPush(Activity activity) {
        // The registration result goes to PushRegisterCallback, which holds this manager.
        XGPushManager.registerPush(activity, new PushRegisterCallback(this));
    }

    public void showNotificationPrompt(Activity activity) {
        NotificationManagerCompat n = NotificationManagerCompat.from(activity);
        boolean opened = n.areNotificationsEnabled();
        // The dialog appears only when notifications are disabled for the app, and its positive
        // button is handled by NotificationSettingsCallback.
        if(!opened) {
            MaterialDialog.Builder builder=new MaterialDialog.Builder(activity);
            builder.content("请手动将通知打开");
            builder.positiveText("确定");
            builder.negativeText("取消");
            builder.onPositive(new NotificationSettingsCallback(this,activity));
            MaterialDialog dialog=builder.build();
            dialog.show();
        }
    }
}
