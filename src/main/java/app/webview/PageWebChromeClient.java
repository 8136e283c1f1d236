/*
 * Routes the web view's file-upload requests into the owning WebViewFragment: the page's callback
 * is stored on the fragment, then either a camera capture or a file chooser starts, depending on
 * whether the page asked for capture.
 */
package app.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class PageWebChromeClient extends WebChromeClient {

    public final WebViewFragment fragment;

    public PageWebChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Stored before the picker starts so the fragment holds the callback when a result comes
        // back.
        fragment.mUploadMessageAboveL = callback;
        if (params != null && params.isCaptureEnabled()) {
            fragment.startCameraCapture();
        } else {
            fragment.openFileChooser();
        }
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        fragment.mUploadMessage = callback;
        // Any non-empty capture hint, whatever its value, means camera; null or empty falls back
        // to the chooser.
        if (!TextUtils.isEmpty(capture)) {
            fragment.startCameraCapture();
        } else {
            fragment.openFileChooser();
        }
    }
}
