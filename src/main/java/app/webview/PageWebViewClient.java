/*
 * Tracks page loads for the owning fragment. Each page start records the URL, clears pageFinished
 * and restarts PageLoadTimer. Each finish sets the flag and sends the page markup back through
 * AndroidJs to checkErrorPage. Load errors show a message on a MainActivity host. http and https
 * links stay in this WebView, and QQ chat links open an outside app.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import c.r.O;

import com.daldaro.dispatch.modules.home.MainActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 加载页面
 */
public class PageWebViewClient extends WebViewClient {

    public final WebViewFragment fragment;

    public PageWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        O.d(WebViewFragment.TAG, "onPageFinished  url:" + url);
        // The flag is set before the script runs, so the timer's once-a-second poll ends its loop.
        fragment.pageFinished = true;
        // Putting '<head>' before the html element's inner markup means checkErrorPage always
        // finds '<head', so its body test decides the result.
        webView.loadUrl("javascript:window.AndroidJs.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        O.d(WebViewFragment.TAG, "onPageStarted url:" + url);
        fragment.currentUrl = url;
        // cancel(true) interrupts the old timer's sleep, so only the newest page can time out.
        if (fragment.pageTimer != null) {
            fragment.pageTimer.cancel(true);
        }

        // The flag is reset before the timer starts; a flag left true by the last page would end
        // the new loop at once.
        fragment.pageFinished = false;
        fragment.pageTimer = fragment.new PageLoadTimer();
        fragment.pageTimer.execute();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Only a MainActivity host shows the error text; other hosts ignore the error.
        Activity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setUpdateMessage("页面加载错误");
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Activity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setUpdateMessage("页面加载错误");
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        return super.shouldInterceptRequest(webView, webResourceRequest, bundle);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        O.d(WebViewFragment.TAG, "shouldOverrideUrlLoading webResourceRequest:" + webResourceRequest.getUrl());
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        O.d(WebViewFragment.TAG, "shouldOverrideUrlLoading url:" + url);
        // Loading the URL here and returning true keeps web links in this WebView.
        if (url.startsWith("http") || url.startsWith("https")) {
            webView.loadUrl(url);
            return true;
        } else if (url.startsWith("mqqwpa://im/chat")) {
            // A failed launch is swallowed, but the URL still counts as handled.
            try {
                Intent qqIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                webView.getContext().startActivity(qqIntent);
            }catch (Exception e) {

            }
            return true;
        }
        // Other schemes fall through to the WebView's default handling.
        return false;
    }
}
