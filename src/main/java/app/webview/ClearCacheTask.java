/*
 * Clears the owning fragment's WebView cache, disk files included; clearWebCache posts it to the
 * UI thread.
 */
package app.webview;

import app.webview.WebViewFragment.JsBridge;

public class ClearCacheTask implements Runnable {

    public final JsBridge bridge;

    public ClearCacheTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.fragment.webView.clearCache(true);
    }
}
