/*
 * Posted by checkErrorPage when the page has head and non-empty body content; it calls
 * MainActivity.startUpdate.
 */
package app.webview;

import android.app.Activity;

import com.daldaro.dispatch.modules.home.MainActivity;

public class ShowHomeTask implements Runnable {

    public final Activity activity;

    public ShowHomeTask(WebViewFragment bridge, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((MainActivity) activity).startUpdate();
    }
}
