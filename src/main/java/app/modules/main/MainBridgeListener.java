/*
 * Wraps the main activity so it can be passed as the web view fragment's bridge listener.
 */
package app.modules.main;

import com.daldaro.dispatch.modules.home.MainActivity;

import app.webview.WebViewFragment;

public class MainBridgeListener implements WebViewFragment.BridgeListener {

    public final MainActivity owner;

    public MainBridgeListener(MainActivity owner) {
        this.owner = owner;
    }
}
