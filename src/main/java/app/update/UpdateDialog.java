/*
 * Drives the in-app update prompt. show keeps the manager and opens a dialog whose only button is
 * handled here. The click switches the main activity's loading view to its download panel,
 * registers a progress receiver if none is registered yet, and starts the APK download. The
 * receiver then updates the progress bar and the percentage text from each broadcast.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.daldaro.dispatch.modules.home.MainActivity;

import app.update.view.LoadingView;

public class UpdateDialog implements DialogInterface.OnClickListener {

    /**
     * Must match the action that ApkDownloadCallback broadcasts and the receiver's filter uses.
     */
    public static final String ACTION_PROGRESS = "com.dispatch.doraemon.DOWNLOAD_PROGRESS";
    public static String userId;

    public Activity activity;
    public UpdateReceiver receiver;
    public UpdateManager manager;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
    }

    public LoadingView loadingView() {
        // The activity must be a MainActivity; any other type throws ClassCastException here.
        return (LoadingView) ((MainActivity) activity).updateView;
    }

    public void show(UpdateManager manager) {
        this.manager = manager;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable and with only a positive button, so the user cannot dismiss it without
        // updating.
        builder.setCancelable(false);
        builder.setTitle("发现新版本");
        builder.setMessage("有新的版本可用，请更新后使用");
        builder.setPositiveButton("立即更新", this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingView view = loadingView();
        view.contentView.setVisibility(View.GONE);
        view.loadingView.setVisibility(View.GONE);
        view.errorView.setVisibility(View.GONE);
        view.downloadView.setVisibility(View.VISIBLE);
        if (receiver == null) {
            receiver = new UpdateReceiver();
            // Not exported, so only this app's broadcasts arrive; the null check keeps repeat
            // clicks from registering twice.
            activity.registerReceiver(receiver, new IntentFilter(ACTION_PROGRESS), Context.RECEIVER_NOT_EXPORTED);
        }
        manager.downloadApk(activity);
    }

    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 if the extra is missing.
            int progress = intent.getIntExtra("progress", 0);
            LoadingView view = loadingView();
            view.progressBar.setProgress(progress);
            view.progressText.setText(progress + "%");
        }
    }
}
