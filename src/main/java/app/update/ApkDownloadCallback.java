/*
 * Tracks the APK download. Progress is broadcast to this app only as a percentage, and on success
 * the file path is stored on the manager before installation starts.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;

import app.net.FileDownloadCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class ApkDownloadCallback extends FileDownloadCallback {

    public final UpdateManager manager;
    public final Activity activity;

    public ApkDownloadCallback(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void downloadProgress(Progress progress) {
        // Skips a non-positive total to avoid dividing by zero; for example 5 MB of 20 MB gives
        // 5*100/20 = 25.
        if (progress.totalSize > 0) {
            activity.sendBroadcast(new Intent(UpdateDialog.ACTION_PROGRESS).setPackage(activity.getPackageName())
                    .putExtra("progress", (int) (progress.currentSize * 100 / progress.totalSize)));
        }
    }

    @Override
    public void onSuccess(Response<File> response) {
        manager.apkPath = response.body().getAbsolutePath();
        manager.installApk(activity);
    }
}
