/*
 * Click handler that closes the info activity, returning to the screen beneath it on the back
 * stack.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.view.View;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardInfoActivity;

public class InfoBackClickListener implements View.OnClickListener {

    public final IDCardInfoActivity activity;

    public InfoBackClickListener(IDCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
