package app.update;

import android.app.Activity;
import android.content.Intent;

import app.net.FileDownloadCallback;
import d.e.a.j.d_2;

import java.io.File;

public class ApkDownloadCallback extends FileDownloadCallback {

    public final UpdateManager manager;
    public final Activity activity;

    public ApkDownloadCallback(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void a(long current, long total) {
        if (total > 0) {
            activity.sendBroadcast(new Intent(UpdateDialog.ACTION_PROGRESS).setPackage(activity.getPackageName())
                    .putExtra("progress", (int) (current * 100 / total)));
        }
    }

    @Override
    public void c(d_2<File> response) {
        manager.apkPath = response.a.getAbsolutePath();
        manager.installApk(activity);
    }
}
