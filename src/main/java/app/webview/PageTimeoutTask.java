/*
 * Runnable that casts the held activity to MainActivity and shows a fixed page-load-timeout
 * message through its setUpdateMessage.
 */
package app.webview;

import android.app.Activity;

import com.daldaro.dispatch.modules.home.MainActivity;

public class PageTimeoutTask implements Runnable {

    public final WebViewFragment.PageLoadTimer timer;
    /**
     * Must be a MainActivity, or run throws ClassCastException.
     */
    public final Activity activity;

    public PageTimeoutTask(WebViewFragment.PageLoadTimer timer, Activity activity) {
        this.timer = timer;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((MainActivity) activity).setUpdateMessage("页面加载超时");
    }
}
