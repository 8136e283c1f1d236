// 长按: 输入框内交给系统（选择/粘贴），其余位置消费掉
package app.webview;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class WebViewLongClickListener implements View.OnLongClickListener {

    public final WebView webView;

    public WebViewLongClickListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // True consumes the long press; it is passed on (false) only when the hit test reports an
        // editable text field, and a null hit result is consumed too.
        return result == null || result.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE;
    }
}
