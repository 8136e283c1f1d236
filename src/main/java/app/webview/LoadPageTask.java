/*
 * Runnable that loads the fragment's url into its web view at run time. It skips and passes a
 * message to O.c when the view is missing or the url is empty.
 */
package app.webview;

import android.text.TextUtils;

import c.r.O;

public class LoadPageTask implements Runnable {

    public final WebViewFragment fragment;

    public LoadPageTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.webView == null || TextUtils.isEmpty(fragment.url)) {
            O.c(WebViewFragment.TAG, "页面未就绪, url:" + fragment.url);
            return;
        }
        O.a(WebViewFragment.TAG, "加载页面:" + fragment.url);
        fragment.webView.loadUrl(fragment.url);
    }
}
