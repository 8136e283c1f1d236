/*
 * Posted by checkErrorPage when the page title marks an error; it passes a null message to
 * MainActivity.setUpdateMessage.
 */
package app.webview;

import android.app.Activity;

import com.daldaro.dispatch.modules.home.MainActivity;

public class ShowErrorTask implements Runnable {

    public final Activity activity;

    public ShowErrorTask(WebViewFragment bridge, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((MainActivity) activity).setUpdateMessage((String) null);
    }
}
