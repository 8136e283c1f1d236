/*
 * Vibrates the device on the UI thread for the duration the page passed to JsBridge.Vibrate.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import app.webview.WebViewFragment.JsBridge;

public class VibrateTask implements Runnable {

    public final Activity activity;
    public final long duration;

    public VibrateTask(JsBridge bridge, Activity activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        // 获取系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, so 500 vibrates for half a second.
        vibrator.vibrate(duration);
    }
}
